/*
 * Opens one SQLite database through SQLiteOpenHelper and offers insert, update, delete and query
 * methods over its six tables. onCreate builds every table the first time the file is opened, and
 * onUpgrade drops them all and rebuilds them, so stored rows are lost. Each method gets its handle
 * from the helper. The delete methods, three updates and both queries close that handle before
 * returning, while the inserts and the two book_name updates leave it open. Only the two list
 * queries read rows back, turning wifi-table rows that match an ssid (and, in one, an ip) into
 * WifiGetSet objects. Most inserts swallow every exception, so a failed write returns silently.
 */
package com.king.wifi.securityboost;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.king.wifi.securityboost.activity.WifiGetSet;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "database_wifi";


    // Table names
    private static final String DB_TABLE_WIFI = "table_wifi";
    /**
     * Each of the six tables has a CREATE statement in onCreate.
     */
    private static final String DB_TABLE_CATEGORY = "table_category";
    /**
     * Table names are stored in the database file. onCreate runs only for a new file and onUpgrade
     * only when DATABASE_VERSION changes, so renaming a table here on an existing install leaves
     * the old table in place, and statements against the new name fail.
     */
    private static final String DB_TABLE_SAVE = "table_book_save";
    private static final String DB_TABLE_PAN = "table_card_pan";
    private static final String DB_TABLE_DATE = "table_book_date";
    private static final String DB_TABLE_SCAN = "table_sacn";

    // Column names
    private static final String KEY_ID = "id";
    /**
     * Column keys are shared across tables. KEY_NAME is the name column of both the wifi and date
     * tables, and updatedateentry and updatedateentrynew write "book_name" as a literal in their
     * where clause, so renaming this key means changing those literals as well.
     */
    private static final String KEY_NAME = "book_name";
    private static final String KEY_IP = "ip";
    private static final String KEY_SSID = "ssid";

    /**
     * All the per-table id keys hold the same string "id" as KEY_ID, which is why updatepancard
     * can match the pan table's id using KEY_ID.
     */
    private static String KEY_ID_SCAN = "id";
    private static String KEY_NAME_SCAN = "name";
    private static String KEY_DESC_SCAN = "description";
    private static String KEY_DATASCAN = "data";


    private static String KEY_ID_PAN = "id";
    private static String KEY_NAME_PAN = "name";
    private static final String KEY_IMAGE_PAN = "image";
    /**
     * KEY_CARD is a column in both the wifi and pan tables.
     */
    private static final String KEY_CARD = "card";

    private static String KEY_ID_CAT = "id";
    private static String KEY_NAME_CAT = "name";


    /**
     * These book and image keys appear in both the wifi and date tables, which lets
     * updatedateentrynew reuse the date-table column set against the wifi table.
     */
    private static final String KEY_DESC = "book_desc";
    private static final String KEY_PAGES = "book_pages";
    private static final String KEY_IMAGE = "image_front";
    private static final String KEY_IMAGE_BACK = "image_back";

    private static final String KEY_DATE = "book_date";


    /**
     * Columns used only by the save table.
     */
    private static final String KEY_TEXT = "text";
    private static final String KEY_BOOK = "book";
    private static final String KEY_CURRENT_DATE = "date";
    private static final String KEY_TITLE = "text_title";
    private static final String KEY_PHOTO = "photo";

    private static final String KEY_BOOKMARK = "book_bookmark";

    // Table create statements
    private static final String CREATE_TABLE_WIFI =
            "CREATE TABLE " + DB_TABLE_WIFI + "(" +
                    KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    KEY_NAME + " TEXT," +
                    KEY_SSID + " TEXT," +
                    KEY_IP + " TEXT," +
                    KEY_IMAGE + " BLOB," +
                    KEY_IMAGE_BACK + " BLOB," +
                    KEY_CARD + " TEXT," +
                    KEY_DESC + " TEXT," +
                    KEY_PAGES + " TEXT," +
                    KEY_BOOKMARK + " TEXT," +
                    KEY_DATE + " TEXT" +
                    ");";
    /**
     * Pan table; its id column is "id" through KEY_ID_PAN, and it shares KEY_CARD with the wifi
     * table.
     */
    private static final String CREATE_TABLE_CARD_PAN =
            "CREATE TABLE " + DB_TABLE_PAN + "(" +
                    KEY_ID_PAN + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    KEY_NAME_PAN + " TEXT," +
                    KEY_IMAGE_PAN + " BLOB," +
                    KEY_CARD + " TEXT" +
                    ");";

    /**
     * Category table, written by addcategory and emptied row by row by deletecategory.
     */
    private static final String CREATE_TABLE_CATEGORY =
            "CREATE TABLE " + DB_TABLE_CATEGORY + "(" +
                    KEY_ID_CAT + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    KEY_NAME_CAT + " TEXT" +
                    ");";

    /**
     * Scan table; of the methods below, only deletescan touches it.
     */
    private static final String CREATE_TABLE_SCAN =
            "CREATE TABLE " + DB_TABLE_SCAN + "(" +
                    KEY_ID_SCAN + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    KEY_NAME_SCAN + " TEXT," +
                    KEY_DESC_SCAN + " TEXT," +
                    KEY_DATASCAN + " TEXT" +
                    ");";

    /**
     * Date table; adddateEntry inserts rows and updatedateentry rewrites them by book_name.
     */
    private static final String CREATE_TABLE_DATE =
            "CREATE TABLE " + DB_TABLE_DATE + "(" +
                    KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    KEY_NAME + " TEXT," +
                    KEY_DESC + " TEXT," +
                    KEY_PAGES + " TEXT," +
                    KEY_BOOKMARK + " TEXT," +
                    KEY_IMAGE + " BLOB," +
                    KEY_DATE + " TEXT" +
                    ");";

    /**
     * Save table; savepagecontent is the only method here that writes it.
     */
    private static final String CREATE_TABLE_SAVE =
            "CREATE TABLE " + DB_TABLE_SAVE + "(" +
                    KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    KEY_TITLE + " TEXT," +
                    KEY_TEXT + " TEXT," +
                    KEY_BOOK + " TEXT," +
                    KEY_CURRENT_DATE + " TEXT," +
                    KEY_PHOTO + " BLOB" +
                    ");";


    Context con;

    /**
     * super only records the name and version. The file is created or upgraded on the first
     * getWritableDatabase or getReadableDatabase call, which is when onCreate or onUpgrade runs.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.con = context;
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, inside the helper's transaction for a new database file. All six tables are
        // created there.
        db.execSQL(CREATE_TABLE_WIFI);
        // No table references another, so the order of these statements does not matter. An
        // exception in any of them rolls back the helper's transaction, so no tables are created.
        db.execSQL(CREATE_TABLE_CARD_PAN);
        db.execSQL(CREATE_TABLE_CATEGORY);
        db.execSQL(CREATE_TABLE_SCAN);
        db.execSQL(CREATE_TABLE_DATE);
        db.execSQL(CREATE_TABLE_SAVE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        Log.e("version_old", "" + oldVersion);
        Log.e("version_new", "" + newVersion);
        // All six tables are dropped on any version increase, so every stored row is lost before
        // onCreate recreates them empty.
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_WIFI);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_PAN);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_CATEGORY);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_SCAN);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_DATE);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_SAVE);

        // Create tables again
        onCreate(db);
    }

    /**
     * Fills only name, ip and ssid; the image, card and book columns stay NULL. db.insert returns
     * -1 on failure and that value is ignored, so despite the throws clause the caller never
     * learns that a write failed. The handle is left open for later calls.
     */
    public void addwifidata(String name, String ip, String ssid) throws SQLiteException {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(KEY_NAME, name);
            values.put(KEY_IP, ip);
            values.put(KEY_SSID, ssid);

            db.insert(DB_TABLE_WIFI, null, values);
        } catch (Exception e) {

        }

    }

    /**
     * Adds one category row with only a name. Duplicate names are allowed because the column has
     * no unique constraint.
     */
    public void addcategory(String cat_name) throws SQLiteException {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(KEY_NAME_CAT, cat_name);

            db.insert(DB_TABLE_CATEGORY, null, values);
        } catch (Exception e) {

        }

    }

    /**
     * Writes to the same wifi table as addwifidata but fills name, both image blobs and card,
     * leaving ip and ssid NULL. A NULL ssid never equals a bound string, so these rows never come
     * back from getwifi or getwifilist.
     */
    public void addEntry(String book_name, byte[] image_call, byte[] image_call1, String card) throws SQLiteException {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(KEY_NAME, book_name);
            values.put(KEY_IMAGE, image_call);
            values.put(KEY_IMAGE_BACK, image_call1);
            values.put(KEY_CARD, card);

            db.insert(DB_TABLE_WIFI, null, values);
        } catch (Exception e) {

        }

    }

    /**
     * str is the row id as text. An id that matches nothing deletes nothing, and the count that
     * delete returns is ignored. Closing the handle means the next call reopens the database
     * through the helper.
     */
    public void deletecard(String str) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            database.delete(DB_TABLE_WIFI, KEY_ID + "=?", new String[]{str});
            database.close();
        } catch (Exception e) {
            Log.e("Exception", "" + e);
        }

    }

    /**
     * Deletes a scan row by id. Like deletecard, it logs exceptions instead of throwing them.
     */
    public void deletescan(String str) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            database.delete(DB_TABLE_SCAN, KEY_ID_SCAN + "=?", new String[]{str});
            database.close();
        } catch (Exception e) {
            Log.e("Exception", "" + e);
        }

    }

    /**
     * Deletes a category row by id, with the same close-and-log pattern as the other deletes.
     */
    public void deletecategory(String str) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            database.delete(DB_TABLE_CATEGORY, KEY_ID_CAT + "=?", new String[]{str});
            database.close();
        } catch (Exception e) {
            Log.e("Exception", "" + e);
        }

    }

    /**
     * Updates the row whose id is given. There is no try here, so database errors reach the
     * caller.
     */
    public void updatecard(String id, String name, byte[] image_front, byte[] image_back, String card) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_NAME, name);
        contentValues.put(KEY_IMAGE, image_front);
        contentValues.put(KEY_IMAGE_BACK, image_back);
        contentValues.put(KEY_CARD, card);
        // If no row has this id, update changes nothing and returns 0. That value is ignored, and
        // the log line below prints either way.
        database.update(DB_TABLE_WIFI, contentValues, KEY_ID + "= ?", new String[]{id});
        Log.e("db.info", "record updated");
        database.close();
    }

    /**
     * Inserts into the pan table with name, image and card. Failures are swallowed, as in the
     * other guarded inserts.
     */
    public void addpanEntry(String book_name, byte[] image_call, String card) throws SQLiteException {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put(KEY_NAME_PAN, book_name);
            values.put(KEY_IMAGE_PAN, image_call);
            values.put(KEY_CARD, card);

            db.insert(DB_TABLE_PAN, null, values);
        } catch (Exception e) {

        }

    }


    /**
     * Deletes a pan row by id, closing the handle afterwards.
     */
    public void deletepancard(String str) {
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            database.delete(DB_TABLE_PAN, KEY_ID_PAN + "=?", new String[]{str});
            database.close();
        } catch (Exception e) {
            Log.e("Exception", "" + e);
        }

    }

    /**
     * id is the row id. It is matched against the shared "id" key, which is the same column name
     * as KEY_ID_PAN.
     */
    public void updatepancard(String id, String name, byte[] image, String card) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_NAME_PAN, name);
        contentValues.put(KEY_IMAGE_PAN, image);
        contentValues.put(KEY_CARD, card);
        database.update(DB_TABLE_PAN, contentValues, KEY_ID + "= ?", new String[]{id});
        Log.e("db.info", "record updated");
        database.close();
    }


    /**
     * This insert has no try, so a failure to open the database reaches the caller as the declared
     * SQLiteException. Each call adds a new row even when book_name already exists.
     */
    public void adddateEntry(String book_name, String book_desc, String book_pages,
                             String current, byte[] image_call, String book_bookmark) throws SQLiteException {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_NAME, book_name);
        values.put(KEY_DESC, book_desc);
        values.put(KEY_BOOKMARK, book_bookmark);
        values.put(KEY_PAGES, book_pages);
        values.put(KEY_IMAGE, image_call);
        values.put(KEY_DATE, current);

        db.insert(DB_TABLE_DATE, null, values);
    }

    /**
     * Only writer for the save table. The date is stored as whatever text the caller passes.
     */
    public void savepagecontent(String text_title, String text, String book, String date, byte[] photo) throws SQLiteException {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(KEY_TITLE, text_title);
            values.put(KEY_TEXT, text);
            values.put(KEY_BOOK, book);
            values.put(KEY_CURRENT_DATE, date);

            values.put(KEY_PHOTO, photo);

            db.insert(DB_TABLE_SAVE, null, values);
        } catch (Exception e) {

        }

    }

    /**
     * Rows are matched by book_name, not id, and the same name is written back, so this call
     * cannot rename a row, and every row sharing that name is overwritten. With book_name null,
     * String.valueOf yields the text "null", which matches only rows whose name is that string.
     */
    public void updatedateentry(String book_name, String book_desc, String book_pages,
                                String current, byte[] image_call, String book_bookmark) throws SQLiteException {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_NAME, book_name);
        values.put(KEY_DESC, book_desc);
        values.put(KEY_BOOKMARK, book_bookmark);
        values.put(KEY_PAGES, book_pages);
        values.put(KEY_IMAGE, image_call);
        values.put(KEY_DATE, current);

        db.update(DB_TABLE_DATE, values, "book_name=?", new String[]{String.valueOf(book_name)});
    }

    /**
     * Same column set as updatedateentry, but applied to the wifi table. image_call goes to
     * image_front and current goes to book_date. The ip, ssid, image_back and card columns are
     * left untouched.
     */
    public void updatedateentrynew(String book_name, String book_desc, String book_pages,
                                   String current, byte[] image_call, String book_bookmark) throws SQLiteException {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_NAME, book_name);
        values.put(KEY_DESC, book_desc);
        values.put(KEY_BOOKMARK, book_bookmark);
        values.put(KEY_PAGES, book_pages);
        values.put(KEY_IMAGE, image_call);
        values.put(KEY_DATE, current);

        db.update(DB_TABLE_WIFI, values, "book_name=?", new String[]{String.valueOf(book_name)});
    }


    /**
     * Returns every wifi-table row whose ip and ssid both equal the arguments, as WifiGetSet
     * objects holding only id, name, ip and ssid. An empty list means either no match or a read
     * that failed early, since the exception is only printed.
     */
    public ArrayList<WifiGetSet> getwifi(String ip, String ssid) {
        ArrayList<WifiGetSet> wifi_list = new ArrayList<WifiGetSet>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + DB_TABLE_WIFI +
                " where ip = ? and ssid = ?", new String[]{String.valueOf(ip), String.valueOf(ssid)});

        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(KEY_ID));

                String name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
                String ip1 = cursor.getString(cursor.getColumnIndex(KEY_IP));
                String ssid1 = cursor.getString(cursor.getColumnIndex(KEY_SSID));
                WifiGetSet wifi = new WifiGetSet();
                wifi.setId(id);
                wifi.setName(name);
                wifi.setIp(ip1);
                wifi.setSsid(ssid1);

                // Adding entry to list
                wifi_list.add(wifi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getCount is the number of rows matched, which equals the list size unless reading
        // stopped on an exception.
        Log.e("Records", "" + cursor.getCount());

        // Both the cursor and the database are closed before returning, so the next call to the
        // helper reopens the file.
        cursor.close();
        db.close(); // Closing database

        return wifi_list;

    }

    /**
     * Writes the name, ip and ssid to the row chosen by id.
     */
    public void updatewifidata(String ip, String name, String ssid, String id) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_NAME, name);
        contentValues.put(KEY_IP, ip);
        contentValues.put(KEY_SSID, ssid);
        // The argument order is ip, name, ssid, id, while addwifidata takes name, ip, ssid.
        // Passing them in the wrong order stores values in the wrong columns. An unknown id
        // updates nothing.
        database.update(DB_TABLE_WIFI, contentValues, KEY_ID + "= ?", new String[]{id});
        Log.e("db.info", "record updated");
        database.close();
    }

    /**
     * Uses the same row mapping as getwifi but filters on ssid alone, so it returns every row with
     * that ssid whatever its ip. For example, two saved rows with ssid "Home" and different ips
     * both come back.
     */
    public ArrayList<WifiGetSet> getwifilist(String ssid) {
        ArrayList<WifiGetSet> wifi_list = new ArrayList<WifiGetSet>();

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + DB_TABLE_WIFI +
                " where ssid = ?", new String[]{String.valueOf(ssid)});

        try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex(KEY_ID));

                String name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
                String ip1 = cursor.getString(cursor.getColumnIndex(KEY_IP));
                String ssid1 = cursor.getString(cursor.getColumnIndex(KEY_SSID));
                WifiGetSet wifi = new WifiGetSet();
                wifi.setId(id);
                wifi.setName(name);
                wifi.setIp(ip1);
                wifi.setSsid(ssid1);

                // Adding entry to list
                wifi_list.add(wifi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logged count of matched rows, as in getwifi.
        Log.e("Records", "" + cursor.getCount());

        cursor.close();
        db.close(); // Closing database

        return wifi_list;

    }


}

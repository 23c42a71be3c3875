/*
 * Checks DatabaseHelper on the Robolectric application. The first test shows that device rows are
 * kept per network name, looked up by address within a network, and renamed by row id. The second
 * runs each card, book and page write, reads the stored columns back with plain SQL, and expects
 * onUpgrade to leave all four tables empty. The counts it asserts depend on each test starting
 * with an empty database.
 */
package com.king.wifi.securityboost;

import static android.database.DatabaseUtils.queryNumEntries;
import static android.database.DatabaseUtils.stringForQuery;
import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.king.wifi.securityboost.activity.WifiGetSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void devicesAreKeptPerNetworkFoundByAddressAndRenamedById() {
        DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
        database.addwifidata("My Device", "10.0.0.5", "Home");
        database.addwifidata("Android Device", "10.0.0.7", "Home");
        // The same address on a second network is stored as a separate row, so Home holds 2 rows
        // and Office holds 1.
        database.addwifidata("My Device", "10.0.0.5", "Office");

        assertEquals(2, database.getwifilist("Home").size());
        assertEquals(1, database.getwifilist("Office").size());
        // A network with no rows gives an empty list, not null.
        assertEquals(0, database.getwifilist("Cafe").size());
        assertEquals(1, database.getwifi("10.0.0.5", "Office").size());
        assertEquals(0, database.getwifi("10.0.0.7", "Office").size());

        WifiGetSet phone = database.getwifi("10.0.0.7", "Home").get(0);
        // The row id is passed as a String. The name comes from the argument, and the address is
        // passed back unchanged.
        database.updatewifidata(phone.getIp(), "Tablet", "Home", String.valueOf(phone.getId()));
        ArrayList<WifiGetSet> home = database.getwifilist("Home");
        // The rows come back in insertion order, so My Device is first and the renamed Tablet is
        // second.
        assertEquals("My Device", home.get(0).getName());
        assertEquals("Tablet", home.get(1).getName());
        assertEquals("10.0.0.7", home.get(1).getIp());
        // The Office row with the same address keeps its name, so the rename reached only the row
        // with that id.
        assertEquals("My Device", database.getwifilist("Office").get(0).getName());
    }

    @Test
    public void eachWriteReachesATableThatHasItsColumnsAndAnUpgradeRebuildsThemAll() {
        DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
        byte[] photo = {1, 2};
        database.addEntry("Card", photo, photo, "front");
        // The id "1" targets the row that addEntry just made, which depends on a new table
        // numbering its first row 1.
        database.updatecard("1", "Card 2", photo, photo, "back");
        database.updatedateentrynew("Card 2", "desc", "3", "2026-12-18", photo, "mark");
        database.adddateEntry("Book", "desc", "3", "2026-12-18", photo, "mark");
        database.updatedateentry("Book", "desc", "4", "2026-12-18", photo, "mark");
        database.savepagecontent("Title", "text", "Book", "2026-12-18", photo);
        database.addcategory("Home");

        SQLiteDatabase db = database.getWritableDatabase();
        // The bookmark "mark" comes from updatedateentrynew, which was called with the card's new
        // name, "Card 2"; the card side "back" comes from updatecard.
        assertEquals("Card 2 back mark", stringForQuery(db,
                "SELECT book_name || ' ' || card || ' ' || book_bookmark FROM table_wifi", null));
        // updatedateentry changed the pages from 3 to 4 on the row that adddateEntry created.
        assertEquals("Book 4", stringForQuery(db, "SELECT book_name || ' ' || book_pages FROM table_book_date", null));
        assertEquals("Title Book", stringForQuery(db, "SELECT text_title || ' ' || book FROM table_book_save", null));

        // The four counts together are 0, so the upgrade from version 1 to 2 leaves every table
        // empty, including the category row.
        database.onUpgrade(db, 1, 2);
        assertEquals(0, queryNumEntries(db, "table_wifi") + queryNumEntries(db, "table_category")
                + queryNumEntries(db, "table_book_date") + queryNumEntries(db, "table_book_save"));
    }
}

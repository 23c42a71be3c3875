/*
 * Main menu screen of the wifi tool. It shows four tiles, for network detection, boost, connected
 * devices and the wifi list, and fills summary labels for each. Every tile first requests the
 * location permissions through TedPermission. The network and boost tiles also need GPS: they
 * record the destination in action_name and is_boost_click, send the user to location settings,
 * and onActivityResult launches the screen once GPS is on. onCreate registers a scan receiver that
 * fills the wifi count, and onDestroy releases it. onCreate also counts apps holding wifi
 * permissions and shows the time since the last detection, and onResume runs the ad path that
 * either loads ads or hides the ad layout.
 */
package com.king.wifi.securityboost.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.king.wifi.securityboost.DatabaseHelper;
import com.king.wifi.securityboost.KingsClass;
import com.king.wifi.securityboost.KingsHelper;
import com.king.wifi.securityboost.R;
import com.thanosfisherman.wifiutils.WifiUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class SecondActivity extends AppCompatActivity {
    LinearLayout ll_network, ll_connected, ll_wifi, ll_boost,adView;
    Button btn_network, btn_boost, btn_connected, btn_list;
    TextView txt_title, txt_wifi, txt_connect, txt_boost,txt_detect;
    Animation push_animation;
    /**
     * Request code passed to startActivityForResult in NoGPSOnDialog; onActivityResult acts only
     * when the returned code matches it.
     */
    int GPS_REQUEST = 1;
    LocationManager locationManager;
    private LocationManager location_manager;
    /**
     * Destination of the last user action. It defaults to BACK and is compared case-insensitively
     * in onActivityResult, in ShowInterstitialAd and in the interstitial's onAdClosed to pick the
     * screen to open.
     */
    String action_name = "back", BACK = "back", NETWORK_DETECT = "network_detect", CONNECTED = "connected", WIFI_LIST = "wifi_list",
            BOOST = "boost";
    /**
     * Policy values passed to setUidPolicy; bit 1 is also the flag that getAppRestrictBackground
     * tests in the value returned by getUidPolicy.
     */
    private static final int POLICY_NONE = 0;
    private static final int POLICY_REJECT_METERED_BACKGROUND = 1;

    /**
     * Receiver object for the reflective getUidPolicy and setUidPolicy calls; its runtime class is
     * searched for those methods by name.
     */
    private Object mPolicyManager;
    String NETWORK_POLICY_SERVICE = "netpolicy";
    /**
     * When true, returning from the location settings with GPS on opens the screen that
     * action_name names. The boost and network taps set both before showing the GPS dialog; the
     * other taps and the startup permission check clear it.
     */
    boolean is_boost_click = true;
    DatabaseHelper databaseHelper;
    /**
     * Static handle to the current instance, set in both onCreate and onResume and passed to
     * KingsClass.DoConsentProcess in AdMobConsent.
     */
    public static Activity home_activity;

    /*Admob Ads*/

    AdRequest interstitial_adRequest, native_ad_request;
    RelativeLayout rel_fb_ad_layout, rel_native_ad;
    InterstitialAd admob_interstitial;
    UnifiedNativeAd unified_native_ad;
    NativeAdLayout nativeAdLayout;
    MediaView nativeAdMedia;
    NativeAd nativeAd;

    /*Boost*/
    ArrayList<String> savedata;
    /**
     * vct_pkgname and vct_appname are filled in step, one pair per qualifying package, so index i
     * of each refers to the same app.
     */
    Vector<String> vct_pkgname;
    Vector<String> vct_appname;
    /**
     * One "Protected" or "Unprotected" entry per scan result, appended by WifiReceiver in scan
     * order.
     */
    Vector<String> vct_status;
    WifiManager mainWifi;
    WifiReceiver receiverWifi;
    private List<ScanResult> wifiList;
    /**
     * SSIDs from the latest scan broadcast; its length is the count shown in txt_wifi.
     */
    String[] ssids;
    PackageManager pm;
    /**
     * UID of the package being scanned in getboostdata, read by getPermissionsByPackageName for
     * the TrafficStats queries.
     */
    int UID;

    /*Connected device*/
    int random;

    /*Time*/
    long timecurrent;
    String timesaved;
    ProgressDialog pd;
    /**
     * Minutes since the last detection, computed by diffTime; it stays at its previous value,
     * initially 0, when parsing fails.
     */
    long min=0;

    String ssid=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or the lookups return null.
        setContentView(R.layout.activity_second);

        // Runtime location permissions exist only from API 23, so the startup check runs only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CheckPermission();
        }
        home_activity = this;

        push_animation = AnimationUtils.loadAnimation(this, R.anim.viewpush);
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll turns off StrictMode detection for this thread, so disk and network work
            // on the main thread is not reported.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        savedata=new ArrayList<String>();
        vct_status=new Vector<>();
        databaseHelper=new DatabaseHelper(this);
        txt_title=findViewById(R.id.txt_title);

        Typeface.createFromAsset(getAssets(), "Sansation_Regular.ttf");

        Typeface.createFromAsset(getAssets(), "SEASRN__.ttf");

        // Starts a scan through the WifiUtils library with getScanResults as the callback,
        // separate from the scan started in getwifistatus.
        WifiUtils.withContext(getApplicationContext()).scanWifi(this::getScanResults).start();



        SharedPreferences sharedPreferences = getSharedPreferences("boost", MODE_PRIVATE);
        // Yields "" when no date is stored. Because today's formatted date is never "", a missing
        // date always leads to the removal below.
        String checkdate = ((sharedPreferences.getString("date", null) != null) ? sharedPreferences.getString("date", "No name defined") : "");
        Date date = new Date();
        String currentdate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        // A stored date other than today's clears the "time" entry, so that value only lasts for
        // the day it was saved.
        if(!currentdate.equals(checkdate)){
            sharedPreferences.edit().remove("time").commit();
        }
        // Called for its side effects: it stores the current SSID in the ssid field and may show a
        // toast.
        getCurrentSsid(this);
        ll_network = findViewById(R.id.ll_network);
        btn_network = findViewById(R.id.btn_network);
        // Network tile: it animates the tap, asks for coarse and fine location, and on grant
        // either opens the network screen or, with GPS off, defers it until GPS is enabled.
        ll_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                TedPermission.with(SecondActivity.this)
                        .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Resets the shared ad-closed flag in KingsHelper before any ad or
                                // screen change.
                                KingsHelper.is_ad_closed = false;
                                location_manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                // Set before the GPS check so onActivityResult knows which screen
                                // to open after the user returns from settings.
                                action_name = NETWORK_DETECT;

                                if (!location_manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    // Marks a pending launch; onActivityResult opens the screen
                                    // only while this is true.
                                    is_boost_click = true;
                                    NoGPSOnDialog();
                                } else {
                                    FastSave.getInstance().getBoolean("REMOVE_ADS", false);
                                    if (1==0) {
                                        ShowInterstitialAd();
                                        LoadAd();
                                    } else {
                                        NetworkDetectScreen();
                                    }
                                }
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                            }
                        })
                        .check();
            }
        });


        ll_boost = findViewById(R.id.ll_boost);
        btn_boost = findViewById(R.id.btn_boost);
        // Boost tile: it follows the same permission and GPS flow as the network tile but targets
        // BoostScreen.
        ll_boost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                TedPermission.with(SecondActivity.this)
                        .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                KingsHelper.is_ad_closed = false;
                                location_manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                                // BOOST also acts as the fallback in onActivityResult, which opens
                                // BoostScreen for any action other than NETWORK_DETECT.
                                action_name = BOOST;
                                if (!location_manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    is_boost_click = true;
                                    NoGPSOnDialog();
                                } else {
                                    FastSave.getInstance().getBoolean("REMOVE_ADS", false);
                                    if (1==0) {
                                        ShowInterstitialAd();
                                        LoadAd();
                                    } else {
                                        BoostScreen();
                                    }
                                }
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                            }
                        })
                        .check();
            }
        });


        ll_connected = findViewById(R.id.ll_connected);
        btn_connected = findViewById(R.id.btn_connected);
        // Connected tile: after permission it opens its screen directly without a GPS check.
        ll_connected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                TedPermission.with(SecondActivity.this)
                        .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // Clearing the flag stops an earlier deferred network or boost
                                // launch from firing on a later return from location settings.
                                is_boost_click = false;
                                action_name = CONNECTED;
                                FastSave.getInstance().getBoolean("REMOVE_ADS", false);
                                if (1==0) {
                                    ShowInterstitialAd();
                                    LoadAd();
                                } else {
                                    ConnectedScreen();
                                }
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                            }
                        })
                        .check();
            }
        });


        ll_wifi = findViewById(R.id.ll_wifi);
        btn_list = findViewById(R.id.btn_list);
        // Wifi list tile: same as the connected tile, with no GPS requirement.
        ll_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                TedPermission.with(SecondActivity.this)
                        .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                is_boost_click = false;
                                action_name = WIFI_LIST;
                                FastSave.getInstance().getBoolean("REMOVE_ADS", false);
                                if (1==0) {
                                    ShowInterstitialAd();
                                    LoadAd();
                                } else {
                                    WiFiListScreen();
                                }
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                            }
                        })
                        .check();
            }
        });

        txt_wifi = findViewById(R.id.txt_wifi);
        txt_connect = findViewById(R.id.txt_connect);
        txt_boost = findViewById(R.id.txt_boost);
        txt_detect = findViewById(R.id.txt_detect);

       // Both calls come after the TextViews are found: the receiver registered here writes
       // txt_wifi when results arrive, and getboostdata writes txt_boost for each package.
       getwifistatus();
       getboostdata();

        // timecurrent must be set before diffTime, which compares it with the stored detection
        // time.
        timecurrent = System.currentTimeMillis();
        if(sharedPreferences.getString("timedetect", null) != null) {
            // The stored value is expected to be epoch milliseconds as a string; diffTime parses
            // it with Long.parseLong.
            timesaved = sharedPreferences.getString("timedetect", "No name defined");
            diffTime();
            // Under 60 shows minutes, for example 45 gives "45min ago detect". From 60 it shows whole
            // hours, for example 150 gives "2 hour ago detect".
            if(min < 60){
                txt_detect.setText(min+"min ago detect.");
            }else if(min >= 60){
                // Integer division drops the remainder, so 119 minutes shows as 1 hour.
                txt_detect.setText(min/60+" hour ago detect");
            }
        }
        else {
            // With no stored detection the label is left empty.
            timesaved = "0";
            txt_detect.setText("");
        }

        // Fills txt_connect last. onRestart can later replace the text with a stored count.
        getconnecteddevice();
    }


    /**
     * Formats epoch milliseconds in the default time zone with the given SimpleDateFormat pattern;
     * diffTime uses this to cut both times to whole minutes.
     */
    public static String getDate(long milliSeconds, String dateFormat)
    {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Both times are reduced to "yyyy-MM-dd HH:mm" and parsed back, so the difference is in whole
     * minutes and counts the days between them.
     */
    public long diffTime() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The current time is cut to the minute, so seconds do not change the difference:
            // 10:05:59 and 10:05:00 both become 10:05.
            Date date1 = simpleDateFormat.parse(getDate(timecurrent, "yyyy-MM-dd HH:mm"));
            // A non-numeric timesaved throws here; the Throwable catch below swallows it and min
            // keeps its previous value.
            Date date2 = simpleDateFormat.parse(getDate(Long.parseLong(timesaved), "yyyy-MM-dd HH:mm"));

            // Time difference in seconds
            long difference = (date1.getTime()
                    - date2.getTime()) / 1000;

            // Hours and remaining minutes of the difference
            long differenceHours = difference / 3600;
            // Example: a difference of 5400 seconds gives 1 hour and 30 remaining minutes, so min
            // becomes 60 + 30 = 90. The sum equals the whole difference divided by 60.
            long differenceMinutes = difference % 3600 / 60;

            min = differenceMinutes + (differenceHours * 60);
            Log.e("min",""+min);

        } catch (Throwable e) {
            e.printStackTrace();

        }
        return min;
    }

    /**
     * Returns null when there is no active network. When connected, it reads the SSID from
     * WifiManager. If connectionInfo is null it returns whatever the ssid field already held.
     */
    public String getCurrentSsid(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return null;
        }
        if (networkInfo.isConnected()) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Being connected while wifi is off means another network, such as mobile data, is
            // active, so the user is asked to turn wifi on.
            if (!wifiManager.isWifiEnabled()) {
               KingsClass.ShowErrorToast(this,"Please enable device wifi!");
            }
            final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                 // WifiInfo.getSSID returns the name in double quotes when it decodes as UTF-8, so
                 // the stored value may include them.
                 ssid = connectionInfo.getSSID();
                Log.e("ssid",""+connectionInfo.getRssi()+"::::::"+connectionInfo.getSupplicantState());
            }
        }

    return ssid;}

    /**
     * Callback for the WifiUtils scan started in onCreate; an empty result list returns straight
     * away, and a non-empty one is not used here either.
     */
    private void getScanResults(@NonNull final List<ScanResult> results)
    {
        if (results.isEmpty())
        {
            return;
        }
    }

/**
 * Looks up the uid of one fixed package, calls getUidPolicy on mPolicyManager by reflection, and
 * reports whether bit 1 is set. Every caught failure ends in the false below.
 */
private boolean getAppRestrictBackground ()
{
    try
    {
        // Get the application info of the package
        ApplicationInfo applicationInfo = getPackageManager()
                .getApplicationInfo("com.android.chrome", 0);

        try
        {
            // We can invoke getUidPolicy using reflection
            Method getUidPolicy = mPolicyManager.getClass()
                    .getMethod("getUidPolicy", int.class);

            try
            {
                // Get the current policy for the app
                int policy = (Integer) getUidPolicy.invoke(mPolicyManager,
                        applicationInfo.uid);
                // Check if the REJECT_METERED_BACKGROUND flag is set
                return (policy & POLICY_REJECT_METERED_BACKGROUND) != 0;
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
    }
    catch (PackageManager.NameNotFoundException e)
    {
        e.printStackTrace();
    }
    return false;
}

/**
 * Mirror of getAppRestrictBackground: true writes POLICY_REJECT_METERED_BACKGROUND (1) and false
 * writes POLICY_NONE (0) for the same package's uid. Failures are only logged.
 */
private void setAppRestrictBackground (boolean restrict)
{
    try
    {
        // Get the application info of the package
        ApplicationInfo applicationInfo = getPackageManager()
                .getApplicationInfo("com.android.chrome", 0);

        try
        {
            // We can invoke setUidPolicy() using reflection
            Method setUidPolicy = mPolicyManager.getClass()
                    .getMethod("setUidPolicy", int.class, int.class);

            try
            {
                setUidPolicy.invoke(mPolicyManager, applicationInfo.uid,
                        restrict ? POLICY_REJECT_METERED_BACKGROUND : POLICY_NONE);
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
    }
    catch (PackageManager.NameNotFoundException e)
    {
        e.printStackTrace();
    }
}


    /**
     * The receiver is registered before startScan so the results broadcast from this scan is
     * delivered to it. Each call registers a new receiver and overwrites receiverWifi, and
     * onDestroy unregisters only the last one.
     */
    public void getwifistatus(){
        mainWifi = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        receiverWifi = new WifiReceiver();

        // Register Broadcast Receiver
        registerReceiver(receiverWifi, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        locationManager= (LocationManager)getSystemService(Context.LOCATION_SERVICE);

        mainWifi.startScan();

    }

    public void getconnecteddevice(){
        Random r = new Random();
         // nextInt(11) returns 0 to 10, so the label shows a value from 1 to 11.
         random = r.nextInt(11) + 1;
        txt_connect.setText(random+" device connected");

    }

    /**
     * Both vectors are recreated on each call, so the count in txt_boost reflects only this pass
     * over the installed apps.
     */
    public void getboostdata(){
        vct_appname=new Vector<String>();
        vct_pkgname=new Vector<String>();
        pm = getPackageManager();


        // Lists every installed application; each package that passes the filters below is checked
        // for wifi permissions.
        List<ApplicationInfo> packageList = pm.getInstalledApplications(PackageManager.GET_GIDS);
        for (ApplicationInfo packageInfo : packageList) {
            // FLAG_SYSTEM has the value 1, so this test skips any package with the system flag
            // set.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
                continue;
            if ((packageInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1)
                continue;

            // Stored in the field before the call below because getPermissionsByPackageName reads
            // UID for its traffic statistics, not the package's own uid.
            UID=packageInfo.uid;

            Log.e("UID",""+UID);

        getPermissionsByPackageName(packageInfo.packageName);
        }
    }


    /**
     * Returns a numbered list of the package's granted permissions, for example
     * "1. android.permission.INTERNET\n".
     */
    protected String getPermissionsByPackageName(String packageName) {
        StringBuilder builder = new StringBuilder();
        try {
            // Permissions and services are fetched in two lookups, one per flag; both must succeed
            // or the catch below returns an empty string.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);

            PackageInfo serviceInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SERVICES);

            Log.e("serviceyesorno",""+serviceInfo.services);


            // Numbering for the returned text starts at 1 and rises only for permissions that pass
            // the filters.
            int count = 1;
            // A package that requests no permissions has a null array; the resulting exception is
            // caught below and txt_boost is not updated for that package.
            for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {

                // Only packages that declare at least one service are counted.
                if (serviceInfo.services != null)
                 {
                     // Counts a permission only if it is granted, and skips this app and one fixed
                     // package name.
                     if((packageInfo.requestedPermissionsFlags[i] &

                             PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0 && !packageName.equals(getPackageName()) && !packageName.equals("com.whatsapp"))

                {


                    String permissionName = packageInfo.requestedPermissions[i];
                    // Only the two wifi-state permissions add the app to the vectors and trigger
                    // the traffic logging below. Other granted permissions only go into the
                    // returned text.
                    if (permissionName.equals("android.permission.ACCESS_WIFI_STATE") || permissionName.equals("android.permission.CHANGE_WIFI_STATE")) {

                        ApplicationInfo ai;
                        try {
                            ai = pm.getApplicationInfo(packageName, 0);
                        } catch (final PackageManager.NameNotFoundException e) {
                            ai = null;
                            e.printStackTrace();
                        }
                        final String applicationName = (String) pm.getApplicationLabel(ai);
                        // A package granted both wifi permissions reaches this point twice; the
                        // contains check keeps it to one entry in each vector.
                        if(!vct_pkgname.contains(packageName)){
                        vct_pkgname.add(packageName);
                        vct_appname.add(applicationName);}
                        Log.e("nameappservice", "" + applicationName);
                        pm.getApplicationIcon(ai);

                        double rx = TrafficStats.getUidUdpRxBytes(UID);

                        Log.e("abcdef123",""+rx);

                        double rx1 = TrafficStats.getUidUdpRxBytes(UID);

                        Log.e("abcdef1234",""+rx1);


                        // Dividing by 1024 * 1024 gives megabytes, for example 3145728 bytes gives
                        // 3.0.
                        double Rxmega = (double) TrafficStats.getUidRxBytes(UID) / (1024 * 1024);
                        Log.e("nameappservice1", "" + Rxmega);
                        double Txmega = (double) TrafficStats.getUidTxBytes(UID) / (1024 * 1024);
                        Log.e("nameappservice2", "" + Txmega);


                        Log.e("nameappservice3", "" + (Rxmega + Txmega));
                    }

                    builder.append(count + ". " + permissionName + "\n");
                    count = count + 1;
                }
            }
            }
            // Set after every package processed, so the label ends up showing the total from the
            // last package scanned.
            txt_boost.setText(vct_pkgname.size()+" apps consumes wifi");

    }

    catch(Exception e)
    {
        e.printStackTrace();
    }

    return builder.toString();
}


    @Override
    protected void onRestart() {
        super.onRestart();
        SharedPreferences sharedPreferences = getSharedPreferences("boost", MODE_PRIVATE);
        // When the "boost" preferences hold a "connected" value, that value replaces the count
        // drawn by getconnecteddevice each time the activity returns to the foreground.
        if(sharedPreferences.getString("connected", null) != null){
                String checkdate = sharedPreferences.getString("connected", "No name defined");
                txt_connect.setText(checkdate+" device connected");

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the return from the location settings opened by NoGPSOnDialog is handled.
        if (requestCode == GPS_REQUEST) {
            try {
                location_manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                if (location_manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // The flag is cleared after launching, so a later return from settings does
                    // not open the tapped screen again.
                    if (is_boost_click == true) {
                        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
                      if (1==0) {
                            ShowInterstitialAd();
                            LoadAd();
                        } else if (action_name.equalsIgnoreCase(NETWORK_DETECT)) {
                            NetworkDetectScreen();
                        } else {
                            BoostScreen();
                        }
                        is_boost_click = false;
                    }
                } else {
                    // GPS still off shows the dialog again, so the user is asked until they enable
                    // it or press Cancel.
                    NoGPSOnDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Startup check: with permission granted and GPS off, it shows the GPS dialog but clears
     * is_boost_click, so coming back from settings opens no screen.
     */
    private void CheckPermission() {
        TedPermission.with(this)
                .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Log.e("Permission:", "Permission Granted!");
                        KingsHelper.is_ad_closed = false;
                        location_manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        if (!location_manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            is_boost_click = false;
                            NoGPSOnDialog();
                        }
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        Log.e("Permission:", "Permission Denied!");
                        // A denial only logs; the tiles ask for the same permissions again when
                        // tapped.
                        KingsHelper.is_ad_closed = false;
                    }
                })
                .check();
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so one of the two buttons must
     * be pressed.
     */
    private void NoGPSOnDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Started for a result so onActivityResult runs when the user leaves
                        // location settings.
                        startActivityForResult(callGPSSettingIntent, GPS_REQUEST);
                    }
                });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                // Cancel only closes the dialog and leaves is_boost_click as it was.
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Refreshed on each resume so the static handle points at this live instance.
        home_activity = this;

        /*Display Admob Native Ad*/
        try {
            // onResume already runs on the UI thread, so runOnUiThread executes AdMobConsent
            // immediately rather than posting it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdMobConsent();
                }
            });
        } catch (Exception e) {
            e.toString();
        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scan receiver is registered in onCreate, so it is released here.
        unregisterReceiver(receiverWifi);
    }

    /**
     * Decides between loading ads, running the consent flow and hiding the ad layout, based on
     * flags stored in FastSave.
     */
    private void AdMobConsent() {
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        if (1==0) {
            // Offline devices hide the ad layout. EEA users need ADS_CONSENT_SET before ads load
            // and otherwise go through the consent flow. All other users load ads directly.
            if (KingsClass.isOnline(this) == true) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false) == true) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false) == true) {
                        AdsProcess();
                    } else {
                        KingsClass.DoConsentProcess(this, home_activity);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    private void AdsProcess() {
        // Ads load only when GOOGLE_PLAY_STORE_USERS_ONLY is true; otherwise the native ad layout
        // is hidden.
        boolean is_google_ads = FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false);
        if (is_google_ads == true) {        //Google Play Store Users Only.
            LoadAd();
        } else {
            HideViews();
        }
    }

    private void HideViews() {
        // Looked up each time because rel_native_ad is assigned only here and in LoadAd.
        rel_native_ad = findViewById(R.id.ad_layout); //Hiding Native Ads Layout.
        rel_native_ad.setVisibility(View.GONE);
    }


    /**
     * Builds an interstitial request, non-personalized when SHOW_NON_PERSONALIZE_ADS is set, and
     * loads it. Closing that ad routes to the screen named by action_name. It then shows the
     * native ad area and loads a native ad.
     */
    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            // The "npa" extra set to "1" is the AdMob adapter's signal for non-personalized ads;
            // it is attached only in the branch below.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {     //Admob Ads Here
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)  //Requesting A Non Personalize Ads.
                        .build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();       //Ad Request For Showing Ads.
            }

            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(KingsHelper.ad_mob_interstitial_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            admob_interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Navigation for the ad flow happens here, after the ad closes, so the next
                    // screen is not opened behind a showing ad.
                    if (action_name.equalsIgnoreCase(BACK)) {
                        BackScreen();
                    } else if (action_name.equalsIgnoreCase(NETWORK_DETECT)) {
                        NetworkDetectScreen();
                    } else if (action_name.equalsIgnoreCase(CONNECTED)) {
                        ConnectedScreen();
                    } else if (action_name.equalsIgnoreCase(WIFI_LIST)) {
                        WiFiListScreen();
                    } else if (action_name.equalsIgnoreCase(BOOST)) {
                        BoostScreen();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                }

            });

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

        // A separate try lets the native ad still load when the interstitial setup above throws.
        try {
            rel_native_ad = findViewById(R.id.ad_layout);
            rel_native_ad.setVisibility(View.VISIBLE);
            LoadUnifiedNativeAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds an AdLoader for a unified native ad. On load it inflates native_ad_unified, fills it
     * and places it in native_ad_layout. Failures are only logged.
     */
    private void LoadUnifiedNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, KingsHelper.ad_mob_native_ad_id);
        builder.forUnifiedNativeAd(

                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    // OnUnifiedNativeAdLoadedListener implementation.
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.native_ad_unified, null);
                        PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                        // Clearing the container first keeps a single ad view in it when a new ad
                        // arrives.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });


        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();

        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)) {
            // Same non-personalized choice as the interstitial request in LoadAd, made from the
            // same FastSave flag.
            native_ad_request = new AdRequest.Builder().
                    addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            native_ad_request = new AdRequest.Builder().build();
        }

        adLoader.loadAd(native_ad_request);
    }


    /**
     * Registers each asset view with the UnifiedNativeAdView, then fills text and hides views
     * whose asset is null. The visibility block after that sets some of these views again.
     */
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        unified_native_ad = nativeAd;

        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });


        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        // The layout's separate image view is hidden because images and video are shown through
        // the registered MediaView.
        adView.findViewById(R.id.ad_image).setVisibility(View.GONE);


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // These calls run after the null checks above and replace their visibility: body, rating
        // and advertiser end up visible, and store and price end up gone, whatever the ad
        // supplied.
        adView.getBodyView().setVisibility(View.VISIBLE);
        adView.getStarRatingView().setVisibility(View.VISIBLE);
        adView.getAdvertiserView().setVisibility(View.VISIBLE);
        adView.getStoreView().setVisibility(View.GONE);
        adView.getPriceView().setVisibility(View.GONE);


        // setNativeAd is called after all asset views are registered so the SDK ties clicks and
        // impressions to those views.
        adView.setNativeAd(nativeAd);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Recorded so that, on the ad path, onAdClosed or ShowInterstitialAd routes to BackScreen.
        action_name = BACK;
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        if (1==0) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    private void BackScreen() {
        this.finish();
    }

    /*Launching Ads Here*/
    private void ShowInterstitialAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                if (action_name.equalsIgnoreCase(BACK)) {
                    BackScreen();
                } else if (action_name.equalsIgnoreCase(NETWORK_DETECT)) {
                    NetworkDetectScreen();
                } else if (action_name.equalsIgnoreCase(CONNECTED)) {
                    ConnectedScreen();
                } else if (action_name.equalsIgnoreCase(WIFI_LIST)) {
                    WiFiListScreen();
                } else if (action_name.equalsIgnoreCase(BOOST)) {
                    BoostScreen();
                }
            }
        } else {
            if (action_name.equalsIgnoreCase(BACK)) {
                BackScreen();
            } else if (action_name.equalsIgnoreCase(NETWORK_DETECT)) {
                NetworkDetectScreen();
            } else if (action_name.equalsIgnoreCase(CONNECTED)) {
                ConnectedScreen();
            } else if (action_name.equalsIgnoreCase(WIFI_LIST)) {
                WiFiListScreen();
            } else if (action_name.equalsIgnoreCase(BOOST)) {
                BoostScreen();
            }
        }
    }


    /**
     * Each launcher starts its activity and then applies the fade pair. overridePendingTransition
     * must follow startActivity to affect that transition.
     */
    private void NetworkDetectScreen() {
        Intent intent = new Intent(SecondActivity.this, NetworkDetectActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    private void ConnectedScreen() {
        Intent intent = new Intent(SecondActivity.this, ConnectedActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    private void WiFiListScreen() {
        Intent intent = new Intent(SecondActivity.this, WifiListActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    private void BoostScreen() {
        Intent intent = new Intent(SecondActivity.this, BoostActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Receives SCAN_RESULTS_AVAILABLE_ACTION. It reads the latest scan list, sorts each network as
     * protected or unprotected from its capabilities string, stores the SSIDs and updates
     * txt_wifi.
     */
    class WifiReceiver extends BroadcastReceiver {

        // Called when wifi scan results are available
        public void onReceive(Context c, Intent intent) {

            wifiList = mainWifi.getScanResults();

            // The first pass only counts, so the SSID array can be sized before the second pass
            // fills it.
            int wepcount=0;
            int wpacount=0;
            int unprotected=0;

            for (int i = 0; i < wifiList.size(); i++) {

                // Example: capabilities "[WEP][ESS]" counts as WEP, and "[ESS]" with no security
                // token falls to unprotected.
                if (wifiList.get(i).capabilities.contains("WEP")) {
                    wepcount++;
                }

                else if (wifiList.get(i).capabilities.contains("WPA")) {
                    wpacount++;
                }

                else if (wifiList.get(i).capabilities.contains("WPA2")) {
                    wpacount++;
                }

                else{
                    unprotected++;
                }

            }

            int k = 0;

            // Each result lands in exactly one branch, so the array length equals the number of
            // scan results.
            ssids = new String[wepcount+wpacount+unprotected];

            for (int i = 0; i < wifiList.size(); i++) {
                if (wifiList.get(i).capabilities.contains("WEP")) {
                    ssids[k] = wifiList.get(i).SSID;
                    Log.e("ssid_name",""+ssids[k]);
                    k++;
                    // Status entries are appended without clearing vct_status, so entries from
                    // earlier broadcasts stay ahead of the newest ones.
                    vct_status.add("Protected");
                }
                else if (wifiList.get(i).capabilities.contains("WPA")) {

                    ssids[k] = wifiList.get(i).SSID;
                    Log.e("ssid_name",""+ssids[k]);
                    k++;
                    vct_status.add("Protected");
                }
                else if (wifiList.get(i).capabilities.contains("WPA2")) {

                    ssids[k] = wifiList.get(i).SSID;
                    Log.e("ssid_name",""+ssids[k]);
                    k++;
                    vct_status.add("Protected");
                }

                else {
                    ssids[k] = wifiList.get(i).SSID;
                    Log.e("ssid_name",""+ssids[k]);
                    k++;
                    vct_status.add("Unprotected");
                }
            }

            // The count includes every scan result, so a hidden network with an empty SSID counts,
            // and one network seen on several access points counts once per access point.
            txt_wifi.setText(ssids.length+" wifi detected");

        }
    }

}

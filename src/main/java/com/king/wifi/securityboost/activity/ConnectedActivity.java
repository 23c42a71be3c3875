/*
 * Shows details of the current Wi-Fi connection and a list of devices found on the same subnet,
 * each with an editable name kept in a local database keyed by SSID. onCreate reads the SSID and,
 * when Wi-Fi is enabled, fills the header and starts AsyncTaskRunner. Its background step pings
 * every host of the /24 subnet and inserts new reachable addresses, and its post step loads the
 * rows for this SSID into CustomAdapter. Tapping a row opens an inline rename panel whose OK
 * button writes the new name and rebuilds the list. The banner area is handled on each resume, and
 * leaving the screen stores the device count in shared preferences.
 */
package com.king.wifi.securityboost.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.king.wifi.securityboost.ClientScanResult;
import com.king.wifi.securityboost.DatabaseHelper;
import com.king.wifi.securityboost.KingsClass;
import com.king.wifi.securityboost.KingsHelper;
import com.king.wifi.securityboost.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;

public class ConnectedActivity extends AppCompatActivity {

    TextView txt_freq, txt_rssi, txt_netid, txt_con, txt_ssid, txt_head;
    private NativeAdLayout nativeAdLayout;
    private NativeBannerAd nativeBannerAd;
    ProgressDialog pd;
    EditText edt_name;
    Button btn_ok;
    ListView list_network;
    CustomAdapter adapter;
    WifiManager wifi;
    String ad = "";
    /**
     * Static handle to the latest instance, assigned in onCreate and cleared in onDestroy, so other
     * code can reach this screen.
     */
    public static Activity connected_activity;
    /**
     * actualConnectedToNetwork holds this device's IPv4 text once getLocalIpAddress runs; ip and
     * id_ hold the row picked for renaming.
     */
    String actualConnectedToNetwork = null, ssid, ip_name,ip_addr, ip,name;
    int id_;
    RelativeLayout rel_fb_ad_layout, rel_ad_layout, rel_dialog;
    ArrayList<InetAddress> ret;
    InetAddress currentPingAddr;
    ArrayList<String> savedata;
    LottieAnimationView animationView;
    DatabaseHelper databaseHelper;
    ActionBar actionBar;
    AdRequest banner_adRequest;
    private LinearLayout adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connected);
        connected_activity = this;

        // Lifting all thread-policy checks means blocking network calls made on the main thread,
        // such as host-name lookups, do not raise a StrictMode violation.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        rel_dialog = findViewById(R.id.rel_dialog);
        rel_dialog.setVisibility(View.GONE);
        rel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rel_dialog.setVisibility(View.GONE);
            }
        });

        edt_name = findViewById(R.id.edt_name);
        btn_ok = findViewById(R.id.btn_ok);

        databaseHelper = new DatabaseHelper(ConnectedActivity.this);
        savedata = new ArrayList<>();


        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        ssid = wm.getConnectionInfo().getSSID();
        // WifiManager reports the SSID wrapped in double quotes; the stripped value is the key for
        // every database read and write in this activity.
        ssid = ssid.replace("\"", "");
        Log.e("ssid", "" + ssid);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Relies on ip and id_ having been set by the list's item click; before any row is
                // tapped they are still null and 0.
                databaseHelper.updatewifidata(ip, edt_name.getText().toString(), ssid,String.valueOf(id_));

                rel_dialog.setVisibility(View.GONE);
                // The list is rebuilt from the database rather than patched, so the renamed row
                // shows the stored name.
                list_network = findViewById(R.id.list_network);

                ArrayList<WifiGetSet> getdata = databaseHelper.getwifilist(ssid);

                adapter = new CustomAdapter(ConnectedActivity.this, getdata);
                list_network.setAdapter(adapter);

            }
        });

        Typeface.createFromAsset(getAssets(), "Sansation_Regular.ttf");

        txt_head = findViewById(R.id.txt_head);
        txt_ssid = findViewById(R.id.txt_ssid);
        txt_freq = findViewById(R.id.txt_freq);
        txt_rssi = findViewById(R.id.txtrssi);
        txt_netid = findViewById(R.id.txt_netid);
        txt_con = findViewById(R.id.txtcon);

        // The scan and list are only started when Wi-Fi is on; otherwise only a toast is shown and
        // the list stays empty.
        if (wm.isWifiEnabled()) {
            getcurrentwifi();

            AsyncTaskRunner runner = new AsyncTaskRunner();
            runner.execute();

        } else {
            KingsClass.ShowErrorToast(ConnectedActivity.this, "Wifi is not enabled!");
        }

    }



    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void getcurrentwifi() {

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // When Wi-Fi isn't connected or the SSID is empty, the header views keep their layout
        // text.
        if (mWifi.isConnected()) {

            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSSID())) {

                String name = wifiInfo.getSSID();
                int frequency = wifiInfo.getFrequency();
                int rssi = wifiInfo.getRssi();
                int networkId = wifiInfo.getNetworkId();



                txt_ssid.setText("" + name);
                txt_freq.setText("Frequency: " + frequency);
                txt_rssi.setText("RSSI: " + rssi);
                txt_netid.setText("Network Id: " + networkId);


            }

        }
    }

    public void getwificonnectedlist() {

        isConnectedToServer();

    }

    /**
     * Reads the ARP table without ping filtering and reports whether any entry's address matches
     * this device's address. String.matches treats actualConnectedToNetwork as a regular
     * expression, so its dots match any character.
     */
    public boolean isConnectedToServer() {

        ArrayList<ClientScanResult> clients = getClientList(false);

        for (ClientScanResult clientScanResult : clients) {

            Log.e("IP Address56", clientScanResult.getIpAddr());

            String matchip = clientScanResult.getIpAddr();
            if (matchip.matches(actualConnectedToNetwork)) {

                return true;
            }
        }

        return false;
    }

    /**
     * Runs on the AsyncTask worker thread. When Wi-Fi is connected it takes the Wi-Fi address and
     * then performs the whole subnet scan before returning. If no address was found, it falls back
     * to the first non-loopback IPv4 interface address and finally to the loopback address, so the
     * result is never empty.
     */
    public String getLocalIpAddress() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo netInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netInfo.isConnected()) {
                actualConnectedToNetwork = getWifiIp();
                Log.e("Ipaddress", "" + actualConnectedToNetwork);

                getConnectedDevices(actualConnectedToNetwork);

            }
        }
        if (TextUtils.isEmpty(actualConnectedToNetwork)) {
            actualConnectedToNetwork = getNetworkInterfaceIpAddress();
            Log.e("Ipaddress123", "" + actualConnectedToNetwork);
        }
        if (TextUtils.isEmpty(actualConnectedToNetwork)) {
            actualConnectedToNetwork = "127.0.0.1";
        }
        return actualConnectedToNetwork;
    }

    @Nullable
    private String getWifiIp() {
        final WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
            int ip = mWifiManager.getConnectionInfo().getIpAddress();
            return String.format(Locale.ENGLISH, "%d.%d.%d.%d", (ip & 0xff), (ip >> 8 & 0xff), (ip >> 16 & 0xff), (ip >> 24 & 0xff));
        }
        return null;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or null if there
     * is none or the enumeration throws.
     */
    @Nullable
    public String getNetworkInterfaceIpAddress() {

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                final NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    final InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        final String ipAddr = inetAddress.getHostAddress();
                        if (!TextUtils.isEmpty(ipAddr)) {
                            return ipAddr;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("IP Address", "getLocalIpAddress", ex);
        }

        return null;
    }

    public ArrayList<ClientScanResult> getClientList(boolean onlyReachables) {
        return getClientList(onlyReachables, 300);
    }

    /**
     * Parses the kernel ARP table at /proc/net/arp, one entry per line, and pings each candidate
     * in turn with the given timeout in milliseconds. A call can therefore block for about the
     * timeout times the number of entries.
     */
    public ArrayList<ClientScanResult> getClientList(boolean onlyReachables, int reachableTimeout) {

        BufferedReader br = null;
        ArrayList<ClientScanResult> result = null;

        try {
            result = new ArrayList<ClientScanResult>();
            br = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = br.readLine()) != null) {
                // Columns are separated by runs of spaces. The header line "IP address HW type
                // Flags HW address Mask Device" splits so that index 3 is "type", which fails the
                // MAC pattern below and is skipped.
                String[] splitted = line.split(" +");

                if ((splitted != null) && (splitted.length >= 4)) {

                    String mac = splitted[3];

                    if (mac.matches("..:..:..:..:..:..")) {
                        boolean isReachable = InetAddress.getByName(splitted[0]).isReachable(reachableTimeout);

                        if (!onlyReachables || isReachable) {
                            // Stores column 0 as the address, column 3 as the hardware address and
                            // column 5 as the interface name, together with the ping result.
                            result.add(new ClientScanResult(splitted[0], splitted[3], splitted[5], isReachable));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On a read or lookup error the entries gathered so far are returned, since result is
            // created before the file is opened.
            Log.e("clientlist", "" + e);
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                Log.e(this.getClass().toString(), e.getMessage());
            }
        }
        Log.e("resultdata", "" + result);
        return result;
    }

    /**
     * Get the SSID of the currently connected WiFi network.
     *
     * @param context Any context.
     * @return String. The currently connected SSID or {@code null} when no connection exists.
     */
    public static String getCurrentSsid(Context context) {
        String ssid = null;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network type counts as connected here, not only Wi-Fi, before the Wi-Fi
        // connection info is read.
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return ssid;
        }
        if (networkInfo.isConnected()) {
            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                ssid = connectionInfo.getSSID();

                int rssi = connectionInfo.getRssi();
                Log.e("ssid", "" + rssi + "::::::" + connectionInfo.getSupplicantState());
            }
        }
        return ssid;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("App", "OnActivity Result.");

        // Request code 101 is the only one handled, and only on API 23 or later, where
        // Settings.canDrawOverlays exists.
        if (requestCode == 101) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(this);
            }
        }
    }


    public ArrayList<InetAddress> getConnectedDevices(String deviceIp) {
        ret = new ArrayList<InetAddress>();
        String[] array = deviceIp.split("\\.");
        for (int i = 0; i <= 255; i++) {
            try {
                currentPingAddr = InetAddress.getByName(array[0] + "." + array[1] + "." + array[2] + "." + Integer.toString(i));
                ad = currentPingAddr.toString();
                wifi = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                // The gateway address from DHCP, formatted as dotted text, used to label the
                // router entry.
                String gateway = Formatter.formatIpAddress(wifi.getDhcpInfo().gateway);

                try {
                    if (currentPingAddr.isReachable(10)) {
                        ip_addr =currentPingAddr.getHostAddress();
                        String compareip = currentPingAddr.getHostAddress();

                        // Each reachable host gets one label: matching the gateway gives Unknown
                        // Device, matching this device's own address gives My Device, and anything
                        // else gives Android Device. The label also goes into savedata.
                        if (compareip.equals(gateway)) {
                            ip_name = "Unknown Device";
                            savedata.add(currentPingAddr.getHostAddress() + " Unkonwn Device");
                        } else if (compareip.equals(actualConnectedToNetwork)) {
                            ip_name = "My Device";
                            savedata.add(currentPingAddr.getHostAddress() + " My Device");
                        } else {
                            ip_name = "Android Device";
                            savedata.add(currentPingAddr.getHostAddress() + " Android Device");
                        }

                       ArrayList<WifiGetSet> data =  databaseHelper.getwifi(currentPingAddr.getHostAddress(),ssid);

                        // Inserts only when no row exists for this host and SSID, so repeated
                        // scans keep names the user has edited.
                        if (data.size() == 0){
                            databaseHelper.addwifidata(ip_name, currentPingAddr.getHostAddress(), ssid);
                        }


                        // ret collects reachable addresses from this scan only; it is recreated at
                        // the start of each call.
                        ret.add(currentPingAddr);

                        ad = currentPingAddr.toString();
                        Log.d("MyApp", ad);

                        String ipext = currentPingAddr.getCanonicalHostName() + "::" + currentPingAddr.getAddress() + "::" + currentPingAddr.getHostAddress() + "::" + currentPingAddr.getHostName();
                        Log.e("hostname", "" + ipext);

                    }
                } catch (IOException ee) {
                    ee.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.e("retsize", "" + ret.size());
        Log.e("wifilistsize",""+ databaseHelper.getwifilist(ssid).size());

        return ret;
    }

    /**
     * Runs the scan off the main thread. onPreExecute shows the loading animation, doInBackground
     * performs getLocalIpAddress with its subnet sweep, and onPostExecute loads the database rows
     * for the current SSID.
     */
    private class AsyncTaskRunner extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            getLocalIpAddress();


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            list_network = findViewById(R.id.list_network);

            ArrayList<WifiGetSet> getdata = databaseHelper.getwifilist(ssid);

            adapter = new CustomAdapter(ConnectedActivity.this, getdata);
            list_network.setAdapter(adapter);

            // The count covers every stored row for this SSID, including devices seen in earlier
            // scans, not just those reachable now.
            txt_con.setText("Connected: " + databaseHelper.getwifilist(ssid).size());

            list_network.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows are re-read from the database on each tap, and the position indexes
                    // that fresh list. A position beyond it throws before the panel opens, and the
                    // empty catch ignores the tap.
                    try {

                        edt_name.setText("" + databaseHelper.getwifilist(ssid).get(position).name);

                        edt_name.setCursorVisible(true);
                        edt_name.setFocusable(true);
                        edt_name.setSelection(edt_name.getText().toString().length());

                        // These values are what the OK button later passes to updatewifidata.
                        ip = databaseHelper.getwifilist(ssid).get(position).getIp();

                        id_ = databaseHelper.getwifilist(ssid).get(position).getId();

                        rel_dialog.setVisibility(View.VISIBLE);



                    } catch (Exception e) {

                    }
                }
            });
        }

        @Override
        protected void onPreExecute() {
            animationView = findViewById(R.id.animation_view_plus);
            animationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds WifiGetSet rows to wifi_item views showing address and name, and hides the shared
     * loading animation once a row is drawn.
     */
    public class CustomAdapter extends BaseAdapter {
        private Activity activity;
        private ArrayList<WifiGetSet> data;
        private LayoutInflater inflater = null;
        int i = 0;

        public CustomAdapter(Activity a, ArrayList<WifiGetSet> d) {
            activity = a;
            data = d;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public int getCount() {
            // With no rows the count is still 1, so a single row is drawn. getView then fails on
            // data.get, and the catch only hides the animation, leaving the row's layout text.
            if (data.size() <= 0) {
                return 1;
            }
            return data.size();
        }

        /**
         * Returns the position itself, not the row object.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            ViewHolder holder;
            // A recycled view carries its holder in the tag, so findViewById runs only when a row
            // view is first inflated.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.wifi_item, null);
                holder = new ViewHolder();

                holder.text_ip = vi.findViewById(R.id.txt_ip);
                holder.text_name = vi.findViewById(R.id.txt_name);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            try {

                /************  Set Model values in Holder elements ***********/

                holder.text_ip.setText(data.get(position).getIp());
                holder.text_name.setText(data.get(position).getName());

                animationView.setVisibility(View.GONE);


            } catch (Exception e) {
                animationView.setVisibility(View.GONE);
            }


            return vi;
        }

        /*********
         * Create a holder Class to contain inflated xml file elements
         *********/
        public class ViewHolder {
            public TextView text_ip;
            public TextView text_name;

        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Home/Up button goes back.

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    /*
     *
     *
     *  EEA Consents Methods
     *
     */

    private void AdMobConsent() {
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        // Ads are always hidden; the consent branch never runs.
        if (false) {
            // Inner branches: when offline the banner is hidden; EEA users without stored consent
            // go to KingsClass.DoConsentProcess, while EEA users with consent and all other users
            // go to AdsProcess.
            if (KingsClass.isOnline(ConnectedActivity.this)) {
                boolean eea = FastSave.getInstance().getBoolean("EEA_USER", false);
                if (eea) {
                    boolean is_set = FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false);
                    if (is_set) {
                        AdsProcess();
                    } else {
                        KingsClass.DoConsentProcess(ConnectedActivity.this, ConnectedActivity.this);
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
        // A banner is requested only when GOOGLE_PLAY_STORE_USERS_ONLY is stored as true;
        // otherwise the ad area is hidden.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            LoadAd();
        } else {
            HideViews();
        }
    }

    private void LoadAd() {
        try {
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.VISIBLE);

            LoadBannerAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void LoadBannerAd() {
        try {
            Bundle extras = new Bundle();
            // The "npa" extra set to "1" asks AdMob for non-personalized ads; it is attached only
            // when SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
            }

            AdView adView = new AdView(this);
            // The banner is created in code and added to the ad_layout container at full width and
            // wrapping height.
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(KingsHelper.admob_banner_ad_unit);
            adView.loadAd(banner_adRequest);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.addView(adView, layoutParams);


        } catch (Exception vv) {
            vv.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // onResume already runs on the main thread, so runOnUiThread executes AdMobConsent
            // right away, on every resume.
            ConnectedActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    AdMobConsent();
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }

    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        connected_activity = null;
    }

    @Override
    public void onBackPressed() {
        // finish runs after the default back handling. The stored row count for this SSID is then
        // saved as a string under "connected" in the "boost" preferences.
        super.onBackPressed();
        BackScreen();


        SharedPreferences.Editor editor = getSharedPreferences("boost", MODE_PRIVATE).edit();
        editor.putString("connected", "" + databaseHelper.getwifilist(ssid).size());
        editor.apply();

    }

    private void BackScreen() {
        finish();
        // Replaces the default exit transition with a fade.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}

/*
 * Lists nearby Wi-Fi networks from a system scan in two lists: every network labelled Protected or
 * Unprotected, and only the open ones. onCreate registers two broadcast receivers for the
 * scan-results action and starts a scan. When results arrive, each receiver rebuilds its SSID
 * array and sets a fresh adapter on its ListView. CustomAdapter reads the shared vct_status vector
 * by row position, and WifiReceiver fills that vector in the same order as the ssids array.
 * onResume runs the ad decision, which hides the ad container, and onDestroy unregisters both
 * receivers.
 */
package com.king.wifi.securityboost.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.king.wifi.securityboost.KingsClass;
import com.king.wifi.securityboost.KingsHelper;
import com.king.wifi.securityboost.R;

import java.util.List;
import java.util.Vector;

public class WifiListActivity extends AppCompatActivity {
    /**
     * Static handle to the running screen. It is set in onCreate and onResume, cleared in
     * onDestroy, and passed to the consent process.
     */
    public static Activity wifi_list_activity;
    ActionBar actionBar;

    /**
     * Both managers come from the same application-level Wi-Fi service; each receiver reads scan
     * results through its own handle.
     */
    private WifiManager mainWifi;
    private WifiManager mainWifi1;
    private WifiReceiver receiverWifi;
    private OpenWifiReceiver receiverOpenWifi;
    private List<ScanResult> wifiList;
    private List<ScanResult> wifiList1;
    private LocationManager locationManager;

    /**
     * Holds one SSID per scan result, in scan order, index-aligned with vct_status.
     */
    private String ssids[];
    /**
     * Holds only the SSIDs of results whose capabilities mention neither WEP nor WPA.
     */
    private String openSsids[];
    ListView list_nsecure;
    private CustomAdapter adapter;
    private OpenWifiAdapter openAdapter;
    /**
     * Per-row status strings for the secure list. CustomAdapter calls vct_status.get(position), so
     * after each scan this must hold at least as many entries as ssids.
     */
    Vector<String> vct_status;
    RelativeLayout rel_fb_ad_layout,rel_native_ad;

    //Facebook Native Ads
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;

    //Admob Native Ad
    UnifiedNativeAd unified_native_ad;
    AdRequest native_ad_request;

    ListView list_secure;
    TextView txt_head,txt_ns,txt_s;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifilist);
        wifi_list_activity = this;

        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Created before the receivers are registered, because WifiReceiver clears and refills it
        // on every broadcast.
        vct_status=new Vector<String>();

        txt_head=findViewById(R.id.txt_head);
        txt_head.setText("Wifi Status");

        txt_ns=findViewById(R.id.txt_ns);
        txt_s=findViewById(R.id.txt_s);

        list_secure = findViewById(R.id.list_secure);
        list_nsecure = findViewById(R.id.list_nsecure);

        mainWifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mainWifi1 = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        receiverWifi = new WifiReceiver();
        receiverOpenWifi = new OpenWifiReceiver();
        // Both receivers listen for the same action, so every finished scan refreshes both lists.
        // They write separate arrays and adapters.
        registerReceiver(receiverWifi, new IntentFilter(
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        registerReceiver(receiverOpenWifi, new IntentFilter(
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        locationManager = (LocationManager) this
                .getSystemService(LOCATION_SERVICE);

        // startScan only requests a scan. Results come back asynchronously through the
        // SCAN_RESULTS_AVAILABLE_ACTION broadcast handled by the receivers.
        mainWifi.startScan();
        mainWifi1.startScan();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // The home arrow closes the screen through BackScreen, so it gets the same fade
            // transition as the back key.
            BackScreen();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        wifi_list_activity=this;
        try {
            // onResume already runs on the UI thread, so runOnUiThread executes the ad decision at
            // once rather than queuing it.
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

    /**
     * Outside the forced hide, the decision goes as follows. When online, an EEA user who has set
     * consent gets AdsProcess, and an EEA user without consent goes through the consent process. A
     * non-EEA user gets AdsProcess. When offline, the ad container is hidden.
     */
    private void AdMobConsent() {

        // Ads are always hidden on this screen
        if (FastSave.getInstance().getBoolean("REMOVE_ADS",false) || true){
            HideViews();
        }
        else {
            //Showing Ads
            if (KingsClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER",false)){
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false)) {
                        AdsProcess();
                    }
                    else
                    {
                        KingsClass.DoConsentProcess(this,wifi_list_activity);
                    }
                }
                else {
                    AdsProcess();
                }
            }
            else{
                HideViews();
            }
        }
    }

    private void AdsProcess() {
        // Ads load only when this stored flag is true; otherwise the container is hidden.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY",false)==true){
            LoadAd();
        }
        else
        {
            HideViews();
        }
    }

    private void HideViews() {
        // The container is looked up on every call and set to GONE, so it takes no layout space.
        rel_native_ad=findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
    }

    private void LoadAd() {
        try {
            // The container is made visible before the ad arrives. Any exception while starting
            // the load is only printed.
            rel_native_ad=findViewById(R.id.ad_layout);
            rel_native_ad.setVisibility(View.VISIBLE);
            LoadUnifiedNativeAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void LoadUnifiedNativeAd() {
        // Each loaded ad gets a freshly inflated view. The frame is emptied before the view is
        // added, so at most one ad view is ever shown.
        AdLoader.Builder builder = new AdLoader.Builder(WifiListActivity.this, KingsHelper.ad_mob_native_ad_id);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout =
                        findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.native_ad_unified, null);
                PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Methods in the NativeAdOptions.Builder class can be
        // used here to specify individual options settings.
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
                // A failed load is only logged, and the container stays visible as LoadAd left it.
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();

        // The npa=1 extras are attached only when SHOW_NON_PERSONALIZE_ADS is stored as true;
        // otherwise the request carries no extras.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)){
            native_ad_request=new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }else {
            native_ad_request=new AdRequest.Builder()
                    .build();
        }

        adLoader.loadAd(native_ad_request);
    }

    private void PopulateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView nativeAdView) {
        // Keeps the loaded ad in a field so it outlives this call.
        unified_native_ad = unifiedNativeAd;

        VideoController mVideoController = unified_native_ad.getVideoController();


        mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Set the other ad views.
        View iconView = nativeAdView.findViewById(R.id.ad_app_icon);
        View headlineView = nativeAdView.findViewById(R.id.ad_headline);
        View bodyView = nativeAdView.findViewById(R.id.ad_body);
        View starRatingView = nativeAdView.findViewById(R.id.ad_stars);
        View priceView = nativeAdView.findViewById(R.id.ad_price);
        View storeView = nativeAdView.findViewById(R.id.ad_store);
        View advertiserView = nativeAdView.findViewById(R.id.ad_advertiser);
        View callToActionView = nativeAdView.findViewById(R.id.ad_call_to_action);

        // Registering each asset view with the ad view tells the SDK which views belong to the ad
        // before it is bound.
        nativeAdView.setIconView(iconView);
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setBodyView(bodyView);
        nativeAdView.setStarRatingView(starRatingView);
        nativeAdView.setPriceView(priceView);
        nativeAdView.setStoreView(storeView);
        nativeAdView.setAdvertiserView(advertiserView);
        nativeAdView.setCallToActionView(callToActionView);


        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
        nativeAdView.setMediaView(mediaView);


        // The static image view is always hidden because the media view set just above displays
        // the main content.
        ImageView ivadimage = nativeAdView.findViewById(R.id.ad_image);
        ivadimage.setVisibility(View.GONE);

        ((TextView) headlineView).setText(unifiedNativeAd.getHeadline());
        ((TextView) bodyView).setText(unifiedNativeAd.getBody());
        ((Button) callToActionView).setText(unifiedNativeAd.getCallToAction());

        // When the ad has no icon, the icon view is removed from layout. Otherwise the icon
        // drawable is shown.
        if (unifiedNativeAd.getIcon() == null) {
            iconView.setVisibility(View.GONE);
        } else {
            ((ImageView) iconView).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
            iconView.setVisibility(View.VISIBLE);
        }

        // A missing price, store, rating or advertiser hides its view but keeps its space
        // (INVISIBLE).
        if (unifiedNativeAd.getPrice() == null) {
            priceView.setVisibility(View.INVISIBLE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            ((TextView) priceView).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            storeView.setVisibility(View.INVISIBLE);
        } else {
            storeView.setVisibility(View.VISIBLE);
            ((TextView) storeView).setText(unifiedNativeAd.getStore());
        }

        if (unifiedNativeAd.getStarRating() == null) {
            starRatingView.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) starRatingView)
                    .setRating(unifiedNativeAd.getStarRating().floatValue());
            starRatingView.setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            advertiserView.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) advertiserView).setText(unifiedNativeAd.getAdvertiser());
            advertiserView.setVisibility(View.VISIBLE);
        }

        // These settings run after the null checks and override them. Body, stars and advertiser
        // end up visible, and price and store end up gone, whatever the ad supplied.
        bodyView.setVisibility(View.VISIBLE);
        starRatingView.setVisibility(View.VISIBLE);
        advertiserView.setVisibility(View.VISIBLE);
        priceView.setVisibility(View.GONE);
        storeView.setVisibility(View.GONE);


        // Binding comes last, after every asset view is registered and filled.
        nativeAdView.setNativeAd(unifiedNativeAd);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both scan receivers are registered in onCreate, so they are released here.
        unregisterReceiver(receiverWifi);
        unregisterReceiver(receiverOpenWifi);
        // Dropping the static reference keeps it from pointing at a destroyed activity.
        wifi_list_activity = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        // finish runs first, then the fade animations replace the default exit transition.
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Adapter for the open-network list. Each row shows one SSID with the failed animation, and
     * getItem returns the position rather than the SSID.
     */
    public class OpenWifiAdapter extends BaseAdapter {
        private Activity activity;
        private String[] data;
        private LayoutInflater inflater = null;
        int i = 0;

        public OpenWifiAdapter(Activity a, String[] d) {
            activity = a;
            data = d;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return data.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled. A new row is inflated only when none is passed in, and its views are
         * cached in a ViewHolder stored as the row's tag.
         */
        public View getView(final int position, View vi, ViewGroup parent) {
            ViewHolder holder = null;
            if (vi == null) {
                vi = inflater.inflate(R.layout.protected_item, null);
                holder = new ViewHolder();
                holder.text_name = vi.findViewById(R.id.txt_name);
                holder.animationView = vi.findViewById(R.id.animation_view_ripple);
                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();

            holder.text_name.setText(data[position]);
            // Every open network gets the same animation, because this list holds only networks
            // with no WEP or WPA.
            holder.animationView.setAnimation("failed.json");
            holder.animationView.setRepeatCount(1);

            return vi;
        }

        public class ViewHolder {
            public TextView text_name;
            public LottieAnimationView animationView;
        }
    }

    /**
     * Adapter for the full network list. The row at position p shows ssids[p] and takes its label,
     * animation and colour from vct_status.get(p).
     */
    public class CustomAdapter extends BaseAdapter {
        private Activity activity;
        private String[] data;
        private LayoutInflater inflater = null;
        int i = 0;

        public CustomAdapter(Activity a, String[] d) {
            activity = a;
            data = d;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return data.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View vi, ViewGroup parent) {
            ViewHolder holder = null;
            if (vi == null) {
                vi = inflater.inflate(R.layout.protected_item, null);
                holder = new ViewHolder();
                holder.text_name = vi.findViewById(R.id.txt_name);
                holder.text_status = vi.findViewById(R.id.txt_status);
                holder.animationView = vi.findViewById(R.id.animation_view_ripple);


                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();

            holder.text_name.setText(data[position]);
            // This relies on WifiReceiver having filled vct_status in the same order as the data
            // array.
            holder.text_status.setText(vct_status.get(position));

            // A recycled row keeps its old animation and colour unless a branch resets it.
            // WifiReceiver only ever adds these two exact strings, so one branch always matches.
            if(vct_status.get(position).equals("Protected")){
                holder.animationView.setAnimation("success.json");
                holder.animationView.setRepeatCount(1);
                // Protected rows get this parsed hex colour, and unprotected rows get the red
                // colour resource.
                holder.text_status.setTextColor(Color.parseColor("#00C885"));
            }
            else if(vct_status.get(position).equals("Unprotected")){
                holder.animationView.setAnimation("failed.json");
                holder.animationView.setRepeatCount(1);
                holder.text_status.setTextColor(getResources().getColor(R.color.red_btn_bg_color));
            }

            return vi;
        }

        public class ViewHolder {
            public TextView text_name;
            public TextView text_status;
            public LottieAnimationView animationView;
        }
    }

    class OpenWifiReceiver extends BroadcastReceiver {

        // Called when wifi scan results are available; lists the open networks
        public void onReceive(Context c, Intent intent) {

            // Uses two passes over the results: the first counts the open networks to size the
            // array exactly, and the second copies their SSIDs in scan order.
            wifiList1 = mainWifi1.getScanResults();
            int count = 0, count1 = 0;
            for (int i = 0; i < wifiList1.size(); i++) {

                // A result counts as open when its capabilities string contains neither "WEP" nor
                // "WPA"; any string containing "WPA2" also contains "WPA". For example,
                // "[WPA2-PSK-CCMP][ESS]" is skipped, while "[ESS]" counts.
                if (!(wifiList1.get(i).capabilities.contains("WEP")) && !(wifiList1.get(i).capabilities.contains("WPA")) && !(wifiList1.get(i).capabilities.contains("WPA2"))) {
                    count = count + 1;

                }
            }

            // With the results "[WPA2-PSK-CCMP][ESS]", "[ESS]" and "[WEP][ESS]", count is 1, so
            // the array holds one SSID.
            openSsids = new String[count];
            for (int i = 0; i < wifiList1.size(); i++) {

                // This test must match the counting pass exactly. If it matched more results,
                // openSsids[count1] would run past the end of the array.
                if (!(wifiList1.get(i).capabilities.contains("WEP")) && !(wifiList1.get(i).capabilities.contains("WPA")) && !(wifiList1.get(i).capabilities.contains("WPA2"))) {

                    openSsids[count1] = wifiList1.get(i).SSID;
                    count1 = count1 + 1;

                }
            }

            // The empty-list message shows only when no open network was found and hides again on
            // a later non-empty scan.
            if(openSsids.length == 0){
                txt_ns.setVisibility(View.VISIBLE);
            }
            else{
                txt_ns.setVisibility(View.GONE);
            }

            // A new adapter is built on every broadcast, replacing the previous list contents.
            openAdapter = new OpenWifiAdapter(WifiListActivity.this, openSsids);
            list_nsecure.setAdapter(openAdapter);


        }
    }


    class WifiReceiver extends BroadcastReceiver {
        // Called when wifi scan results are available; lists all networks with their status
        public void onReceive(Context c, Intent intent) {
            wifiList = mainWifi.getScanResults();

            int count = 0, count1 = 0;
            for (int i = 0; i < wifiList.size(); i++) {
                // Both branches increment count, so after this loop count equals wifiList.size().
                if (!(wifiList.get(i).capabilities.contains("WEP")) && !(wifiList.get(i).capabilities.contains("WPA")) && !(wifiList.get(i).capabilities.contains("WPA2"))) {
                    count = count + 1;
                } else {
                    count = count + 1;
                }
            }

            ssids = new String[count];
            // Statuses must line up with this scan's ssids
            vct_status.clear();
            for (int i = 0; i < wifiList.size(); i++) {

                // Both branches store the SSID and advance count1 alike. They differ only in the
                // status string appended, which keeps vct_status index-aligned with ssids.
                if (!(wifiList.get(i).capabilities.contains("WEP")) && !(wifiList.get(i).capabilities.contains("WPA")) && !(wifiList.get(i).capabilities.contains("WPA2"))) {

                    ssids[count1] = wifiList.get(i).SSID;

                    Log.e("ssid_name", ""+ssids[count1]);

                    count1 = count1 + 1;

                    vct_status.add("Unprotected");

                } else {
                    ssids[count1] = wifiList.get(i).SSID;

                    Log.e("ssid_name", ""+ssids[count1]);

                    count1 = count1 + 1;

                    vct_status.add("Protected");

                }
            }

            // The message for this list shows only when the scan returned no results at all.
            if(ssids.length == 0){
                txt_s.setVisibility(View.VISIBLE);
            }
            else{
                txt_s.setVisibility(View.GONE);
            }

            // The adapter reads vct_status at draw time, so the vector must stay as filled above
            // until the next scan.
            adapter = new CustomAdapter(WifiListActivity.this, ssids);
            list_secure.setAdapter(adapter);


        }


    }



}

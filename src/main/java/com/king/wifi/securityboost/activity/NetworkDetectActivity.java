/*
 * Runs a timed chain of six network checks: the Wi-Fi connection, the configured network, a DNS
 * lookup, an HTTPS fetch, the MAC address and the signal level. Each result is shown with a Lottie
 * animation and a label, and the chain ends with an overall success or failure animation and a
 * stored finish time. onCreate schedules the first check after 3000 ms, and each check schedules
 * the next the same way, so if every step completes the summary comes about 18 seconds later. The
 * DNS and HTTPS checks run on worker threads and report back through data_handler, while
 * detectionsummary reads their yes/no flags on the UI thread. Separately, onResume registers a
 * scan receiver and starts a timer that rescans every 2000 ms until onPause cancels both.
 */
package com.king.wifi.securityboost.activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.king.wifi.securityboost.KingsClass;
import com.king.wifi.securityboost.KingsHelper;
import com.king.wifi.securityboost.R;
import com.king.wifi.securityboost.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Apart from the two worker-thread bodies, the check methods run on the UI thread through
 * Handler.postDelayed callbacks, and each records its result in one of the six string flags.
 */
public class NetworkDetectActivity extends Activity {

    private LinearLayout adView;
    private NativeAdLayout nativeAdLayout;
    private NativeBannerAd nativeBannerAd;
    private Timer timer;

    LottieAnimationView animation_wifi,animation_network,animation_dns,animation_ssl,animation_arp,animation_signal,animation_success,animation_failed;

    WifiManager wifi;

    TextView txt_name,txt_wifi,txt_network,txt_dns,txt_ssl,txt_arp,txt_signal;
    ImageView img_wifi,img_network,img_dns,img_ssl,img_arp,img_signal;


    /**
     * Each flag holds "yes" or "no" and starts at "no", so a check that never records a result
     * counts as failed. They are volatile because worker threads write the dns and ssl flags and
     * the UI thread reads them.
     */
    volatile String ssl = "no", wificheck = "no", net = "no", dns = "no", arp = "no", signal = "no";

    WifiManager wifiManager;
    private WifiScanReceiver mWifiReceiver;

    RelativeLayout rel_success,rel_failed;

    RelativeLayout rel_fb_ad_layout;
    AdRequest banner_adRequest;


    private int mRefreshRateInSec = 2; // in seconds
    /**
     * Derived as 2 * 1000 = 2000 ms. A value above 0 makes onResume start timer polling; a value
     * of 0 instead leaves WifiScanReceiver to call updateView on each scan-results broadcast.
     */
    private int mRefreshRate = mRefreshRateInSec * 1000; // in ms

    /**
     * Starts at 0 and is raised by the repeat callbacks of the summary animation; reaching 2 turns
     * looping off.
     */
    int counter =0;

    /**
     * Holds the running instance from onCreate until onDestroy sets it back to null.
     */
    public static Activity network_detect_activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Wi-Fi is switched on and a scan requested before the layout is built, so cached scan
        // results may already exist when signalstrength reads them at the end of the chain.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiReceiver = new WifiScanReceiver();
        Utility.enableWifi(wifiManager);
        wifiManager.startScan();


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_networkdetect);

        network_detect_activity = NetworkDetectActivity.this;

        Typeface custom_font = Typeface.createFromAsset(getAssets(), "Sansation_Regular.ttf");

        TextView txt_header = findViewById(R.id.txt_header);

        txt_header.setTypeface(custom_font);

        rel_success = findViewById(R.id.rel_success);
        rel_failed = findViewById(R.id.rel_failed);

        rel_success.setVisibility(View.GONE);
        rel_failed.setVisibility(View.GONE);

        img_wifi = findViewById(R.id.img_wifi);
        img_network = findViewById(R.id.img_network);
        img_dns = findViewById(R.id.img_dns);
        img_ssl = findViewById(R.id.img_ssl);
        img_arp = findViewById(R.id.img_arp);
        img_signal = findViewById(R.id.img_signal);

        txt_name = findViewById(R.id.txt_name);
        txt_wifi = findViewById(R.id.txt_wifi);
        txt_network = findViewById(R.id.txt_network);
        txt_dns = findViewById(R.id.txt_dns);
        txt_ssl = findViewById(R.id.txt_ssl);
        txt_arp = findViewById(R.id.txt_arp);
        txt_signal = findViewById(R.id.txt_signal);

        txt_wifi.setTypeface(custom_font);
        txt_network.setTypeface(custom_font);
        txt_dns.setTypeface(custom_font);
        txt_ssl.setTypeface(custom_font);
        txt_arp.setTypeface(custom_font);
        txt_signal.setTypeface(custom_font);


        animation_wifi = findViewById(R.id.animation_view_wifi);
        animation_network = findViewById(R.id.animation_view_network);
        animation_dns = findViewById(R.id.animation_view_dns);
        animation_ssl = findViewById(R.id.animation_view_ssl);
        animation_arp = findViewById(R.id.animation_view_arp);
        animation_signal = findViewById(R.id.animation_view_signal);

        animation_success = findViewById(R.id.animation_view_success);
        animation_failed = findViewById(R.id.animation_view_failed);

        txt_wifi.setVisibility(View.GONE);
        txt_network.setVisibility(View.GONE);
        txt_dns.setVisibility(View.GONE);
        txt_ssl.setVisibility(View.GONE);
        txt_arp.setVisibility(View.GONE);
        txt_signal.setVisibility(View.GONE);


        // Makes the step title pulse vertically for as long as it is shown; see scaleView.
        scaleView(txt_name, 0f, 1f);

        txt_name.setText("wifi encryption");

        // Starts the check chain: after 3000 ms wifiencrypted runs on the UI thread and schedules
        // the next step in turn.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                wifiencrypted();

            }
        }, 3000);

    }





    /**
     * Copies until end of stream, reading at most 1024 bytes per call and writing exactly the
     * count read, so a short final read of 300 bytes writes 300 bytes, not the whole buffer.
     * Neither stream is closed here; the caller closes the input.
     */
    public static void copyInputStreamToOutputStream(InputStream in, OutputStream out) throws IOException, Exception {
        int c;
        byte buf[] = new byte[1024];
        while ((c = in.read(buf)) != -1) {
            out.write(buf, 0, c);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so it no longer points at a destroyed activity.
        network_detect_activity = null;
    }

    public void onPause() {
        // Stops the scan receiver and the polling timer before the activity leaves the foreground;
        // onResume sets both up again.
        setParametersReceiverBefore();
        super.onPause();
    }

    /**
     * Undoes setParametersReceiverAfter by unregistering the scan receiver, then cancelling and
     * purging the timer. Setting the field to null lets the next resume create a fresh one. The
     * catch absorbs any exception, such as the one unregisterReceiver throws for a receiver that
     * is not registered.
     */
    private void setParametersReceiverBefore() {

        try {
            unregisterReceiver(mWifiReceiver);
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called from onResume, so each resume builds a new Timer; a cancelled Timer cannot be
     * scheduled again.
     */
    private void setParametersReceiverAfter() {

        registerReceiver(mWifiReceiver, new IntentFilter(
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        // With mRefreshRate at 0 no timer starts, and updates depend only on the scan-results
        // broadcast.
        if (mRefreshRate > 0) {
            timer = new Timer();
            TimerTask mTask = new TimerTask() {
                public void run() {
                    // A TimerTask runs on the timer's own background thread, so the view work is
                    // handed to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateView();
                        }

                    });
                }

            };
            // The first run has no delay, and later runs start every mRefreshRate ms, which is
            // 2000 ms with the default of 2 seconds.
            timer.scheduleAtFixedRate(mTask, 0, mRefreshRate);
        }
    }

    /**
     * Keeps Wi-Fi on, asks for a new scan and then reads the cached results. Because startScan
     * does not wait, those results may come from an earlier scan.
     */
    private void updateView() {
        Utility.enableWifi(wifiManager);
        wifiManager.startScan();
        // A null list ends this update without logging anything or touching the info bar.
        List<ScanResult> scanResult = wifiManager.getScanResults();
        if (scanResult == null)
            return;

        updateNetworkStatus(scanResult);

        int sizewifi = scanResult.size();
        updateInfoBar(sizewifi);
    }

    /**
     * Logs the SSID of each scan result.
     */
    private void updateNetworkStatus(List<ScanResult> scanResult) {
        // Writes one log line per result; an empty list logs nothing.
        for (int i = 0; i < scanResult.size(); i++) {
            String SSID = scanResult.get(i).SSID;


            Log.e("receiver",""+SSID);


        }


    }

    private void updateInfoBar(int size_wifi) {


    }

    /**
     * Receives SCAN_RESULTS_AVAILABLE_ACTION broadcasts only while registered, between onResume
     * and onPause.
     */
    private class WifiScanReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // With the default mRefreshRate of 2000 this branch does nothing, because the timer
            // drives updates instead.
            if (mRefreshRate == 0) {
                updateView();
            }
        }

    }


    /**
     * Wi-Fi check: passes when the connection info reports an SSID, neither null nor the
     * "<unknown ssid>" placeholder reported while not connected. On a pass, the view
     * keeps its layout animation. Only a failure swaps in failed.json.
     */
    public void wifiencrypted() {

        wifi = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // Both fields hold the WifiManager from the application context; networkconnection reads
        // wifiManager next.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wifi.getConnectionInfo().getSSID();
        if (ssid != null && !ssid.equals(WifiManager.UNKNOWN_SSID)) {
            wificheck = "yes";


            animation_wifi.setVisibility(View.VISIBLE);


        }
        else
        {
            wificheck = "no";

            animation_wifi.setAnimation("failed.json");
            animation_wifi.playAnimation();
            animation_wifi.setVisibility(View.VISIBLE);


        }

        // The label slides in from the left whatever the result; only the animation differs
        // between pass and fail.
        txt_wifi.setVisibility(View.VISIBLE);
        txt_wifi.setAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));

        // The title now names the next check while the 3000 ms delay runs.
        txt_name.setText("Network Detection");


        new Handler().postDelayed(new Runnable() {
            public void run() {

                networkconnection();

            }
        }, 3000);
    }

    /**
     * Passes when a saved Wi-Fi configuration reports status CURRENT. The next step is scheduled
     * only inside the wifiInfo != null branch, so a null connection info, or any exception
     * absorbed below, ends the chain before the DNS check and the summary.
     */
    public void networkconnection() {

        try {

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {

                WifiConfiguration connectedWifiConfig = null;
                // getConfiguredNetworks can return null, for example with Wi-Fi off; that counts as
                // no current network.
                List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                if (configuredNetworks != null) {
                for (WifiConfiguration existingConfig : configuredNetworks) {
                    // The first configuration with status CURRENT is taken and the search stops
                    // there.
                    if (existingConfig.status == WifiConfiguration.Status.CURRENT) {
                        connectedWifiConfig = existingConfig;
                        break;
                    }
                }
                }


                if (connectedWifiConfig != null) {

                    Log.e("data", "go");



                    animation_network.setVisibility(View.VISIBLE);
                    net = "yes";

                } else {

                    animation_network.setAnimation("failed.json");
                    animation_network.playAnimation();
                    animation_network.setVisibility(View.VISIBLE);
                    net = "no";
                }


                txt_network.setVisibility(View.VISIBLE);
                txt_network.setAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));

                txt_name.setText("DNS security");
                // Schedules the DNS check after 3000 ms.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        dnssecurity();

                    }
                }, 3000);


            }

        } catch (Exception e) {

        }

    }

    /**
     * Resolves a fixed host name on a new thread, because Android rejects network I/O on the UI
     * thread. It reports through data_handler with message 1 on lookup failure and message 2 on
     * success. The label and the next step are set up at once without waiting, so the SSL check
     * starts 3000 ms later whether or not the lookup has finished.
     */
    public void dnssecurity() {

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                // Starting from an empty array means that after a failed lookup the loop below
                // runs zero times, so only message 1 is sent.
                InetAddress[] hostaddress = new InetAddress[0];
                try {
                    hostaddress = InetAddress.getAllByName("abc.com");
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    Log.e("hostaddress", "DNS fail");
                    dns = "no";


                    // Message 1 makes data_handler swap the DNS view to failed.json on the UI
                    // thread.
                    data_handler.sendMessage(
                            data_handler
                                    .obtainMessage(1));

                }

                // One message 2 goes out per returned address. A host with three addresses sends
                // three, and each one only makes the DNS animation visible again.
                for (InetAddress addr : hostaddress) {
                    Log.e("hostaddress", "" + addr.getHostAddress());

                    // The dns and ssl flags are written from worker threads and read later by
                    // detectionsummary on the UI thread. A lookup that has not finished by then
                    // leaves the flag at its earlier value.
                    dns = "yes";

                    data_handler.sendMessage(
                            data_handler
                                    .obtainMessage(2));



                }

            }
        });

        thread.start();


        txt_dns.setVisibility(View.VISIBLE);
        txt_dns.setAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));

        txt_name.setText("SSL security");
        // The SSL step is timed from here, not from the end of the lookup.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                sslsecurity();

            }
        }, 3000);
    }

    /**
     * Fetches a fixed HTTPS address on a new thread and reports through data_handler. Message 3
     * means building the URL, opening the connection or reading failed; message 4 means the whole
     * body was read. The next step is scheduled after 3000 ms without waiting for the download.
     */
    public void sslsecurity() {

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                InputStream in = null;
                URL u = null;
                try {
                    u = new URL("https://wikipedia.org");
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    ssl = "no";

                    data_handler.sendMessage(
                            data_handler
                                    .obtainMessage(3));

                }
                URLConnection c = null;
                try {
                    c = u.openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                    ssl = "no";

                    data_handler.sendMessage(
                            data_handler
                                    .obtainMessage(3));

                }
                try {
                    in = c.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                    ssl = "no";

                    data_handler.sendMessage(
                            data_handler
                                    .obtainMessage(3));
                }
                try {
                    // The whole response body is read and written to System.out, so ssl becomes
                    // "yes" only after the TLS connection and the full transfer both succeed.
                    copyInputStreamToOutputStream(in, System.out);
                    in.close();
                    ssl = "yes";

                    // Message 4 makes the SSL animation visible on the UI thread.
                    data_handler.sendMessage(
                            data_handler
                                    .obtainMessage(4));
                } catch (IOException e) {
                    e.printStackTrace();
                    ssl = "no";

                    data_handler.sendMessage(
                            data_handler
                                    .obtainMessage(3));
                } catch (Exception e) {

                }

            }
        });

        thread.start();

        txt_ssl.setVisibility(View.VISIBLE);
        txt_ssl.setAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));

        txt_name.setText("ARP security");
        // The ARP check follows 3000 ms after the HTTPS request thread starts.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                arpsecurity();

            }
        }, 3000);

    }

    /**
     * Decides on the UI thread from the MAC address string in the current connection info.
     */
    public void arpsecurity() {
        WifiManager wifiMan = (WifiManager) getApplicationContext().getSystemService(
                Context.WIFI_SERVICE );
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        String macAddr = wifiInfo.getMacAddress();
        Log.e("macaddress",""+macAddr);

        // Passes only when the reported address equals "02:00:00:00:00:00" exactly; any other
        // value selects the failed animation.
        if(macAddr.equals("02:00:00:00:00:00"))
        {

            animation_arp.setVisibility(View.VISIBLE);
            arp = "yes";
        }
        else
        {

            animation_arp.setAnimation("failed.json");
            animation_arp.playAnimation();
            animation_arp.setVisibility(View.VISIBLE);
            arp = "no";
        }

        txt_arp.setVisibility(View.VISIBLE);
        txt_arp.setAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));

        txt_name.setText("Signal stregth");
        new Handler().postDelayed(new Runnable() {
            public void run() {

                signalstrength();

            }
        }, 3000);

    }

    /**
     * Logs the level of every cached scan result, then judges only the connected network's RSSI,
     * bucketed into 5 levels numbered 0 to 4.
     */
    public void signalstrength() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        List<ScanResult> wifiScanList = wm.getScanResults();

        // The loop only prints levels and has no effect on the result.
        for (ScanResult result : wifiScanList) {
            int level = WifiManager.calculateSignalLevel(result.level, 5);
            System.out.println("Level is " + level + " out of 5");
        }

        int numberOfLevels = 5;
        WifiInfo connectionInfo = wm.getConnectionInfo();
        int connectedLevel = WifiManager.calculateSignalLevel(connectionInfo.getRssi(), numberOfLevels);
        System.out.println("Level is " + connectedLevel + " out of 5");

        // Level 0 fails and levels 1 to 4 pass. For example, an RSSI of -100 dBm maps to level 0
        // and fails, while -50 dBm maps to level 4 and passes.
        if(connectedLevel>0 && connectedLevel<6)
        {

            animation_signal.setVisibility(View.VISIBLE);
            signal = "yes";
        }
        else {

            animation_signal.setAnimation("failed.json");
            animation_signal.playAnimation();
            animation_signal.setVisibility(View.VISIBLE);
            signal = "no";
        }

        txt_signal.setVisibility(View.VISIBLE);
        txt_signal.setAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
        txt_name.setText("Done");
        // The summary runs at once, so it reads whatever DNS and SSL flags the worker threads have
        // written by this point.
        detectionsummary();

    }


    /**
     * Shows the success overlay only when all six flags equal "yes", and otherwise the failure
     * overlay, each with a looping Lottie animation bounded by counter. Both branches then record
     * the finish time.
     */
    public void detectionsummary() {
        if(wificheck.equals("yes")&&net.equals("yes")&&dns.equals("yes")&&ssl.equals("yes")&&arp.equals("yes")&&signal.equals("yes"))
        {

            Toast.makeText(this,"Network detection successful",Toast.LENGTH_SHORT).show();

            animation_success.setAnimation("success.json");
            animation_success.loop(true);
            animation_success.playAnimation();



            // Each repeat raises counter. On the second repeat loop(false) stops further looping,
            // and onAnimationEnd cancels the animator once counter is 2.
            animation_success.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                    Log.e("test","1");

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    Log.e("test","2");

                    if(counter==2)
                    {

                        animation.cancel();
                    }



                }

                @Override
                public void onAnimationCancel(Animator animation) {

                    Log.e("test","3");
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                    Log.e("test","4");

                    counter++;

                    if(counter==2)
                    {
                        animation_success.loop(false);
                    }

                    Log.e("repeatfailed",""+counter);


                }
            });


            rel_success.setVisibility(View.VISIBLE);


        }
        else
        {
            Toast.makeText(this,"Network detection failed",Toast.LENGTH_SHORT).show();

            rel_failed.setVisibility(View.VISIBLE);

            animation_failed.setAnimation("failed.json");
            animation_failed.loop(true);
            animation_failed.playAnimation();



            // Same repeat limit as the success listener, using the same counter field.
            animation_failed.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                    Log.e("test","1");

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    Log.e("test","2");

                    if(counter==2)
                    {

                        animation.cancel();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                    Log.e("test","3");
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                    Log.e("test","4");

                    counter++;
                    if(counter==2)
                    {
                        animation_failed.loop(false);
                    }
                    Log.e("repeatfailed",""+counter);

                }
            });
        }

        // Stores the finish time as milliseconds since the epoch, written as a string under
        // "timedetect" in the private "boost" preferences, so it must be parsed back to a long
        // before use. apply writes to disk asynchronously.
        long millis = System.currentTimeMillis();
        SharedPreferences preferences = getSharedPreferences("boost", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("timedetect", "" + String.valueOf(millis));
        editor.apply();


    }

    /**
     * Created during activity construction on the main thread, so this Handler binds to the main
     * looper. handleMessage therefore runs on the UI thread even when worker threads call
     * sendMessage.
     */
    private Handler data_handler = new Handler() {

        public void handleMessage(Message msg) {
            // Codes 1 and 3 swap in failed.json and play it for DNS and SSL respectively. Codes 2
            // and 4 only make the view visible with its layout animation, and other codes are
            // ignored.
            switch (msg.what) {
                case 1:
                    animation_dns.setAnimation("failed.json");
                    animation_dns.playAnimation();
                    animation_dns.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    animation_dns.setVisibility(View.VISIBLE);
                    break;

                case 3:
                    animation_ssl.setAnimation("failed.json");
                    animation_ssl.playAnimation();
                    animation_ssl.setVisibility(View.VISIBLE);
                    break;

                case 4:
                    animation_ssl.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };


    /**
     * Scales only the height, from startScale to endScale, around the view's bottom edge (pivot y
     * = 1 relative to self), so with 0 to 1 the text grows upward over 1000 ms.
     */
    public void scaleView(View v, float startScale, float endScale) {
        Animation anim = new ScaleAnimation(
                1f, 1f,
                startScale, endScale,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        anim.setFillAfter(true); // Needed to keep the result of the animation
        anim.setDuration(1000);
        // INFINITE with REVERSE makes the view grow for 1000 ms and shrink back for 1000 ms,
        // repeating until its animation is cleared or replaced.
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        v.startAnimation(anim);
    }



    /**
     * As written this reduces to HideViews, so the ad container is hidden on every resume.
     */
    private void AdMobConsent() {
        FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        // Ads are switched off here: the consent branch is never taken.
        if (false) {
            if (KingsClass.isOnline(this)) {

                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {


                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {


                        AdsProcess();

                    } else {

                        KingsClass.DoConsentProcess(this, this);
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

    /**
     * Loads the banner only when FastSave has GOOGLE_PLAY_STORE_USERS_ONLY set to true; otherwise
     * it hides the container.
     */
    private void AdsProcess() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {

            LoadAd();


        } else {

            HideViews();
        }
    }

    /**
     * Reveals the ad container before adding the banner. Any exception, such as a missing view, is
     * printed and the method returns.
     */
    private void LoadAd() {
        try {

            rel_ad_layout = findViewById(R.id.ad_layout);

            rel_ad_layout.setVisibility(View.VISIBLE);



            LoadBannerAd();




        } catch (Exception ed) {
            ed.printStackTrace();
        }
    }

    private void LoadBannerAd() {
        try {

            Bundle extras = new Bundle();
            // The "npa" = "1" extra asks AdMob for non-personalized ads; it is attached only when
            // SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {

                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {

                banner_adRequest = new AdRequest.Builder()
                        .build();
            }

            // The banner is built in code rather than inflated, so its size and unit id must be
            // set before loadAd.
            AdView bannerAdView = new AdView(this);



            bannerAdView.setAdSize(AdSize.SMART_BANNER);
            bannerAdView.setAdUnitId(KingsHelper.admob_banner_ad_unit);
            bannerAdView.loadAd(banner_adRequest);


            // Full width with wrap-content height lets the smart banner choose its own height.
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            rel_ad_layout = findViewById(R.id.ad_layout);

            rel_ad_layout.addView(bannerAdView, adParams);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the scan receiver and starts polling first, then runs the ad setup. runOnUiThread
     * executes that at once, because onResume already runs on the UI thread.
     */
    @Override
    public void onResume() {
        super.onResume();
        setParametersReceiverAfter();
        try {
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
     * Requires the layout to contain ad_layout; the view is looked up again on each call and
     * cached in rel_ad_layout.
     */
    private void HideViews() {


        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);



    }


    /**
     * Requests coarse and fine location plus WRITE_SETTINGS through TedPermission. Whether they
     * are granted or denied, the outcome is logged and KingsHelper.is_ad_closed is set to false.
     */
    private void CheckPermission()
    {
        TedPermission.with(this)
                .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_SETTINGS)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Log.e("Permission:", "Permission Granted!");
                        KingsHelper.is_ad_closed = false;
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        Log.e("Permission:", "Permission Denied!");
                        KingsHelper.is_ad_closed = false;
                    }
                })
                .check();
    }

    /**
     * super.onBackPressed already finishes the activity; BackScreen then calls finish again and
     * replaces the exit transition with a fade.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        BackScreen();


    }

    RelativeLayout rel_ad_layout;

    /**
     * Calling overridePendingTransition right after finish sets the fade-in and fade-out
     * animations used when leaving this screen.
     */
    private void BackScreen() {
        this.finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}

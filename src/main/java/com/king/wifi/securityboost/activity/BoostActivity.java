/*
 * Lists installed non-system apps that declare services and hold a granted Wi-Fi state permission,
 * and offers a boost that kills their background processes. onCreate fills two parallel vectors of
 * package names and labels, then backs the grid with the package vector. It reads the last boost
 * time from the "boost" preferences, turns it into minutes through diffTime, and shows the success
 * panel when that is between 1 and 59. A tap saves the current time, shows the progress panel and,
 * 5 seconds later, calls killBackgroundProcesses for each collected package. onResume runs the
 * ad-consent chain, which ends by hiding the ad layout or filling it with a banner.
 */
package com.king.wifi.securityboost.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.king.wifi.securityboost.KingsClass;
import com.king.wifi.securityboost.KingsHelper;
import com.king.wifi.securityboost.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class BoostActivity extends Activity {
    Button btn_boost;
    RelativeLayout rel_ad_layout,rel_fb_ad_layout;
    TextView txt_head;

    /**
     * Kept index-aligned: a package and its label are always added together, and the package
     * vector is the adapter's data.
     */
    Vector<String> vct_appname,vct_pkgname;
    GridView grid_apps;
    public static Activity boost_activity= null;
    PackageManager pm;
    int UID;
    String timesaved;
    /**
     * Whole minutes since the last boost; stays 0 when nothing is saved or diffTime fails.
     */
    long min = 0;
    CustomAdapter adapter;
    private LinearLayout  adView;

    long timecurrent;

    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    AdRequest banner_adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        boost_activity = this;
        txt_head = findViewById(R.id.txt_head);
        txt_head.setText("Network Boost");

        vct_appname = new Vector<String>();
        vct_pkgname = new Vector<String>();
        pm = this.getPackageManager();
        final List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_GIDS);

        for (ApplicationInfo appinfo : apps) {
            // FLAG_SYSTEM has the value 1, so this comparison is true exactly for system apps.
            if ((appinfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
                continue;
            else if ((appinfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1)
                continue;
            else {
                // The UID field must be set before the call, because getPermissionsByPackageName
                // reads it for the traffic counters.
                UID = appinfo.uid;
                Log.e("UID", ""+UID);
                getPermissionsByPackageName(appinfo.packageName);
            }
        }
        timecurrent = System.currentTimeMillis();
        SharedPreferences preferencesboost = getSharedPreferences("boost", Context.MODE_PRIVATE);
        // The time is stored as a decimal string of epoch milliseconds. When it is absent,
        // timesaved becomes "0", diffTime is not run, and min stays 0.
        if (preferencesboost.getString("time", null) != null) {
            timesaved = preferencesboost.getString("time", "No name defined");
            diffTime();
        } else {
            timesaved = "0";
        }

        Log.e("timesave1", ""+getDate(timecurrent, "hh:mm"));

        Log.e("timesave2", ""+getDate(Long.parseLong(timesaved), "hh:mm"));

         RelativeLayout rel_boost = findViewById(R.id.rel_boost);
        rel_boost.setVisibility(View.GONE);
    final    RelativeLayout rel_boost_success = findViewById(R.id.rel_boost_success);

        Log.e("minute", ""+min);
        // boosted within the last hour
        if(min > 0 && min <60){
            rel_boost_success.setVisibility(View.VISIBLE);
        }
        else{
            rel_boost_success.setVisibility(View.GONE);
        }
        LottieAnimationView animation_view_success = findViewById(R.id.animation_view_success);
        animation_view_success.setSpeed(0.5f);
        btn_boost = findViewById(R.id.btn_boost);
         btn_boost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long millis = System.currentTimeMillis();
                Date date = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String d = formatter.format(date);
                SharedPreferences pref = getSharedPreferences("boost", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // Written as a decimal string so that onCreate can hand it to Long.parseLong on
                // the next launch.
                editor.putString("time", "" + String.valueOf(millis));
                editor.putString("date", "" + d);
                editor.apply();

                rel_boost.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Log.e("pkgsize", "" + vct_pkgname.size());
                        // The list was built once in onCreate, so every tap kills the same
                        // packages even if apps changed since.
                        for (int i = 0; i < vct_pkgname.size(); i++) {
                            killAppBypackage(vct_pkgname.get(i));
                        }
                        rel_boost.setVisibility(View.GONE);
                        rel_boost_success.setVisibility(View.VISIBLE);

                    }
                };
                // The progress panel stays visible for this 5000 ms delay before the kills run and
                // the success panel replaces it.
                handler.postDelayed(runnable, 5000);

            }
        });
        grid_apps = findViewById(R.id.grid_apps);
        // The adapter keeps the same Vector reference, so it shows whatever the scan above
        // collected.
        adapter = new CustomAdapter(this, vct_pkgname);
        grid_apps.setAdapter(adapter);
        final RelativeLayout imageView = findViewById(R.id.image);
        imageView.setVisibility(View.VISIBLE);
        final RelativeLayout relimage = findViewById(R.id.rel_image);
        final View bar = findViewById(R.id.bar);
        Animation move = AnimationUtils.loadAnimation(this, R.anim.scan);
        bar.setVisibility(View.VISIBLE);
        bar.startAnimation(move);
        // The overlay stays visible while the scan bar animates or repeats and is hidden together
        // with the bar at the end.
        move.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                relimage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("animation2", "end");
                bar.setVisibility(View.GONE);
                relimage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
               Log.e("animation3", "repeat");
                relimage.setVisibility(View.VISIBLE);

            }
        });
        Handler handler2 = new Handler();
        Runnable runnable2 = new Runnable() {
            @Override
            public void run() {
                imageView.setVisibility(View.GONE);

            }
        };
        // Hides the image after 5 seconds, regardless of where the scan animation is.
        handler2.postDelayed(runnable2, 5000);
        }

        /**
         * Formats in the device's default time zone. For example, "hh:mm" is a 12-hour clock, so
         * 13:20 prints as 01:20.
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
         * Computes the difference in whole minutes between the two times in "yyyy-MM-dd HH:mm".
         * For example, 10:05 and 09:50 on the same day give 15, and a saved time one day earlier
         * at the same minute gives 1440.
         */
        public long diffTime() {
            try {
                // Both times are formatted and parsed back, so seconds are dropped: 10:05:59
                // against 10:05:01 gives 0.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date d1 = sdf.parse(getDate(timecurrent, "yyyy-MM-dd HH:mm"));
                Date d2 = sdf.parse(getDate(Long.parseLong(timesaved), "yyyy-MM-dd HH:mm"));

                long diff = d1.getTime() - d2.getTime();
                // The remainder minutes plus whole hours times 60 add up to the total minutes.
                // Example: 135 minutes gives 15 + 2*60 = 135.
                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000);


                min = diffMinutes + diffHours*60;
                Log.e("min", ""+min);



            } catch (Throwable e) {
                // On a parse failure min keeps its previous value, which is 0 on first use.
                e.printStackTrace();
            }
            return min;
        }

    /**
     * Walks every installed app and kills only the one whose name matches exactly, skipping system
     * apps and this app's own package.
     */
    private void killAppBypackage(String pkgName) {
           final  PackageManager pm = BoostActivity.this.getPackageManager();
            //get a list of installed apps.
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);

            ActivityManager mActivityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            String myPackage = getApplicationContext().getPackageName();

            for (ApplicationInfo packageInfo : packages) {

                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
                    continue;
                if (packageInfo.packageName.equals(myPackage))
                    continue;
                if(packageInfo.packageName.equals(pkgName)) {
                    mActivityManager.killBackgroundProcesses(packageInfo.packageName);
                }
            }
    }


    // ---Get the permissions of an application---
    protected String getPermissionsByPackageName( String packageName ){
        StringBuilder builder = new StringBuilder();

        try{
            PackageInfo  packageInfo = getPackageManager().getPackageInfo( packageName, PackageManager.GET_PERMISSIONS );
            PackageInfo  serviceInfo = getPackageManager().getPackageInfo( packageName,  PackageManager.GET_SERVICES);

            Log.e("serviceyesorno", ""+serviceInfo.services);

            int i=1;
            for(int x=0; x<packageInfo.requestedPermissions.length; x++){
                // only apps that declare services and have this permission granted
                if(serviceInfo.services != null) {
                    if ((packageInfo.requestedPermissionsFlags[x] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                        // This app and com.whatsapp are skipped entirely: nothing is collected and
                        // nothing is appended.
                        if (packageName.equals(getPackageName()) || packageName.equals("com.whatsapp")) {
                        } else {
                            String permission = packageInfo.requestedPermissions[x];

                            if (permission.equals("android.permission.ACCESS_WIFI_STATE") || permission.equals("android.permission.CHANGE_WIFI_STATE")) {
                                ApplicationInfo ai = null;
                                try {
                                    ai = pm.getApplicationInfo(packageName, 0);
                                } catch (final PackageManager.NameNotFoundException e) {
                                    ai = null;
                                    e.printStackTrace();
                                }
                                final String applicationName = (String) pm.getApplicationLabel(ai);
                                // Both Wi-Fi permissions can match for one package, so this check
                                // stops it being added twice and keeps the two vectors aligned.
                                if (!vct_pkgname.contains(packageName)) {
                                    vct_pkgname.add(packageName);
                                    vct_appname.add(applicationName);
                                }
                                Log.e("nameappservice", "" + applicationName);
                                pm.getApplicationIcon(ai);

                                double rcvdRxBytes;
                                double transmitTxBytes;
                                Log.e("abcdef123", ""+(double) TrafficStats.getUidUdpRxBytes(UID));
                                Log.e("abcdef1234", ""+(double) TrafficStats.getUidUdpRxBytes(UID));
                                // Byte counts are divided by 1048576 (2^20) to get MiB, e.g.
                                // 3145728 received bytes give 3.0. The UID used is the one
                                // onCreate set for the current package.
                                rcvdRxBytes  = TrafficStats.getUidRxBytes(UID);
                                double rcvdMb = rcvdRxBytes / 1048576;
                                Log.e("nameappservice1", "" + rcvdMb);
                                transmitTxBytes = TrafficStats.getUidTxBytes(UID) / (double) 1048576;
                                Log.e("nameappservice2", "" + transmitTxBytes);
                                final double totalInMb = rcvdMb + transmitTxBytes;
                                Log.e("nameappservice3", ""+totalInMb);
                            }
                            builder.append(i + ". " + permission + "\n");
                            i++;

                        }
                    }
                }
            }


        }catch(Exception ex){
            ex.printStackTrace();
        }

        return builder.toString();
    }

    /**
     * Decides between hiding the ad layout and the consent and ad path based on FastSave flags and
     * connectivity. EEA users without recorded consent are sent to KingsClass.DoConsentProcess
     * instead of loading ads.
     */
    private void AdMobConsent() {
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false) || true) {
            HideViews();
        } else {
            if (KingsClass.isOnline(BoostActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        KingsClass.DoConsentProcess(BoostActivity.this, BoostActivity.this);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        }
    }

    private void AdsProcess() {
        // A banner is loaded only when this flag is set; otherwise the ad layout is hidden.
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
            // The AdMob extra "npa"="1" requests non-personalized ads. The bundle is attached only
            // when SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                banner_adRequest = new AdRequest.Builder()
                        .build();
            }
            AdView adView = new AdView(BoostActivity.this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(KingsHelper.admob_banner_ad_unit);
            adView.loadAd(banner_adRequest);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            // The ad layout is looked up again here because LoadBannerAd reads the field itself
            // rather than relying on LoadAd having set it.
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.addView(adView, params);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reassigned on every resume, so the static reference points at the most recently resumed
        // instance.
        boost_activity = this;
        try {
            // onResume already runs on the UI thread, so the runnable executes immediately rather
            // than being queued.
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

    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }


    public class CustomAdapter extends BaseAdapter {

        private Activity activity;
        private LayoutInflater inflater = null;
        private Vector<String> data;
        int i = 0;

        public CustomAdapter(Activity a, Vector<String> vct_names) {
            activity = a;
            data = vct_names;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            // Returns the position, not the package name; callers needing the package must read
            // the vector.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }


        public View getView(final int position, View convertView, ViewGroup parent) {

            View vi = convertView;
            ViewHolder holder;
            // Recycled views reuse their ViewHolder from the tag, which avoids repeated
            // findViewById lookups while scrolling.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.grid_item, null);
                holder = new ViewHolder();
                holder.text_name = vi.findViewById(R.id.app_name);
                holder.img_app = vi.findViewById(R.id.img_app);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            ApplicationInfo ai;
            final PackageManager pm = getApplicationContext().getPackageManager();
            try {
                ai = pm.getApplicationInfo(data.get(position), 0);
            } catch (final PackageManager.NameNotFoundException e) {
                ai = null;
            }
            // A package uninstalled after the scan shows "(unknown)" instead of throwing.
            final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
            holder.text_name.setText(applicationName);


            Drawable icon = null;
            try {
                // The icon is looked up by package name; if the lookup fails, the image view keeps
                // whatever drawable it already held.
                icon = getPackageManager().getApplicationIcon(data.get(position));
                holder.img_app.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }



            return vi;
        }

        public class ViewHolder {
            public TextView text_name;
            public ImageView img_app;
        }


    }
}

/*
 * The host's part, for the start and the tests. Robolectric's phone starts bare; this gives it a
 * phone's state: Wi-Fi on and connected to a network at a loopback address of this machine, with
 * a gateway, a saved network, a few scan results, a connected network, GPS on, the location
 * permissions granted and an installed app that uses Wi-Fi. When a scan ends, a phone sends the
 * scan-results broadcast: Robolectric sends it itself while there are scan results, and
 * endScan() sends it for a scan that found nothing.
 */
package com.king.wifi.securityboost;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class Phone {
    public static final String SSID = "HomeNet";
    /** This phone's Wi-Fi address and its gateway's, which has a name (localhost) as routers do. */
    public static final String ADDRESS = "127.0.0.5", GATEWAY = "127.0.0.1";

    public static void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        shadowOf(info).setBSSID("02:11:22:33:44:01");
        shadowOf(info).setInetAddress(InetAddress.getByName(ADDRESS));
        shadowOf(info).setRssi(-55);
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setNetworkId(0);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = info.getIpAddress();
        dhcp.gateway = ByteBuffer.wrap(InetAddress.getByName(GATEWAY).getAddress())
                .order(ByteOrder.LITTLE_ENDIAN).getInt();
        shadowOf(wifi).setDhcpInfo(dhcp);
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"" + SSID + "\"";
        saved.status = WifiConfiguration.Status.CURRENT;
        wifi.addNetwork(saved);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance(SSID, "02:11:22:33:44:01", "[WPA2-PSK-CCMP][ESS]", -55, 2437),
                ShadowScanResult.newInstance("Office", "02:11:22:33:44:02", "[WEP][ESS]", -70, 2412),
                ShadowScanResult.newInstance("CityFree", "02:11:22:33:44:03", "[ESS]", -80, 2462)));

        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);

        install(app("com.example.mail", "Mail", ACCESS_WIFI_STATE));
    }

    /** An app that declares a service and holds the given permissions, granted. */
    public static PackageInfo app(String packageName, String label, String... permissions) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        app.applicationInfo.nonLocalizedLabel = label;
        app.requestedPermissions = permissions;
        app.requestedPermissionsFlags = new int[permissions.length];
        Arrays.fill(app.requestedPermissionsFlags, PackageInfo.REQUESTED_PERMISSION_GRANTED);
        ServiceInfo service = new ServiceInfo();
        service.packageName = packageName;
        service.name = packageName + ".SyncService";
        app.services = new ServiceInfo[] {service};
        return app;
    }

    /** Installs the app, with an icon. */
    public static void install(PackageInfo app) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(app);
        packageManager.setApplicationIcon(app.packageName, new ColorDrawable(Color.rgb(255, 160, 0)));
    }

    /** The launcher screen, from the launch intent that the manifest declares. */
    public static <T extends Activity> ActivityController<T> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the screen that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(Intent intent) throws Exception {
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Ends a Wi-Fi scan as a phone does, with the scan-results broadcast, and delivers it. */
    public static void endScan() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

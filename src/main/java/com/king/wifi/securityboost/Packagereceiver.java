/*
 * Reacts to package install and uninstall broadcasts by logging, showing a long toast and starting
 * DialogActivity in a new task, with "add" or "remove" under "pkg" and the package name under
 * "name". The permission helper reads the context and pm fields, and these are only assigned
 * inside onReceive, so it works only after a broadcast has been handled. For the own package or
 * com.whatsapp it toasts "consumed wifi" once per granted permission. For any other package it
 * toasts once per granted Wi-Fi state permission and returns the rest as a numbered list.
 */
package com.king.wifi.securityboost;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

public class Packagereceiver extends BroadcastReceiver {
    int UID;
    String appName;
    /**
     * Cached by onReceive, together with pm, so getPermissionsByPackageName can reach the package
     * manager later.
     */
    Context context;
    PackageManager pm;
    Activity activity;
    public void onReceive(Context context, Intent intent) {

         // Assigned before any branch, so both fields are set even when the action is neither
         // added nor removed.
         this.context = context;
         pm = context.getPackageManager();
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){

            Log.e(" BroadcastReceiver ","onReceive called  PACKAGE_REMOVED ");
            Toast.makeText(context, " onReceive !!!! PACKAGE_REMOVED", Toast.LENGTH_LONG).show();
            // Package broadcasts carry a "package:<name>" data URI, so the scheme-specific part is
            // the bare package name, e.g. "com.example.app".
            Log.e("pkgname1", ""+intent.getData().getEncodedSchemeSpecificPart());
            Intent i = new Intent(context.getApplicationContext(), DialogActivity.class);
            // A receiver's context is not an activity, so starting one from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("pkg","remove");
            i.putExtra("name",intent.getData().getEncodedSchemeSpecificPart());
            context.startActivity(i);
        }
        else if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){

            Log.e(" BroadcastReceiver ","onReceive called PACKAGE_ADDED");
            Toast.makeText(context, " onReceive !!!!.PACKAGE_ADDED", Toast.LENGTH_LONG).show();
            Intent i = new Intent(context.getApplicationContext(), DialogActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("pkg","add");
            i.putExtra("name",intent.getData().getEncodedSchemeSpecificPart());
            context.startActivity(i);
        }
    }

    /**
     * Returns lines such as "1. android.permission.INTERNET\n", numbered from 1, where the counter
     * grows only when a line is appended. Any exception is printed and whatever was built so far
     * is returned, so an unknown package gives "".
     */
    protected String getPermissionsByPackageName(String packageName ){
        StringBuilder builder = new StringBuilder();

        try{
            // Services are fetched by the second call.
            PackageInfo  packageInfo = context.getPackageManager().getPackageInfo( packageName, PackageManager.GET_PERMISSIONS );
            PackageInfo  serviceInfo = context.getPackageManager().getPackageInfo( packageName,  PackageManager.GET_SERVICES);

            Log.e("serviceyesorno", ""+serviceInfo.services);

            int i=1;
            for(int x=0; x<packageInfo.requestedPermissions.length; x++){
                // only apps that declare services and have this permission granted
                if (serviceInfo.services != null) {
                    if ((packageInfo.requestedPermissionsFlags[x] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                        // For these two packages a toast is shown for each granted permission and
                        // nothing is appended, so their result is always "".
                        if (packageName.equals(context.getPackageName()) || packageName.equals("com.whatsapp")) {
                            ApplicationInfo ai;
                            try {
                                ai = pm.getApplicationInfo(packageName, 0);
                            } catch (final PackageManager.NameNotFoundException e) {
                                ai = null;
                                e.printStackTrace();
                            }
                            final String applicationName = (String) pm.getApplicationLabel(ai);
                             Toast.makeText(context, applicationName + " consumed wifi", Toast.LENGTH_SHORT).show();
                        } else {
                            String permission = packageInfo.requestedPermissions[x];
                            if (permission.equals("android.permission.ACCESS_WIFI_STATE") || permission.equals("android.permission.CHANGE_WIFI_STATE")) {
                                ApplicationInfo ai;
                                try {
                                    ai = pm.getApplicationInfo(packageName, 0);
                                } catch (final PackageManager.NameNotFoundException e) {
                                    ai = null;
                                    e.printStackTrace();
                                }
                                final String applicationName = (String) pm.getApplicationLabel(ai);
                                Log.e("nameappservice", "" + applicationName);
                                Toast.makeText(context, applicationName + " consumed wifi", Toast.LENGTH_SHORT).show();
                                pm.getApplicationIcon(ai);
                            }
                            // Appended for every granted permission, Wi-Fi related or not, e.g.
                            // INTERNET then ACCESS_WIFI_STATE give "1. …" and "2. …".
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
}

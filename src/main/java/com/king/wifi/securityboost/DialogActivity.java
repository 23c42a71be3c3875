/*
 * Shows one of two panels, chosen by extras in the Intent that started it. "pkg" picks the
 * "remove" or "add" layout, and "name" is a package name whose application label fills the title.
 * onCreate reads both extras, skips the panel setup when name is this app's own package, and wires
 * two buttons. One button starts BoostActivity with clear-top in a new task; the other starts
 * NetworkDetectActivity.
 */
package com.king.wifi.securityboost;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.wifi.securityboost.activity.BoostActivity;
import com.king.wifi.securityboost.activity.NetworkDetectActivity;

public class DialogActivity extends Activity {

    RelativeLayout rel_appinstall, rel_appuninstall;
    TextView txt_title, txt_desc, txt_titleu, txt_descu;
    Button btn_go, btn_gou;
    String pkg, appName, name, text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        rel_appinstall = findViewById(R.id.rel_appinstall);
        rel_appuninstall = findViewById(R.id.rel_appuninstall);

        txt_title = findViewById(R.id.txt_title);
        txt_titleu = findViewById(R.id.txt_titleu);
        txt_desc = findViewById(R.id.txt_desc);
        txt_descu = findViewById(R.id.txt_descu);
        btn_go = findViewById(R.id.btn_go);
        btn_gou = findViewById(R.id.btn_gou);

        // Both extras are required: a missing name throws at the equals check below, and a missing
        // pkg throws inside opendialog.
        Intent i = getIntent();
        pkg = i.getStringExtra("pkg");
        name = i.getStringExtra("name");
        // No dialog for events about this app itself
        if (!name.equals(getPackageName())) {
            opendialog();
        }
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DialogActivity.this,
                        BoostActivity.class);
                // CLEAR_TOP finishes any activities above an existing BoostActivity in its task,
                // and NEW_TASK lets the start happen from this dialog's task.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

            }
        });

        btn_gou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DialogActivity.this,
                        NetworkDetectActivity.class);
                startActivity(i);

            }
        });
    }

    /**
     * Fills in whichever layout matches the event. If the package is not found, as after an
     * uninstall, the title shows the package name.
     */
    public void opendialog() {
        try {
            PackageManager packageManager = this.getPackageManager();
            ApplicationInfo applicationInformation = packageManager.getApplicationInfo(name,
                    PackageManager.GET_META_DATA);
            // On success, the title shows the label the package manager reports rather than the
            // raw package name.
            appName = (String) packageManager
                    .getApplicationLabel(applicationInformation);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appName = name;
        }
        // Any pkg other than "remove" or "add" leaves both panels as the layout set them, with no
        // title or text filled in.
        if (pkg.equals("remove")) {
            text = "Uninstall successfully.Check network security";
            rel_appuninstall.setVisibility(View.VISIBLE);
            rel_appinstall.setVisibility(View.GONE);
            txt_titleu.setText(appName);
            txt_descu.setText(text);
        } else if (pkg.equals("add")) {
            text = "App installed.it consumes wifi";
            rel_appuninstall.setVisibility(View.GONE);
            rel_appinstall.setVisibility(View.VISIBLE);
            txt_title.setText(appName);
            txt_desc.setText(text);
        }
    }
}

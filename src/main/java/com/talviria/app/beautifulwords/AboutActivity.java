/*
 * Shows the about screen: a title, a back control that closes the activity, and a version line
 * made of the vesiontext string followed by the installed package's versionName.
 */
package com.talviria.app.beautifulwords;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talviria.app.beautifulimageshow.R;

/** 关于：应用名和版本号。 */
public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.about_title);
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            // Looks up this app's own package; if that throws NameNotFoundException, the version
            // line keeps whatever text the layout gives it and the stack trace is only printed.
            String ver = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.about_version_tv)).setText(getString(R.string.vesiontext) + ver);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows either the privacy policy or the user agreement in one shared layout, choosing both title
 * and body from a single boolean extra, with a back control that finishes.
 */
package com.talviria.app.beautifulwords;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talviria.app.beautifulimageshow.R;

/** 隐私政策；extra userPravicy 为 true 时显示用户协议。 */
public class ShowPravicyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pravicy_layout);
        // Without the extra the value is false, so the privacy policy is the default.
        boolean userPravicy = getIntent().getBooleanExtra("userPravicy", false);
        ((TextView) findViewById(R.id.title_tv)).setText(userPravicy ? R.string.agreement_title : R.string.privacy_title);
        ((TextView) findViewById(R.id.pravicy_tv)).setText(userPravicy ? R.string.agreement_text : R.string.privacy_text);
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

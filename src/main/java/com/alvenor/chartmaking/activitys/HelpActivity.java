/*
 * Help screen. It inflates the help layout and, when ToolUtils.isMoreSDKVersion(19) holds, makes
 * the status bar translucent. It then looks up the back button, payment text and pay button; only
 * back gets a listener, which closes the screen.
 */
package com.alvenor.chartmaking.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.alvenor.chartmaking.utils.ToolUtils;
import com.talviria.app.beautifulwords.BaseActivity;
import com.talviria.app.beautifulimageshow.R;

public class HelpActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are filled by findViewById in onCreate and stay null before it runs.
     */
    Button back;
    TextView payedText;
    Button pay_btn;
    DialogPlus dialogPlus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        if(ToolUtils.isMoreSDKVersion(19)) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.
                    FLAG_TRANSLUCENT_STATUS);
        }
        back = (Button) findViewById(R.id.back);
        payedText = (TextView) findViewById(R.id.payed_help_tv);
        pay_btn = (Button) findViewById(R.id.pay_btn);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onClick(View view) {
    }
}

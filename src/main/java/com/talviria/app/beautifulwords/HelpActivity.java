/*
 * Help screen that shows a paid-state note and a pay button depending on codes from
 * ToolUtils.isPayedisNeedTime. These checks run again on every onResume, and the back button
 * simply finishes the activity.
 */
package com.talviria.app.beautifulwords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.pay.greatway.PayGreatWayActivity;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.util.ToolUtils;

public class HelpActivity extends BaseActivity implements View.OnClickListener{

    Button back,pay_btn;
    DialogPlus dialogPlus;
    TextView payedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        // Makes the status bar translucent only when ToolUtils.isMoreSDKVersion(19) holds.
        if (ToolUtils.isMoreSDKVersion(19)){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        back = (Button) findViewById(R.id.back);
        payedText=(TextView)findViewById(R.id.payed_help_tv);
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
        // These checks only ever make views visible and nothing here hides them again, so once
        // shown they stay shown for this instance. The note appears for any code other than 3 from
        // the false call, and the button appears only when the true call returns exactly 3.
        if(ToolUtils.isPayedisNeedTime(this,false) != 3){
            payedText.setVisibility(View.VISIBLE);
        }

        if(ToolUtils.isPayedisNeedTime(this,true) == 3){
            pay_btn.setVisibility(View.VISIBLE);
        }

        // Reassigned on every resume, with each call replacing the previous listener.
        pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtils.showPayActivity(HelpActivity.this);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Each handled id dismisses dialogPlus. Only envelopes_btn then opens PayGreatWayActivity,
        // and other ids fall through untouched.
        switch (v.getId()) {
            case R.id.cancel_btn:
                dialogPlus.dismiss();
                break;
            case R.id.text_tv:
               dialogPlus.dismiss();
                break;
            case R.id.alipay_btn:
                dialogPlus.dismiss();
                break;
            case R.id.envelopes_btn:
                dialogPlus.dismiss();
                startActivity(new Intent(HelpActivity.this, PayGreatWayActivity.class));
                break;

        }
    }
}

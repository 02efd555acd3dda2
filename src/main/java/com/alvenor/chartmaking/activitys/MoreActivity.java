/*
 * Builds a menu screen of tappable rows that open help, about or app-recommendation screens, and
 * uses ad and VIP checks to decide whether the remove-ads row appears. onCreate inflates the
 * layout and then calls initView. initView looks up each row and registers this activity as their
 * shared click handler, so onClick dispatches by view id. The back button has its own listener
 * that finishes the activity.
 */
package com.alvenor.chartmaking.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvenor.chartmaking.utils.ToolUtils;
import com.talviria.app.beautifulwords.AboutActivity;
import com.talviria.app.beautifulwords.BaseActivity;
import com.talviria.app.beautifulimageshow.R;

public class MoreActivity extends BaseActivity implements View.OnClickListener {

    protected RelativeLayout settingLayout;
    protected RelativeLayout showImageLayout, shuomingLayout;
    protected RelativeLayout goodAppLayout;
    protected RelativeLayout aboutLayout, removeAdLayout;
    protected Button back;

    String uid;
    private TextView unLockADText;
    private boolean isJustAD = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_layout);
        // When ToolUtils.isMoreSDKVersion(19) reports true, the status bar is made translucent so
        // the layout can draw beneath it.
        if (ToolUtils.isMoreSDKVersion(19))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // initView must run after setContentView, because every findViewById call in it reads the
        // inflated layout.
        initView();
        setInitView();
    }

    private void initView() {
        settingLayout = (RelativeLayout) findViewById(R.id.setting_rl);
        unLockADText= (TextView)findViewById(R.id.unlock_noad_tv);
        showImageLayout = (RelativeLayout) findViewById(R.id.showimages_rl);
        shuomingLayout = (RelativeLayout) findViewById(R.id.use_rl);
        goodAppLayout = (RelativeLayout) findViewById(R.id.goodapp_rl);
        aboutLayout = (RelativeLayout) findViewById(R.id.login_rl);
        removeAdLayout = (RelativeLayout) findViewById(R.id.removead_rl);
        settingLayout.setOnClickListener(this);
        showImageLayout.setOnClickListener(this);
        shuomingLayout.setOnClickListener(this);
        goodAppLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        removeAdLayout.setOnClickListener(this);
        back = (Button) findViewById(R.id.back);
        // The remove-ads row has four outcomes. If the basic ad switch is off, the row is hidden.
        // If it is on and the user is not VIP, the row keeps its listener, shows the unlock text
        // and isJustAD becomes false. If the user is VIP but ToolUtils.isShowAD is true, the row
        // keeps its listener and its default text. Otherwise the row is hidden.
        if(ToolUtils.basicAdSwitcher()) {
            if (!ToolUtils.isUnlockVip(MoreActivity.this)) {//不是VIP  就显示去除广告入口
                isJustAD=false;
                removeAdLayout.setOnClickListener(this);
                unLockADText.setText(getString(R.string.unlocktext));
            } else if(ToolUtils.isShowAD(MoreActivity.this)) {
                removeAdLayout.setOnClickListener(this);
            }else removeAdLayout.setVisibility(View.GONE);
        }else removeAdLayout.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setInitView() {

    }

    @Override
    public void onClick(View view) {
        // Only the help row, the about row and the app-recommendation row have cases here. Clicks
        // from the other rows registered in initView reach default and do nothing in this method.
        switch (view.getId()) {//去使用说明
            case R.id.use_rl:
                startActivity(new Intent(this, HelpActivity.class));
                // Both navigation cases follow startActivity with overridePendingTransition, so
                // the new screen slides in from the right while this one slides out to the left.
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.login_rl://去关于
                startActivity(new Intent(this, AboutActivity.class));
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
            case R.id.goodapp_rl:
                ToolUtils.goodApp(this);
                break;
            default:
                break;
        }
    }
}

/*
 * One boolean extra, read once in onCreate, drives the title, the description and the product name
 * passed to BillingStub.purchase; the purchase callback alone decides whether the screen closes.
 */
package com.talviria.app.beautifulwords;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.billingstub.BillingStub;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.util.ToolUtils;

/**
 * 解锁界面：extra isJustAD 为 true 时只卖去广告，否则卖会员。付款交给应用商店的计费服务，
 * 只有它报告已付款才会解锁；这里不记录任何解锁状态。
 */
public class NewUnlockActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlock_layout);
        // A missing extra reads as false, so by default the screen offers membership and requests
        // the "vip" product.
        final boolean isJustAD = getIntent().getBooleanExtra("isJustAD", false);
        ((TextView) findViewById(R.id.title_tv)).setText(isJustAD ? R.string.unlock_ad_title : R.string.unlock_vip_title);
        ((TextView) findViewById(R.id.unlock_desc_tv)).setText(isJustAD ? R.string.unlock_ad_desc : R.string.unlock_vip_desc);
        findViewById(R.id.back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.unlock_buy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isJustAD is final so the anonymous listener can capture it; true requests
                // "remove_ads" and false requests "vip".
                BillingStub.purchase(NewUnlockActivity.this, isJustAD ? "remove_ads" : "vip", new BillingStub.PurchaseCallback() {
                    @Override
                    public void onPurchaseResult(boolean paid, String message) {
                        // The message is shown whatever the outcome; on a result that is not paid
                        // the screen stays open, so the user can tap buy again.
                        ToolUtils.showToast(NewUnlockActivity.this, message);
                        if (paid) {
                            finish();
                        }
                    }
                });
            }
        });
    }
}

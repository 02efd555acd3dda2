/*
 * Receives WeChat callback intents and turns a payment response into one call on a shared result
 * listener. Both onCreate and onNewIntent pass the current intent to wxApi with this activity as
 * handler, which leads to onResp. The listener and pay view context are static, so other code must
 * set them through the setters before the payment starts. onResp maps the response to a code and
 * message, reads and then clears the order saved under "PaySettings", and reports it.
 */
package com.torsaria.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class WXActivity extends Activity implements com.tencent.c.b.g.b_2 {
	private com.tencent.c.b.g.a_2 wxApi;
	private String orderId, goodsName;
	private Float amount;
	
	public static PayResultListener getPayResultListener() {
		return payResultListener;
	}
	
	static Context payViewContext;
	
	public static Context getPayViewContext() {
		return payViewContext;
	}

	public static void setPayResultListener(PayResultListener payResultListener) {
		WXActivity.payResultListener = payResultListener;
	}

	public static void setPayViewContext(Context context) {
		payViewContext = context;
	}

	static PayResultListener payResultListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        wxApi = com.tencent.c.b.g.c.a(this, PayView.getWxappid());
        wxApi.a(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Updating the stored intent keeps getIntent() matching the latest callback when this
		// activity is reused rather than recreated.
		setIntent(intent);
        wxApi.a(intent, this);
	}

	@Override
	public void onReq(com.tencent.c.b.d.a_2 arg0) {
	}

	@Override
	public void onResp(com.tencent.c.b.d.b_2 resp) {
		// 5: WeChat pay response
		if(resp.a() == 5) {
			// Only "0" yields code 0; failure and cancel both keep -1 and differ only in message,
			// for example -2 gives -1 with "用户取消".
			int code = -1;
			String msg ="";
           if(String.valueOf(resp.a).equals("0")){//成功  
        	   msg ="支付成功";
        	   code = 0;
           }else if(String.valueOf(resp.a).equals("-1")){
        	   msg = "支付失败";
           }else{
        	   msg = "用户取消";
           }
           
           SharedPreferences sp = getSharedPreferences("PaySettings", 0);
           sp.getString("appid", "");
           orderId = sp.getString("orderId", "");
           // Missing entries fall back to empty strings and 0f.
           amount = sp.getFloat("amount", 0f);
           goodsName = sp.getString("goodsName", "");
           //清除掉orderId,amount,goodsName
           SharedPreferences.Editor editor = sp.edit();  
           editor.remove("orderId");
           editor.remove("amount");
           editor.remove("goodsName");
           // Because the entries are removed, a later response for the same order reads only these
           // defaults.
           editor.commit();
           // Without a listener the saved order is still cleared, but the activity stays open and
           // the result is not reported.
           if(getPayResultListener() != null) {
        	   finish();
    		   payResultListener.onPayFinish(payViewContext,
    				   orderId, code, msg, 7, amount, goodsName);
    	   }

		}
	}

}

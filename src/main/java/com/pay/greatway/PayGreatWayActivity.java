/*
 * Hosts the unlock screen: a code typed into the text field is checked against
 * PayUtils.getPaySecret(), and a match records the paid state in preferences and a file, then
 * shows a confirmation dialog. One click handler serves the submit button, the two contact labels
 * and the Alipay button, while the back button has its own listener. Every way out of that dialog
 * also closes this activity.
 */
package com.pay.greatway;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.BaseActivity;
import com.talviria.app.beautifulwords.util.FileUtils;

public class PayGreatWayActivity extends BaseActivity implements
		View.OnClickListener {
	private Button submitBtn;
	private EditText secretEdit;
	private Button aliPay;
	private TextView copyQQ, copyWx;
	private Button back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_greatway_layout);
		// The translucent status bar flag is added only on API 19 and up, where the flag exists.
		if (com.talviria.app.beautifulwords.util.ToolUtils.isMoreSDKVersion(19)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		submitBtn = (Button) findViewById(R.id.submit_btn);
		secretEdit = (EditText) findViewById(R.id.secret_et);
		copyQQ = (TextView) findViewById(R.id.text21_tv);
		copyWx = (TextView) findViewById(R.id.text51_tv);
		submitBtn.setOnClickListener(this);

		copyQQ.setOnClickListener(this);
		copyWx.setOnClickListener(this);
		aliPay = (Button) findViewById(R.id.alipay_btn);
		aliPay.setOnClickListener(this);

		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Branches on the view id. Any click that matches none of the first three ids falls to the
		// last branch, which toasts a hint and closes the screen; here that means the Alipay
		// button.
		if (view.getId() == R.id.submit_btn) {
			if (secretEdit.getText() != null
					&& secretEdit.getText().toString() != null) {
				// The secret is built from the current month, day and hour, so a code matches only
				// within that same hour. An empty entry never matches because the secret always
				// has at least five digits.
				if (secretEdit.getText().toString()
						.equals(PayUtils.getPaySecret())) {
					// pay successful
					com.share.cool.PreferenceUtil.getInstance(PayGreatWayActivity.this)
							.putInt("isHavePay", 13);
					// The preference value and this file are both written before the dialog
					// appears, so the paid state is stored even if the user leaves without
					// touching the dialog.
					FileUtils.writeSDcard("payednoad", "payedTxt",
							PayGreatWayActivity.this);
					showPayedSuccess();
					Toast.makeText(
							PayGreatWayActivity.this,
							"恭喜你，你已成功解锁软件所有功能且帮你去除软件中所有广告，请放心使用吧，谢谢支持~",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(PayGreatWayActivity.this, "解锁码不正确，请确认后再试",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(PayGreatWayActivity.this, "请输入解锁码",
						Toast.LENGTH_LONG).show();
			}
		} else if (view.getId() == R.id.text21_tv) {
			com.talviria.app.beautifulwords.util.ToolUtils.addQQ(this);
		} else if (view.getId() == R.id.text51_tv) {
			com.talviria.app.beautifulwords.util.ToolUtils.clipboardText(this, "example_wechat", "微信号已经复制到剪贴板，快去微信粘贴添加吧");
		} else {
			com.talviria.app.beautifulwords.util.ToolUtils.showToast(PayGreatWayActivity.this, "请选择支付宝方式进行支付解锁软件所有功能");
			finish();
		}

	}

	/**
	 * Reuses a shared dialog layout, relabelling its first button and hiding the second. The help
	 * text, the visible button and the hidden one all dismiss the dialog and finish the activity.
	 */
	private void showPayedSuccess() {
		DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(this);
		dialogBuilder.setContentHolder(new ViewHolder(
				R.layout.checkbg_dialog_layout));
		dialogBuilder.setGravity(Gravity.CENTER);
		dialogBuilder.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogPlus dialog) {

			}
		});
		final DialogPlus dialogPlus = dialogBuilder.create();
		dialogPlus.show();
		View view = dialogBuilder.getHolder().getInflatedView();
		Button shipeiBtn = (Button) view.findViewById(R.id.shipei_btn);
		shipeiBtn.setText("我已知晓");
		Button zhijieBtn = (Button) view.findViewById(R.id.zhijie_btn);
		zhijieBtn.setVisibility(View.GONE);
		TextView textTv = (TextView) view.findViewById(R.id.text_tv);
		textTv.setText(getResources().getString(R.string.payed_help_text));
		textTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogPlus.dismiss();
				finish();
			}
		});
		shipeiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogPlus.dismiss();
				finish();
			}
		});
		zhijieBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogPlus.dismiss();
				finish();
			}
		});
	}
}

/*
 * Builds a settings screen whose rows each show one boolean from PreferenceUtil and open a
 * two-button DialogPlus to change it. initView reads each stored flag once to set the row labels
 * and makes this activity the click listener for the rows. onClick then sends each row either to
 * one dialog method or to another activity. In each dialog the first button writes true and the
 * second writes false to one key, then updates the matching row label, so label and stored value
 * stay in step without reading preferences again. The ad-removal row is shown, hidden or made
 * clickable by ToolUtils checks, and isJustAD records which branch ran, for NewUnlockActivity.
 */
package com.talviria.app.beautifulwords;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.wholewriter.json.DeviceUuidFactory;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.util.ToolUtils;

public class SettingActivity extends BaseActivity implements OnClickListener {


	protected Button back;
	protected RelativeLayout loginLayout, feedbackLayout, cropLayout, betterAppLayout, shipinLayout, ageLayout,
			removeAdLayout, recordLayout;
	private TextView shipinText, cropText, gaojiText, unLockADText;
	protected TextView age, notifyText, betterAppText, recordText;

	String uid;
	protected DialogPlus changAgeDialog;
	protected EditText dialogEdit;
	/**
	 * Passed as an extra to NewUnlockActivity; it stays true unless initView takes the branch
	 * where ToolUtils.isUnlockVipNeedTime returns false.
	 */
	private boolean isJustAD = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);
		if (ToolUtils.isMoreSDKVersion(19)) {// 4.4
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// initView must run after setContentView, because every findViewById lookup depends on the
		// inflated settings layout.
		initView();
		setInitView();
	}

	private void setInitView() {
	}

	/**
	 * A missing preference falls back to the default given at each read, so on a fresh install
	 * every row shows its false-state label except the shipin row, whose flag defaults to true.
	 */
	private void initView() {
		uid = new DeviceUuidFactory(SettingActivity.this).getDeviceUuid().toString();
		age = (TextView) findViewById(R.id.age_tv);
		shipinText = (TextView) findViewById(R.id.shipingitem_tv);
		cropText = (TextView) findViewById(R.id.crop_tv);
		gaojiText = (TextView) findViewById(R.id.instruct_tv);
		betterAppText = (TextView) findViewById(R.id.betterapp_tv);
		unLockADText = (TextView) findViewById(R.id.unlock_noad_tv);

		betterAppLayout = (RelativeLayout) findViewById(R.id.better_app_rl);
		shipinLayout = (RelativeLayout) findViewById(R.id.shipingitem_rl);
		cropLayout = (RelativeLayout) findViewById(R.id.crop_rl);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_rl);
		loginLayout = (RelativeLayout) findViewById(R.id.login_rl);
		ageLayout = (RelativeLayout) findViewById(R.id.age_rl);
		removeAdLayout = (RelativeLayout) findViewById(R.id.removead_rl);

		// removeAdLayout is not registered here; it gets this listener only inside the ad checks
		// below, and only in the branches that leave it visible.
		ageLayout.setOnClickListener(this);
		shipinLayout.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		cropLayout.setOnClickListener(this);
		betterAppLayout.setOnClickListener(this);

		back = (Button) findViewById(R.id.back);
		recordLayout = (RelativeLayout) findViewById(R.id.record_rl);
		recordText = (TextView) findViewById(R.id.record_tv);
		recordLayout.setOnClickListener(this);

		// Three outcomes. With the switcher on and isUnlockVipNeedTime false, the row is wired,
		// isJustAD becomes false and the label shows R.string.unlocktext. With isUnlockVipNeedTime
		// true, the row is wired only when both isShowAD and isShowV hold, and is hidden
		// otherwise. With the switcher off, the row is hidden.
		if (ToolUtils.basicAdSwitcher()) {
			if (!ToolUtils.isUnlockVipNeedTime(this, false)) {
				isJustAD = false;
				removeAdLayout.setOnClickListener(this);
				unLockADText.setText(getString(R.string.unlocktext));
			} else { // just AD
				if (ToolUtils.isShowAD(this) && ToolUtils.isShowV(this)) {
					removeAdLayout.setOnClickListener(this);
				} else {
					removeAdLayout.setVisibility(View.GONE);
				}
			}
		} else {
			removeAdLayout.setVisibility(View.GONE);
		}
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// Uses the same two strings that setBetterAppDialog writes, so on reopening the screen the
		// label matches the stored joinBetterApp value.
		if (PreferenceUtil.getInstance(this).getBoolean("joinBetterApp", false)) {
			betterAppText.setText(getResources().getString(R.string.joinbetter));
		} else {
			betterAppText.setText(getResources().getString(R.string.nojoinbetter));
		}

		// The age TextView displays the isImgUpdate flag, which setOpenNoSaveImg writes; the two
		// literal labels here have to match the ones that dialog sets.
		if (PreferenceUtil.getInstance(this).getBoolean("isImgUpdate", false)) {
			age.setText("开启");
		} else {
			age.setText("关闭");
		}

		// isShiPinSet is the only flag in this method that defaults to true, so with no stored
		// value this row shows its first label.
		if (PreferenceUtil.getInstance(this).getBoolean("isShiPinSet", true)) {
			shipinText.setText("设置");
		} else {
			shipinText.setText("复制");
		}

		// cropText reflects isNewSave, written by setNewSaveType; recordText below reflects
		// isOpenNotice, written by setOpenNoNotice.
		if (PreferenceUtil.getInstance(this).getBoolean("isNewSave", false)) {
			cropText.setText("开启");
		} else {
			cropText.setText("关闭");
		}
		if (PreferenceUtil.getInstance(this).getBoolean("isOpenNotice", false)) {
			recordText.setText("开启");
		} else {
			recordText.setText("关闭");
		}
		// Makes the crop row visible whatever visibility the layout file gives it.
		cropLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * Shows the shared two-button dialog with its message and button texts replaced from string
	 * resources. Each button dismisses first, then stores isShiPinSet (true for the first button,
	 * false for the second) and relabels the row. Tapping the message text only dismisses and
	 * leaves the preference unchanged.
	 */
	private void setShipinSet() {
		DialogPlusBuilder builder = DialogPlus.newDialog(this);
		builder.setContentHolder(new ViewHolder(R.layout.opennosaveimg_dialog_layout));
		builder.setGravity(Gravity.CENTER);
		builder.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogPlus dialog) {

			}
		});
		// dialogPlus is final so the anonymous listeners below can dismiss it; the buttons are
		// looked up in the holder's inflated view only after create() and show().
		final DialogPlus dialogPlus = builder.create();
		dialogPlus.show();
		View dialogview = builder.getHolder().getInflatedView();
		Button shipeiBtn = (Button) dialogview.findViewById(R.id.shipei_btn);
		Button zhijieBtn = (Button) dialogview.findViewById(R.id.zhijie_btn);
		TextView textTV = (TextView) dialogview.findViewById(R.id.text_tv);
		textTV.setText(getResources().getString(R.string.shipintext));
		shipeiBtn.setText(getResources().getString(R.string.set));
		zhijieBtn.setText(getResources().getString(R.string.copy));
		textTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
		shipeiBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialogPlus.dismiss();
				PreferenceUtil.getInstance(SettingActivity.this).putBoolean("isShiPinSet", true);
				shipinText.setText(SettingActivity.this.getResources().getString(R.string.set));
			}
		});

		zhijieBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialogPlus.dismiss();
				PreferenceUtil.getInstance(SettingActivity.this).putBoolean("isShiPinSet", false);
				shipinText.setText(SettingActivity.this.getResources().getString(R.string.copy));
			}
		});
	}

	/**
	 * Uses the same layout as setShipinSet but keeps the layout's own texts; the first button
	 * stores isImgUpdate true and the second false, and the age row label is updated to match.
	 */
	private void setOpenNoSaveImg() {
		DialogPlusBuilder builder = DialogPlus.newDialog(this);
		builder.setContentHolder(new ViewHolder(R.layout.opennosaveimg_dialog_layout));
		builder.setGravity(Gravity.CENTER);
		builder.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogPlus dialog) {

			}
		});
		final DialogPlus dialogPlus = builder.create();
		dialogPlus.show();
		View dialogview = builder.getHolder().getInflatedView();
		Button shipeiBtn = (Button) dialogview.findViewById(R.id.shipei_btn);
		Button zhijieBtn = (Button) dialogview.findViewById(R.id.zhijie_btn);
		TextView textTV = (TextView) dialogview.findViewById(R.id.text_tv);
		textTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
		shipeiBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialogPlus.dismiss();
				PreferenceUtil.getInstance(SettingActivity.this).putBoolean("isImgUpdate", true);
				age.setText("开启");
			}
		});

		zhijieBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialogPlus.dismiss();
				PreferenceUtil.getInstance(SettingActivity.this).putBoolean("isImgUpdate", false);
				age.setText("关闭");
			}
		});
	}

	/**
	 * Stores isOpenNotice and updates the record row label, matching what initView shows.
	 */
	private void setOpenNoNotice() {
		// Reuses the opennosaveimg layout with a literal question as the message and keeps the
		// button texts from the layout.
		DialogPlusBuilder builder = DialogPlus.newDialog(this);
		builder.setContentHolder(new ViewHolder(R.layout.opennosaveimg_dialog_layout));
		builder.setGravity(Gravity.CENTER);
		builder.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogPlus dialog) {

			}
		});
		final DialogPlus dialogPlus = builder.create();
		dialogPlus.show();
		View dialogview = builder.getHolder().getInflatedView();
		Button shipeiBtn = (Button) dialogview.findViewById(R.id.shipei_btn);
		Button zhijieBtn = (Button) dialogview.findViewById(R.id.zhijie_btn);
		TextView textTV = (TextView) dialogview.findViewById(R.id.text_tv);
		textTV.setText("是否允许发送相关推送通知给您？");
		textTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
		shipeiBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialogPlus.dismiss();
				PreferenceUtil.getInstance(SettingActivity.this).putBoolean("isOpenNotice", true);
				recordText.setText("开启");

			}
		});

		zhijieBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialogPlus.dismiss();
				PreferenceUtil.getInstance(SettingActivity.this).putBoolean("isOpenNotice", false);
				recordText.setText("关闭");
			}
		});
	}

	/**
	 * Same pattern for joinBetterApp. The button texts are the same strings initView picks from,
	 * so after a choice the row label equals the chosen button's text.
	 */
	private void setBetterAppDialog() {

		DialogPlusBuilder builder = DialogPlus.newDialog(this);
		builder.setContentHolder(new ViewHolder(R.layout.opennosaveimg_dialog_layout));
		builder.setGravity(Gravity.CENTER);
		builder.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogPlus dialog) {

			}
		});
		final DialogPlus dialogPlus = builder.create();
		dialogPlus.show();
		View dialogview = builder.getHolder().getInflatedView();
		Button shipeiBtn = (Button) dialogview.findViewById(R.id.shipei_btn);
		shipeiBtn.setText(getResources().getString(R.string.joinbetter));
		Button zhijieBtn = (Button) dialogview.findViewById(R.id.zhijie_btn);
		zhijieBtn.setText(getResources().getString(R.string.nojoinbetter));
		TextView textTV = (TextView) dialogview.findViewById(R.id.text_tv);
		textTV.setText(getResources().getString(R.string.joinbetterapp));
		textTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
		shipeiBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialogPlus.dismiss();
				PreferenceUtil.getInstance(SettingActivity.this).putBoolean("joinBetterApp", true);
				betterAppText.setText(SettingActivity.this.getResources().getString(R.string.joinbetter));

			}
		});

		zhijieBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialogPlus.dismiss();
				PreferenceUtil.getInstance(SettingActivity.this).putBoolean("joinBetterApp", false);
				betterAppText.setText(SettingActivity.this.getResources().getString(R.string.nojoinbetter));
			}
		});

	}

	/**
	 * The only dialog built from newsavetype_dialog_layout; it relies on that layout having the
	 * same shipei_btn, zhijie_btn and text_tv ids, since a missing id makes findViewById return
	 * null and the setOnClickListener call throw.
	 */
	private void setNewSaveType() {
		DialogPlusBuilder builder = DialogPlus.newDialog(this);
		builder.setContentHolder(new ViewHolder(R.layout.newsavetype_dialog_layout));
		builder.setGravity(Gravity.CENTER);
		builder.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogPlus dialog) {

			}
		});
		final DialogPlus dialogPlus = builder.create();
		dialogPlus.show();
		View dialogview = builder.getHolder().getInflatedView();
		Button shipeiBtn = (Button) dialogview.findViewById(R.id.shipei_btn);
		Button zhijieBtn = (Button) dialogview.findViewById(R.id.zhijie_btn);
		TextView textTV = (TextView) dialogview.findViewById(R.id.text_tv);
		textTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
		shipeiBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialogPlus.dismiss();
				PreferenceUtil.getInstance(SettingActivity.this).putBoolean("isNewSave", true);
				cropText.setText("开启");
			}
		});

		zhijieBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialogPlus.dismiss();
				PreferenceUtil.getInstance(SettingActivity.this).putBoolean("isNewSave", false);
				cropText.setText("关闭");
			}
		});
	}

	/**
	 * Dispatches on the clicked view's id; each row registered in initView has a case here, and
	 * login_rl and feedback_rl both open AboutActivity with the same slide transition.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.age_rl:
			setOpenNoSaveImg();
			break;
		case R.id.shipingitem_rl:
			setShipinSet();
			break;
		case R.id.login_rl:
			startActivity(new Intent(this, AboutActivity.class));
			// overridePendingTransition has to follow startActivity for the animation to apply to
			// that launch.
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			break;
		case R.id.feedback_rl:
			startActivity(new Intent(this, AboutActivity.class));
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
			break;
		case R.id.crop_rl:
			setNewSaveType();
			break;
		case R.id.record_rl:
			setOpenNoNotice();
			break;
		case R.id.better_app_rl:
			setBetterAppDialog();
			break;
		case R.id.removead_rl:
			// isJustAD is read at click time, so it carries whatever initView decided for this
			// activity instance.
			Intent intent = new Intent(this, NewUnlockActivity.class);
			intent.putExtra("isJustAD", isJustAD);
			startActivity(intent);
		default:
			break;
		}
	}

}

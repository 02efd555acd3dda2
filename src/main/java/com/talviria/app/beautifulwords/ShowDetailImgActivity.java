/*
 * Shows one stored image full-screen in a zoomable SubsamplingScaleImageView, with its path below
 * it and a share button. The path comes from the imgPath extra or, if that is null or empty, from
 * the currentImgName preference. The activity shows a toast and closes when no path remains, the
 * file check fails, or no positive width is read. Double-tap zoom is set so the image spans twice
 * the screen width, and the path label hides once the zoom passes half that scale.
 */
package com.talviria.app.beautifulwords;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.alvenor.chartmaking.utils.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.share.cool.ShareUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.OnStateChangedListener;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.TextUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;

public class ShowDetailImgActivity extends Activity {

	private Button back;
	private SubsamplingScaleImageView imageView;
	private TextView imgPathText;
	private int[] imgWH;
	private int[] screenWH;
	private float doubleScale;
	private String imgPath;
	private TextView version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showbigimg_layout);
		if (ToolUtils.isMoreSDKVersion(19)) {// 4.4
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		imgPathText = (TextView) findViewById(R.id.imgpath_tv);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imgPath = getIntent().getStringExtra("imgPath");
		if (ToolUtils.isNullOrEmpty(imgPath)) {
			imgPath = PreferenceUtil.getInstance(this).getString("currentImgName", "");
		}
		if (ToolUtils.isNullOrEmpty(imgPath)) {
			ToolUtils.showToast(ShowDetailImgActivity.this, getString(R.string.deletenopics));
			finish();
			return;
		}
		if (!Bimp.isLoacalBitmapExit(this, imgPath)) {
			ToolUtils.showToast(ShowDetailImgActivity.this, getString(R.string.deletenopics));
			finish();
			return;
		}
		imgPathText.setText(getString(R.string.imgpath) + imgPath);
		screenWH = PixelUtil.getScreenWH(this);
		imgWH = Bimp.getWHByImgPath(this, imgPath);
		// The width is checked before the division below; with a zero width the float division
		// would give an infinite scale.
		if (imgWH == null || imgWH[0] <= 0) {
			ToolUtils.showToast(ShowDetailImgActivity.this, getString(R.string.deletenopics));
			finish();
			return;
		}
		// Scale at which the image is twice the screen width; for example, a 1080-pixel screen and
		// a 2160-pixel image give 1080 * 2 / 2160 = 1.0.
		doubleScale = screenWH[0] * 2.0f / imgWH[0];
		imageView = (SubsamplingScaleImageView) findViewById(R.id.imageView);
		imageView.setMinimumWidth(PixelUtil.getScreenWH(this)[0] / 2);
		imageView.setDoubleTapZoomScale(doubleScale);
		imageView.setImage(ImageSource.uri(imgPath));
		// setBackground exists from API 16; older versions get the same drawable through the
		// deprecated setBackgroundDrawable.
		if (ToolUtils.isMoreSDKVersion(16)) {
			imageView.setBackground(TextUtils.getWaterBitmapDrawable(ShowDetailImgActivity.this));
		} else {
			imageView.setBackgroundDrawable(TextUtils.getWaterBitmapDrawable(ShowDetailImgActivity.this));
		}
		imageView.setOnStateChangedListener(new OnStateChangedListener() {

			@Override
			public void onScaleChanged(float newScale, int origin) {
				// The threshold is half the double-tap scale, 0.5 in the example above; the
				// isShown checks stop each animation from restarting on every scale callback past
				// the threshold.
				if (newScale > doubleScale / 2) {
					if (imgPathText.isShown()) {
						imgPathText.setVisibility(View.INVISIBLE);
						imgPathText.startAnimation(
								AnimationUtils.loadAnimation(ShowDetailImgActivity.this, R.anim.push_bottom_out));
					}
				} else {
					if (!imgPathText.isShown()) {
						imgPathText.setVisibility(View.VISIBLE);
						imgPathText
								.startAnimation(AnimationUtils.loadAnimation(ShowDetailImgActivity.this, R.anim.push_bottom_in));
					}
				}

			}

			@Override
			public void onCenterChanged(PointF newCenter, int origin) {

			}
		});
		findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Shares the current image path, passing the same string resource as both text
				// arguments.
				ShareUtils.getInstance(ShowDetailImgActivity.this).shareSomethingByAccount(imageView,
						getResources().getString(R.string.sharethispic), getResources().getString(R.string.sharethispic), imgPath,
						false);
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// imageView is still null when onCreate returned early, so the check avoids a
		// NullPointerException; recycle releases the image the view has loaded.
		if (imageView != null) {
			imageView.recycle();
			imageView = null;
		}
	}

}

/*
 * Shows one image full-screen in a zoomable SubsamplingScaleImageView, with the file path in a
 * caption and a share button. The path comes from the imgPath intent extra, or else from the
 * currentImgName preference. The activity shows a toast and finishes when neither source gives a
 * path or Bimp reports that the file is absent. A scale listener hides the caption when the image
 * is zoomed in and shows it again when zoomed back out, and onDestroy releases the view's
 * resources.
 */
package com.alvenor.chartmaking.activitys;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.alvenor.chartmaking.utils.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.share.cool.ShareUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.talviria.app.beautifulwords.util.Bimp;
import com.alvenor.chartmaking.utils.ToolUtils;
import com.talviria.app.beautifulimageshow.R;

public class ShowDetailImgActivity extends Activity {
    private Button back;
    private SubsamplingScaleImageView  imageView;
    private int[] imgWH, screenWH;
    /**
     * Double-tap zoom target, fixed at 1.0. onScaleChanged uses half of it, 0.5, as the scale at
     * which the caption hides or reappears.
     */
    private float doubleScale;
    private TextView imgPathText;
    private String imgPath;
    private TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showbigimg_layout);
        if (ToolUtils.isMoreSDKVersion(19))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        imgPathText = (TextView) findViewById(R.id.imgpath_tv);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgPath = getIntent().getStringExtra("imgPath");
        // isNullOrEmpty treats a missing extra and an empty one alike, so either case falls back
        // to the stored preference.
        if (ToolUtils.isNullOrEmpty(imgPath)) {
            imgPath = PreferenceUtil.getInstance(this).getString("currentImgName", "");
        }
        if(ToolUtils.isNullOrEmpty(imgPath)){
            ToolUtils.showToast(this,getString(R.string.deletenopics));
            // The return after finish is needed because finish only schedules closing. Without it,
            // the setup below would still run with an unusable path.
            finish();
            return;
        }
        if (!Bimp.isLoacalBitmapExit(this,imgPath)){
            ToolUtils.showToast(this,getString(R.string.deletenopics));
            finish();
            return;
        }
        imgPathText.setText(getString(R.string.imgpath) + imgPath);
        doubleScale = 1.0f;
        imageView=(SubsamplingScaleImageView) findViewById(R.id.imageView);
        // The minimum width is half the screen width reported by PixelUtil, for example 540 px on
        // a screen 1080 px wide.
        imageView.setMinimumWidth(PixelUtil.getScreenWH(this)[0]/2);
        imageView.setDoubleTapZoomScale(doubleScale);
        imageView.setImage(ImageSource.uri(imgPath));
        imageView.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
            @Override
            public void onScaleChanged(float newScale, int origin) {
                // For example, at scale 0.8, which is above 0.5, a visible caption is hidden with
                // the push-out animation, and zooming back to 0.4 shows it again. The isShown
                // checks stop the animation from replaying on every scale step in the same
                // direction.
                if(newScale>doubleScale/2.0f) {
                    if (imgPathText.isShown()) {
                        imgPathText.setVisibility(View.INVISIBLE);
                        imgPathText.startAnimation(AnimationUtils.loadAnimation(ShowDetailImgActivity.this,
                                R.anim.push_bottom_out));
                    }
                }else{
                    if (!imgPathText.isShown()) {
                        imgPathText.setVisibility(View.VISIBLE);
                        imgPathText.startAnimation(AnimationUtils.loadAnimation(ShowDetailImgActivity.this,
                                R.anim.push_bottom_in));
                    }
                }
            }
            @Override
            public void onCenterChanged(PointF newCenter, int origin) {
            }
        });
        // Shares the file at imgPath with the image view as the anchor, using the same text for
        // the title and the message.
        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance(ShowDetailImgActivity.this).shareSomethingByAccount(
                        imageView,
                        getResources().getString(R.string.sharethispic),
                        getResources().getString(R.string.sharethispic),
                        imgPath, false);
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
        // imageView is still null when onCreate returned early, so the check covers that path.
        // recycle frees the view's decoded bitmaps, and the field is then cleared.
        if (imageView!=null) {
            this.imageView.recycle();
            this.imageView=null;
        }
    }
}

/*
 * Launch screen shown before the main activity. If SlideMainActivity is still alive and this
 * activity is not the task root, it records that in MyApplication.isMainHaveShow. It then shows
 * the privacy dialog on Android M and above, and on older versions only when ads are switched on
 * and ToolUtils.isFirstSplashShowAD says so. Every path ends in goToMainActivity, which either
 * just finishes (when started with the "appFront" extra) or opens SlideMainActivity and then
 * finishes. The canJump, mForceGoMain and isPrivacy flags follow the lifecycle so that a splash
 * that was stopped moves on to the main screen when it comes back.
 */
package com.talviria.app.beautifulwords;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.util.DialogUtils;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;

import java.io.File;

/**
 * Launch screen: shows the privacy dialog and then opens the main activity.
 */
public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    private FrameLayout container;

    public boolean canJump = false;
    private boolean isAPPFront, mForceGoMain, isPrivacy = false;
    private ImageView splashHolder;
    private int minSplashTimeWhenNoAD = 2000;
    private Handler handler = new Handler(Looper.getMainLooper());    // 创建Handler


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The main screen counts as already shown only when this activity sits on top of another
        // one in its task and at least one SlideMainActivity instance is alive.
        if (!isTaskRoot() && MyApplication.isMainActivityCount > 0) {
            MyApplication.isMainHaveShow = true;
        } else {
            MyApplication.isMainHaveShow = false;
        }
        setContentView(R.layout.activity_splash);
        container = this.findViewById(R.id.splash_container);
        splashHolder = this.findViewById(R.id.splash_holder);
        // "appFront" marks a splash shown over the running app; with it set, goToMainActivity only
        // finishes and the user returns to the previous screen.
        isAPPFront = getIntent().getBooleanExtra("appFront", false);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both privacy buttons act the same, and checkAndRequestPermission already calls
            // goToMainActivity before isPrivacy is set.
            DialogUtils.showPrivacy(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkAndRequestPermission();
                    isPrivacy = true;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkAndRequestPermission();
                    isPrivacy = true;
                }
            });
        } else {
            if (ToolUtils.basicAdSwitcher() && ToolUtils.isFirstSplashShowAD(this)) {
                DialogUtils.showPrivacy(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToMainActivity();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToMainActivity();
                    }
                });
            } else {
                goToMainActivity();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void checkAndRequestPermission() {
        goToMainActivity();
    }

    /**
     * Any denied entry gives false; an empty array gives true.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1024 with every permission granted creates the Fonts, .TopFonts and
        // Accessories folders; every outcome still moves on to the main screen, and a refusal also
        // shows a long toast about missing permissions.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File fontDir = FileUtils.getFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "Fonts");
                if (!fontDir.exists()) {
                    fontDir.mkdirs();
                }
                File topfontDir = FileUtils.getFilesDir(this, Environment.DIRECTORY_DOWNLOADS, ".TopFonts");
                if (!topfontDir.exists()) {
                    topfontDir.mkdirs();
                }
                File fileDir = FileUtils.getFilesDirForFile(this, "Accessories");
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
            }
            goToMainActivity();
        } else {
            goToMainActivity();
            Toast.makeText(this, "应用缺少必要的权限！请到手机设置中打开本软件所需要的权限。", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Needs two calls to move on: the first only sets canJump, and the second opens the main
     * screen, unless "appFront" is set, in which case it just finishes.
     */
    private void next() {
        if (isAPPFront) {
            finish();
        } else {
            if (canJump) {
                goToMainActivity();
            } else {
                canJump = true;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting here means a jump can only follow from a later onResume.
        canJump = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isAPPFront = getIntent().getBooleanExtra("appFront", false);
        System.out.println(" canJump " + canJump + " mForceGoMain " + mForceGoMain + "   isPrivacy " + isPrivacy);
        if (canJump && isPrivacy) {
            next();
        }
        // mForceGoMain is set in onStop, so a splash that was hidden and then resumed after the
        // privacy choice goes straight to the main screen.
        if (mForceGoMain && isPrivacy)
            goToMainActivity();
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed here, so they do not reach the default handling
        // while the splash is up.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    private void goToMainActivity() {
        if (isAPPFront) {
            finish();
        } else {
            startActivity(new Intent(SplashActivity.this, SlideMainActivity.class));
            // The placeholder image is shown and the container emptied before finish, so only the
            // placeholder remains visible while the activity closes.
            splashHolder.setVisibility(View.VISIBLE);
            this.container.removeAllViews();
            finish();
        }
    }
}

/*
 * Main screen built on BaseSlideMenuActivity. When the content view changes, it fills the main and
 * secondary menu layouts, wires the menu list and version label, and attaches one MainFragment
 * under a fixed tag. Menu positions map to screens and to actions such as sharing and clearing
 * edits. Some results are routed on to the fragment. The activity also keeps
 * MyApplication.isMainActivityCount up to date for SplashActivity and, on destroy, prunes old
 * files from the Cache directory.
 */
package com.talviria.app.beautifulwords;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.aretha.slidemenu.BaseSlideMenuActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.adapter.MenuListAdapter;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.my.MyPermissionUtil;
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.ExitlUtils;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;

import java.io.File;

public class SlideMainActivity extends BaseSlideMenuActivity implements OnClickListener {

    /**
     * The tag is how initView finds an existing MainFragment, so it must stay the same across
     * calls.
     */
    private static final String FRAGMENT_TAG = "main_fragment";
    private TextView exitText;
    private Fragment fragment;
    boolean mIsLoaded = false, isExitCancel;
    private int showADSize = 0;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        initView();
        // The delay is 1 ms when getSaveImageSize reports more than 1, and 50000 ms (50 seconds)
        // otherwise.
        if (ToolUtils.basicAdSwitcher() && ToolUtils.isShowAD(this)) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ToolUtils.showVipDialog(SlideMainActivity.this);
            }
            }, ToolUtils.getSaveImageSize(this) > 1 ? 1 : 50000);
        }
    }

    private void initView() {
        // Both layouts go through setSlideRole before the views inside them are looked up by id
        // below.
        setSlideRole(R.layout.mainactivity);
        setSlideRole(R.layout.layout_secondary_menu);
        setInitView();

        exitText = (TextView) findViewById(R.id.exit_tixing);


        // Looking the fragment up by tag first stops a second MainFragment from being added when
        // the content changes again.
        if ((fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG)) == null) {
            fragment = MainFragment.newInstance(this);
            ((MainFragment)fragment).setSlideMenu(getSlideMenu());

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment_container, fragment, FRAGMENT_TAG);
            ft.commit();
        }
        ToolUtils.basicAdSwitcher();
    }

    String posId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raised here and lowered in onDestroy, so SplashActivity can tell whether a main screen
        // instance is still alive.
        MyApplication.isMainActivityCount++;
        // userGoodApp runs 3000 ms after creation on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ToolUtils.userGoodApp(SlideMainActivity.this);
            }
        }, 3000);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Removing this key stops the support FragmentManager from restoring fragments from
            // saved state, so after a restart the lookup in initView finds nothing and adds a
            // fresh MainFragment.
            outState.remove("android:support:fragments"); // Clears bundle of FragmentManager saved state.
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.isMainActivityCount--;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File cmDir = FileUtils.getFilesDirForFile(this,"Cache");
            if (cmDir.isDirectory()) {
                File[] files = cmDir.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        // delete cached files older than one day
                        if (System.currentTimeMillis() - files[i].lastModified() > 24 * 60 * 60 * 1000)
                            files[i].delete();
                    }
                }

            }
        }

        isDestory = true;
    }

    private boolean isDestory = false;

    private void setInitView() {
        ListView listView = (ListView) findViewById(R.id.menuList_lv);
        MenuListAdapter adapter = new MenuListAdapter(this);
        listView.setAdapter(adapter);
        TextView verTV = (TextView) findViewById(R.id.version_tv);
        String packe = getPackageName();
        try {
            // The label is the vesiontext string followed by the installed versionName; if the
            // package lookup fails, the label is left unset.
            String ver = getPackageManager().getPackageInfo(packe, 0).versionName;
            String gonggao = getResources().getString(R.string.vesiontext);
            verTV.setText(gonggao + ver);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setMenuItemEvent(position);
            }
        });
        ToolUtils.basicAdSwitcher();
    }


    /**
     * position comes straight from the menu ListView backed by MenuListAdapter, so these cases
     * must follow that adapter's item order; any position above 7 does nothing.
     */
    public void setMenuItemEvent(int position) {
        Intent newact;
        switch (position) {
            case 0:
                Bimp.showDetailImg(this, null);
                break;
            case 1: {
                // Opens the grid of saved images handled by ShowImageActivity.
                newact = new Intent(this, ShowImageActivity.class);
                startActivity(newact);
            }
            break;
            case 2:
                //帮助中心
                newact = new Intent(this, HelpActivity.class);
                startActivity(newact);
                break;
            case 3:
                //清空编辑图
                deleteAllEdit();
                break;
            case 4:
                newact = new Intent(this, ChangeImgActivity.class);
                startActivity(newact);
                break;
            case 5:
                newact = new Intent(this, CoolFontActivity.class);
                startActivity(newact);
                break;
            case 6:
                //分享小编辑
                ToolUtils.share(this, getResources().getString(R.string.share_title), getResources().getString(R.string.share_summary));
                break;
            case 7: {
                newact = new Intent(this, SettingActivity.class);
                startActivity(newact);
            }

            default:
                return;
        }

    }

    /**
     * Builds a centred DialogPlus with the checkbg layout, relabelled as a confirmation: the
     * okrestart button dismisses and calls initAll, while the cancel button and a tap on the text
     * only dismiss.
     */
    private void deleteAllEdit() {
        final DialogPlusBuilder builder = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout))
                .setGravity(Gravity.CENTER).setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                    }
                });
        final DialogPlus dialog = builder.create();
        dialog.show();
        // The buttons and text are looked up in the holder's inflated view, which is taken after
        // the dialog has been created and shown.
        View dialogView = builder.getHolder().getInflatedView();
        Button shipeiBtn = (Button) dialogView.findViewById(R.id.shipei_btn);
        shipeiBtn.setText(getResources().getString(R.string.okrestart));
        Button zhijieBtn = (Button) dialogView.findViewById(R.id.zhijie_btn);
        zhijieBtn.setText(getResources().getString(R.string.cancel));
        TextView textTextView = (TextView) dialogView.findViewById(R.id.text_tv);
        textTextView.setText(getResources().getString(R.string.okrestart_text));
        textTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        shipeiBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                initAll();
            }
        });
        zhijieBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    private void initAll() {
        // Clearing is handed to MainFragment, and nothing happens if no fragment was attached.
        if (fragment != null) ((MainFragment) fragment).initAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // FLAG_SECURE blocks screenshots and screen recording of the window; it is lifted on each
        // resume once ToolUtils.isUnlockVip reports true.
        if (ToolUtils.isUnlockVip(this)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    public void setExitCancel(boolean isExitCancel) {
        this.isExitCancel = isExitCancel;
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; exiting is left to ExitlUtils.
        ExitlUtils.getInstance().exitApp(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 66 makes the fragment reload its fonts, and request code 7 hands the result
        // to the fragment's own onActivityResult.
        if (requestCode == 66) {
            if (fragment != null)
                ((MainFragment) fragment).refreshFont();
        } else if (requestCode == 7) {
            ((MainFragment) fragment).onActivityResult(requestCode, resultCode, data);
        }
        System.out.println("RootResult    " + requestCode + "   " + resultCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When MyPermissionUtil reports that it handled the request, the base class is not told
        // about it.
        if (MyPermissionUtil.onRequestPermissionsResult(requestCode, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}

/*
 * Hosts an image editor screen where a picked picture is previewed, resized with two rulers,
 * filtered through a thumbnail strip, cropped, sent for portrait cutout, and finally exported and
 * offered for viewing, wallpaper or sharing. The field path names the current image file. Loading,
 * cropping and cutout all replace it and then call setImg, which re-reads the file's bounds,
 * recomputes the display scale through setBili and re-initialises both rulers. Slow work such as
 * copying a picked image, cutout and export runs on plain threads and returns to the main thread
 * through runOnUiThread or a main-looper Handler before views are touched. Results of the gallery
 * and the two crop screens come back through onActivityResult, matched by the three request codes,
 * with cropPath chosen by crop before launch.
 */
package com.talviria.app.beautifulwords;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.share.cool.ShareUtils;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailCallback;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailItem;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailsAdapter;
import com.talviria.app.beautifulwords.cutout.FileUtil;
import com.talviria.app.beautifulwords.cutout.HttpUtil;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.GPUImageUtil;
import com.talviria.app.beautifulwords.util.ImagePickerUtil;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.DialogThridUtils;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 文件名：ChangeImgActivity
 */
public class ChangeImgActivity extends AppCompatActivity implements OnClickListener, ThumbnailCallback {

    private TextView cutoutText;
    private TextView beautifyText;
    private TextView cropText;
    private Button save;
    private Button back;
    private TextView biliText;
    /**
     * Shown only when setBili sees a size more than three screens in one dimension and more than
     * one screen in the other; otherwise kept INVISIBLE so the layout does not shift.
     */
    private TextView largetixing_tv;
    private TextView guanlianText;
    /**
     * Their values are the export width and height that the save action reads. In linked mode each
     * ruler's listener also moves the other ruler to keep the original ratio.
     */
    private DecimalScaleRulerView outWidthRuler, outHeightRuler;
    private LinearLayout rootView;

    private ImageView preivewImg;

    private ViewGroup container;

    /**
     * path is the current image file; null or empty means nothing is loaded, which setImg shows as
     * a placeholder and most actions reject with a toast. cropPath is the output file chosen by
     * crop before a crop screen starts, checked again in onActivityResult.
     */
    private String path, cropPath;

    private RecyclerView thumbListView;

    /**
     * Request code for the gallery pick started by openGallery; onActivityResult hands its
     * returned uri to doLoaclImage.
     */
    private final int LOCALIMG_REQUESTCODE = 1;

    /**
     * Request code for the in-app CropActivity; if its output file is missing, onActivityResult
     * falls back to the system crop intent.
     */
    private final int UESRCUTIMG_REQUESTCODE = 10;

    /**
     * Request code for the system crop intent, whose output is written to cropPath through
     * MediaStore.EXTRA_OUTPUT.
     */
    private final int CUTIMG_REQUESTCODE = 5;

    /**
     * Index chosen in the thumbnail strip, passed to GPUImageUtil for the preview and to
     * Bimp.setImgToNewWH for export; -1 before any pick and after onRemoveClick.
     */
    private int lvJinFlag = -1;

    /**
     * Pixel size of path from the bounds-only decode in setImg; always positive once setImg passes
     * its check, so the ratio math in the ruler listeners can divide by them.
     */
    private int orginalW, orginalH;

    private int imgType = 1;

    /**
     * True ties width and height to the original ratio; toggled by the guanlian_tv label in
     * onClick.
     */
    private boolean isGuanlian = true;

    /**
     * Wait dialog shared by the export in onClick and by doLoaclImage; a later call overwrites the
     * reference before the earlier one is closed.
     */
    private Dialog showLoading;

    /**
     * Set by the share button just before dismissing. The dismiss listener shares only when it is
     * true and then resets it, so outside taps or other buttons close the popup without sharing.
     */
    boolean isSaveShare;

    private Bitmap currentBitmap;

    /**
     * File uri of the image as it was before the latest doLoaclImage; cutoutImage reloads it when
     * the label asks to show the original.
     */
    private Uri orginalPhoto;

    /**
     * 抠图
     */
    String cutoutPath;

    /**
     * Wait dialog used only while a cutout is running; it is closed and nulled once the result is
     * shown.
     */
    Dialog loadingDialog;

    /**
     * Binds views and routes clicks to onClick. A long press on the preview always opens the
     * gallery, while a single tap does so only when no image is loaded. A missing "path" extra
     * leaves the placeholder image in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changeimg_activity);
        // Makes the status bar translucent when ToolUtils.isMoreSDKVersion(19) passes, so the
        // layout draws beneath it.
        if (ToolUtils.isMoreSDKVersion(19)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        back = (Button) findViewById(R.id.back);
        save = (Button) findViewById(R.id.save);
        cutoutText = (TextView) findViewById(R.id.cutout_tv);
        largetixing_tv = (TextView) findViewById(R.id.largetixing_tv);
        biliText = (TextView) findViewById(R.id.bili_tv);
        guanlianText = (TextView) findViewById(R.id.guanlian_tv);
        cropText = (TextView) findViewById(R.id.crop_tv);
        beautifyText = (TextView) findViewById(R.id.beautify_tv);
        outWidthRuler = (DecimalScaleRulerView) findViewById(R.id.outwidth_dsr);
        outHeightRuler = (DecimalScaleRulerView) findViewById(R.id.outheight_dsr);
        rootView = (LinearLayout) findViewById(R.id.root_ll);
        preivewImg = (ImageView) findViewById(R.id.ss);
        preivewImg.setOnClickListener(this);

        path = getIntent().getStringExtra("path");
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        guanlianText.setOnClickListener(this);
        cropText.setOnClickListener(this);
        beautifyText.setOnClickListener(this);
        cutoutText.setOnClickListener(this);
        preivewImg.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showInputImgTypeDialog();
                return true;
            }
        });
        // Called last so every ruler, label and the preview it touches is already bound.
        setImg();
    }

    /**
     * Builds the preview from path and resets both rulers to the file's real size. It runs again
     * after every load or crop, so listeners and ruler ranges are rebuilt each time the image
     * changes.
     */
    private void setImg() {
        if (ToolUtils.isNullOrEmpty(path)) {
            preivewImg.setImageResource(R.drawable.addeditimg);
            return;
        }
        imageUri = Uri.fromFile(new File(path));
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels, so even a huge file is measured cheaply.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        orginalH = opts.outHeight;
        orginalW = opts.outWidth;
        // A missing or undecodable file reports non-positive bounds. Returning here keeps the
        // later divisions by orginalW and orginalH from ever seeing zero.
        if (orginalH <= 0 || orginalW <= 0) {
            ToolUtils.showToast(this, "导入的图片文件不存在,请确认后再试");
            finish();
            return;
        }
        // Must run before the layout sizing below so scacleSize matches this image. For example,
        // on a 1080x1920 screen a 3000x2000 image gives scacleSize 3, so the preview is laid out
        // at 1000x666.
        setBili(orginalW, orginalH);
        opts.inSampleSize = scacleSize;
        opts.inJustDecodeBounds = false;
        LayoutParams layoutParams = preivewImg.getLayoutParams();
        layoutParams.height = (orginalH / scacleSize);
        layoutParams.width = (orginalW / scacleSize);
        preivewImg.setLayoutParams(layoutParams);
        if (ToolUtils.isNullOrEmpty(path)) {
            preivewImg.setImageResource(R.drawable.addeditimg);
        } else {

            // The preview is rendered from the file with the current index, so a filter chosen
            // before a reload stays applied.
            preivewImg.setImageBitmap(GPUImageUtil.getGPUImageFromPath(this, path, lvJinFlag));
        }

        outWidthRuler.setParam(PixelUtil.dp2PixelINT(25.f, this), PixelUtil.dp2PixelINT(20.0f, this),
            PixelUtil.dp2PixelINT(15.0f, this), PixelUtil.dp2PixelINT(6.f, this),
            PixelUtil.dp2PixelINT(3.f, this), PixelUtil.dp2PixelINT(13.f, this));
        // The rulers start at the original size, with one tenth of it as the lower argument and
        // the original times this factor as the upper one. A 400x600 image on a 1080x1920 screen
        // gets factor 5, giving a width range of 40 to 2000.
        float scacleMaxWH = getScaleWHMaxSize(orginalW, orginalH);
        outWidthRuler.initViewParam(orginalW, orginalW * 0.1f, orginalW * scacleMaxWH, 10);
        outWidthRuler.setSpecialText(orginalW, "原宽");
        outWidthRuler.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Linked mode derives the height with integer math from the original ratio. For a
                // 1000x600 original, dragging the width to 1500 yields 1500*600/1000 = 900.
                if (isGuanlian) {
                    setBili((int) value, (((int) value) * orginalH / orginalW));
                } else {
                    setBili((int) value, (int) outHeightRuler.getValue());
                }
                // The preview is resized by the same scacleSize that setBili just recomputed. The
                // height ruler is then set back from the divided height, so with scale 2 a height
                // of 901 shows as 450 and the ruler reads 900.
                LayoutParams layoutParams = preivewImg.getLayoutParams();
                layoutParams.width = (((int) value) / scacleSize);
                if (isGuanlian) {
                    layoutParams.height = (((int) value) * orginalH / orginalW / scacleSize);
                    outHeightRuler.setValue(layoutParams.height * scacleSize);
                } else {
                    layoutParams.height = (int) (outHeightRuler.getValue() / scacleSize);
                }
                preivewImg.setLayoutParams(layoutParams);
            }
        });

        outHeightRuler.setParam(PixelUtil.dp2PixelINT(25.f, this), PixelUtil.dp2PixelINT(20.0f, this),
            PixelUtil.dp2PixelINT(12.0f, this), PixelUtil.dp2PixelINT(6.f, this),
            PixelUtil.dp2PixelINT(3.f, this), PixelUtil.dp2PixelINT(13.f, this));
        outHeightRuler.initViewParam(orginalH, orginalH * 0.1f, orginalH * scacleMaxWH, 10);
        outHeightRuler.setSpecialText(orginalH, "原高");
        outHeightRuler.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Mirror of the width listener: the height leads, and in linked mode the width
                // follows as value*orginalW/orginalH, divided by scacleSize for the preview.
                if (isGuanlian) {
                    setBili((((int) value) * orginalW / orginalH), (int) value);
                } else {
                    setBili((int) outWidthRuler.getValue(), (int) value);
                }
                LayoutParams layoutParams = preivewImg.getLayoutParams();
                layoutParams.height = (((int) value) / scacleSize);
                if (isGuanlian) {
                    layoutParams.width = (((int) value) * orginalW / orginalH / scacleSize);
                    outWidthRuler.setValue(layoutParams.width * scacleSize);
                } else {
                    layoutParams.width = (int) (outWidthRuler.getValue() / scacleSize);
                }
                preivewImg.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void onThumbnailClick(int fliter) {
        lvJinFlag = fliter;
        preivewImg.setImageBitmap(GPUImageUtil.getGPUImageFromPath(this, path, lvJinFlag));
    }

    @Override
    public void onRemoveClick(int pos) {//去除所有滤镜即可
        lvJinFlag = -1;
    }

    /**
     * Opens a bottom popup holding a horizontal RecyclerView of filter thumbnails; taps on them
     * come back to this activity through the ThumbnailCallback methods.
     */
    private void showImgBeautify() {
        final PopupWindow helpPop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.beautify_img_pop, null);
        helpPop.setContentView(view);
        helpPop.setOutsideTouchable(false);
        helpPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        helpPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        helpPop.setBackgroundDrawable(new PaintDrawable());
        helpPop.setAnimationStyle(R.style.PopupAnimation);
        thumbListView = (RecyclerView) view.findViewById(R.id.thumbnails);
        //设置一个布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLayoutManager.scrollToPosition(0);
        thumbListView.setLayoutManager(mLayoutManager);
        thumbListView.setHasFixedSize(true);

        bindDataToAdapter();

        helpPop.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
        // Back presses inside the popup dismiss it. Returning false lets the key event continue to
        // other handlers.
        view.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (helpPop != null) {
                        helpPop.dismiss();
                    }
                }
                return false;
            }
        });
        // Focusable is needed so the popup's view receives the key events handled above.
        helpPop.setFocusable(true);
        helpPop.setTouchable(true);
        helpPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the adapter in a Runnable posted to a Handler created on the calling main thread, so
     * the list is filled on a later pass of the main loop after the popup is set up.
     */
    private void bindDataToAdapter() {
        final Context context = this;
        final Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                List<ThumbnailItem> thumbs = new ArrayList<>();
                // Creates TotalLvJin entries, indices 0 to 28, each pointing to the drawable named
                // by its index.
                for (int i = 0; i < TotalLvJin; i++) {
                    ThumbnailItem thumb = new ThumbnailItem();
                    thumb.resourceId = getResourceId(i);
                    thumbs.add(thumb);
                }
                ThumbnailsAdapter mAdapter = new ThumbnailsAdapter(context, thumbs, ChangeImgActivity.this);
                thumbListView.setAdapter(mAdapter);
                // Highlights the previously chosen index so reopening the strip shows the current
                // choice; -1 means none.
                mAdapter.setChoosedPostion(lvJinFlag);
            }
        };
        handler.post(r);
    }

    /**
     * getIdentifier returns 0 when no drawable of that name exists, so a missing thumbnail yields
     * resource id 0.
     */
    private int getResourceId(int pos) {
        return this.getResources().getIdentifier("lvjin" + pos, "drawable",
            this.getPackageName());
    }

    //确认是否退出编辑
    protected void showArcChooseDialog() {

        // Builds the exit confirmation with DialogPlus. The shared layout's two buttons are
        // relabelled to cancel and ok, and its text shows the exit message.
        final DialogPlusBuilder configDialog = DialogPlus.newDialog(this);
        ViewHolder viewholder = new ViewHolder(R.layout.checkbg_dialog_layout);
        configDialog.setContentHolder(viewholder);
        configDialog.setGravity(Gravity.CENTER);
        final DialogPlus inputDialog = configDialog.create();
        inputDialog.show();
        View cacheDialogView = configDialog.getHolder().getInflatedView();
        Button config_shipei = (Button) cacheDialogView.findViewById(R.id.shipei_btn);
        config_shipei.setText(getResources().getString(R.string.cancel));
        Button config_zhijie = (Button) cacheDialogView.findViewById(R.id.zhijie_btn);
        config_zhijie.setText(getResources().getString(R.string.ok));
        TextView config_text = (TextView) cacheDialogView.findViewById(R.id.text_tv);
        config_text.setText(getResources().getString(R.string.exiteditimg_text));

        // Tapping the message or the cancel button only dismisses the dialog.
        config_text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog.dismiss();
            }
        });

        config_shipei.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog.dismiss();
            }
        });
        // The ok button is the only path here that closes the editor, and it dismisses the dialog
        // before finishing.
        config_zhijie.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputDialog.dismiss();
                finish();
            }
        });
    }


    /**
     * The system back key always asks for confirmation through showArcChooseDialog, whereas the
     * on-screen back button in onClick finishes at once.
     */
    @Override
    public void onBackPressed() {
        showArcChooseDialog();
    }

    /**
     * Display downscale factor, at least 1; the preview is laid out at size divided by this value.
     * It is recomputed by every setBili call.
     */
    int scacleSize = 1;

    /**
     * Number of thumbnails bindDataToAdapter creates.
     */
    private final int TotalLvJin = 29;

    /**
     * Returns the multiplier for the ruler maximum. Smaller images get a bigger one: under half
     * the screen it is (2*screen width)/w with integer division, capped at 10. Under a full screen
     * it is the larger of the two screen-to-image ratios, capped at 6. Images beyond about two
     * screens get 1, and all others get 2.
     */
    private float getScaleWHMaxSize(int w, int h) {
        int scrWidth = PixelUtil.getScreenWH(this)[0];
        int scrHeigth = PixelUtil.getScreenWH(this)[1];
        float size;
        if (w < scrWidth / 2 && h < (scrHeigth / 2)) {
            size = 10.0f;
            if (w == 0) {
                size = 10.0f;
            } else {
                // Integer division truncates before the float assignment. For a screen 1080 wide
                // and w = 400 the result is 2160/400 = 5, not 5.4.
                size = (scrWidth * 2) / w;
                if (size > 10) {
                    size = 10;
                }
            }
        } else if (w < scrWidth && h < scrHeigth) {
            size = Math.max((scrWidth * 2) / w, (scrHeigth * 2) / h);
            if (size > 6) {
                size = 6;
            }
        } else if ((w > scrWidth * 2 && h > scrHeigth) || (h > scrHeigth * 2 && w > scrWidth)) {
            size = 1;
        } else {
            size = 2;
        }
        return size;
    }

    /**
     * Computes scacleSize so the preview fits the screen width and two thirds of its height. With
     * a 1080x1920 screen the limit is 1080x1280; a 3000x2000 size gives max(2.78, 1.56), and its
     * ceiling is 3.
     */
    private void setBili(int w, int h) {
        int scrWidth = PixelUtil.getScreenWH(this)[0];
        int scrHeigth = PixelUtil.getScreenWH(this)[1];
        if (w <= scrWidth && h <= (scrHeigth * 2 / 3)) {
            scacleSize = 1;
        } else {
            scacleSize = (int) Math.ceil(Math.max(w * 1.f / scrWidth, h * 1.f / (scrHeigth * 2 / 3)));
        }

        // The notice appears only for very large sizes. On a 1080x1920 screen, 4000x2000 shows it
        // and 3000x2000 does not.
        if ((w > scrWidth * 3 && h > scrHeigth) || (h > scrHeigth * 3 && w > scrWidth)) {
            largetixing_tv.setVisibility(View.VISIBLE);
        } else {
            largetixing_tv.setVisibility(View.INVISIBLE);
        }
        if (scacleSize > 1) {
            // The ratio text uses the file's original size, not the ruler values, so it always
            // reports the source dimensions.
            biliText.setText("比例 1:" + scacleSize + " (原图尺寸: " + orginalW + "*" + orginalH + ")");
        } else {
            biliText.setText("比例 1:1 (原图尺寸: " + orginalW + "*" + orginalH + ")");
        }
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
    }

    /**
     * Shows the exported file in a bottom popup with actions to open it, share it and, when its
     * shape fits the screen, set it as wallpaper. Dismissing is the common exit for every action.
     */
    private void showSaveImgSet(final String path) {
        final PopupWindow helpPop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.changeimg_pop, null);
        ImageView shareImg = (ImageView) view.findViewById(R.id.shareimg);
        LinearLayout rootLayout = (LinearLayout) view.findViewById(R.id.root_ll);
        TextView bizhiText = (TextView) view.findViewById(R.id.bizhi_tv);
        TextView shareText = (TextView) view.findViewById(R.id.share_tv);
        TextView suopingText = (TextView) view.findViewById(R.id.suoping_tv);
        View spertorView = view.findViewById(R.id.spertor_v);
        View bottomView = view.findViewById(R.id.bottom_v);
        container = (ViewGroup) view.findViewById(com.flyco.tablayout.R.id.container);
        helpPop.setContentView(view);
        helpPop.setOutsideTouchable(true);
        helpPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        helpPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (ToolUtils.isMoreSDKVersion(21)) {
            helpPop.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent, null));
        } else {
            helpPop.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        }
        helpPop.setAnimationStyle(R.style.PopupAnimation);

        // Sharing is deferred to dismissal, so the popup is gone before the share UI appears; the
        // flag is cleared on every dismissal.
        helpPop.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isSaveShare) {
                    ShareUtils.getInstance(ChangeImgActivity.this).shareSomethingByAccount(rootView,
                        "<" + getString(ir.mahdi.mzip.R.string.app_name) + ">随意在图片上添加你想说的话！美化你的说说",
                        "<" + getString(ir.mahdi.mzip.R.string.app_name) + ">——真的很好玩~~~", path, false);

                }
                isSaveShare = false;
            }

        });
        // When ToolUtils.basicExitAdSwitcher() returns true, the container view is shown and the
        // bottom spacer is removed in its place.
        if (ToolUtils.basicExitAdSwitcher()) {
            container.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.GONE);
        }
        // The thumbnail is half the screen width, and its height is capped at the screen height
        // minus 300dp so the buttons below stay visible.
        LayoutParams layoutParams = shareImg.getLayoutParams();
        layoutParams.width = (PixelUtil.getScreenWH(this)[0]) / 2;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        shareImg.setLayoutParams(layoutParams);
        shareImg.setMaxHeight((PixelUtil.getScreenWH(this)[1]) - PixelUtil.dp2PixelINT(300.0f, this));
        shareImg.setImageURI(Uri.fromFile(new File(path)));
        bizhiText.setText("查看大图");
        bizhiText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bimp.getImageFileIntent(ChangeImgActivity.this, path);
            }
        });
        shareText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isSaveShare = true;
                helpPop.dismiss();
            }
        });
        // Bounds-only decode of the exported file, used just for the wallpaper shape check.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int h = opts.outHeight;
        int w = opts.outWidth;
        float bili = PixelUtil.getScreenWH(this)[1] * 1.0f / PixelUtil.getScreenWH(this)[0];
        float orginalBili = (h * 1.f / w);
        // The wallpaper action appears when the height/width ratio is within a ninth of the
        // screen's and the width is more than 90% of the screen width. On a 1080x1920 screen a
        // 1080x1920 export qualifies, while a 900-wide one fails the width test.
        if (Math.abs(bili - orginalBili) < bili / 9 && w - PixelUtil.getScreenWH(this)[0] > -PixelUtil.getScreenWH(this)[0] / 10) {
            suopingText.setVisibility(View.VISIBLE);
            spertorView.setVisibility(View.VISIBLE);
            suopingText.setText("设置为壁纸");
            suopingText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decodes the full file on the click and hands it to WallpaperManager. Any
                    // exception shows the failure toast, and the popup is dismissed either way.
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(ChangeImgActivity.this);
                    try {
                        wallpaperManager.setBitmap(BitmapFactory.decodeFile(path));
                        //设置成功
                        Toast.makeText(ChangeImgActivity.this, getResources().getString(R.string.setbizhiok), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        //设置失败
                        Toast.makeText(ChangeImgActivity.this, getResources().getString(R.string.setbizhierror), Toast.LENGTH_SHORT).show();
                    }
                    helpPop.dismiss();
                }
            });

        }
        // Tapping the thumbnail closes the popup and opens the file through
        // Bimp.getImageFileIntent.
        shareImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                helpPop.dismiss();
                Bimp.getImageFileIntent(ChangeImgActivity.this, path);
            }
        });

        // The popup's root layout fills the popup area, so taps on empty space dismiss it.
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                helpPop.dismiss();
            }
        });
        helpPop.setFocusable(true);
        helpPop.setTouchable(true);
        helpPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ss:
                if (ToolUtils.isNullOrEmpty(path)) {
                    showInputImgTypeDialog();
                }
                break;
            case R.id.save:
                if (ToolUtils.isNullOrEmpty(path)) {
                    ToolUtils.showToast(ChangeImgActivity.this, "请先添加一张要编辑的图片");
                } else {
                    // Export runs on a new thread with a wait dialog. The result comes back
                    // through runOnUiThread, where an empty save path means failure and anything
                    // else opens showSaveImgSet.
                    showLoading = DialogThridUtils.showWaitDialog(this, "正在导出图片，请稍后", true, false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The ruler values at the moment of the tap become the output size,
                            // and the current thumbnail index is applied to the saved image.
                            final String savePath = Bimp.setImgToNewWH(ChangeImgActivity.this, path, lvJinFlag, (int) outWidthRuler.getValue(), (int) outHeightRuler.getValue());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogThridUtils.closeDialog(showLoading);
                                    if (ToolUtils.isNullOrEmpty(savePath)) {
                                        ToolUtils.showToast(ChangeImgActivity.this, "编辑图片保存失败，请到关于加群后反馈");
                                    } else {
                                        showSaveImgSet(savePath);
                                    }
                                }
                            });
                        }
                    }).start();
                }
                break;
            case R.id.guanlian_tv://控制宽高联动或者不联动
                // Flips between linked and free sizing; the ruler listeners read this flag on each
                // change, so it takes effect on the next drag.
                if (isGuanlian) {
                    isGuanlian = false;
                    guanlianText.setText("宽高未关联");
                } else {
                    isGuanlian = true;
                    guanlianText.setText("关联宽高");
                }
                break;
            case R.id.crop_tv://给图片加裁剪功能

                if (ToolUtils.isNullOrEmpty(path)) {
                    ToolUtils.showToast(ChangeImgActivity.this, "请先添加一张要编辑的图片");
                } else {

                    // true selects the in-app CropActivity branch of crop.
                    crop(Uri.fromFile(new File(path)), true);
                }
                break;
            case R.id.beautify_tv:
                if (ToolUtils.isNullOrEmpty(path)) {
                    ToolUtils.showToast(ChangeImgActivity.this, "请先添加一张要编辑的图片");
                } else {
                    showImgBeautify();
                }

                break;
            case R.id.cutout_tv:
                cutoutImage();
                break;
        }
    }

    /**
     * Both the long press and the empty-preview tap come here; it goes straight to the gallery
     * picker.
     */
    private void showInputImgTypeDialog() {
        chooseLocalImg();
    }

    /**
     * Toggles between a portrait cutout and the original image, using the button's own label text
     * as the state. One label starts a cutout and the other reloads orginalPhoto.
     */
    private void cutoutImage() {
        if (ToolUtils.isNullOrEmpty(path)) {
            ToolUtils.showToast(ChangeImgActivity.this, "请先添加一张要编辑的图片");
            return;
        }
        if (cutoutText.getText().toString().equals("显示原图")) {
            System.out.println("原图-----" + orginalPhoto);
            // orginalPhoto is null until some image has gone through doLoaclImage, and then there
            // is nothing to restore. The label is switched back either way.
            if (orginalPhoto != null) {
                doLoaclImage(orginalPhoto, null);

            }
            cutoutText.setText("扣取人像");
        } else if (cutoutText.getText().toString().equals("扣取人像")) {

            if (cutoutPath != null && cutoutPath.equals(getCutOutPathByPath(path))) {
                doLoaclImage(null, cutoutPath);
                cutoutText.setText("显示原图");
            } else {
                // The worker thread first posts the wait dialog to the main thread, then runs the
                // slow file and network steps, then posts the display of the result.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog = DialogThridUtils.showWaitDialog(ChangeImgActivity.this, "正在扣取图片，请稍等片刻...\n" +
                                    "只能扣取包含人像的图片。\n如果包含人像太多或与背景区分不大可能抠出效果不好请知晓。", false, false);
                            }
                        });
                        cutoutPath = getCutOutPathByPath(path);
                        // Writes a copy of the source, with a size limit of 200 * 1024 passed to
                        // FileUtil.getMaxSizePath, into the Cache files directory. That copy is
                        // what HttpUtil.getCutoutImg sends, and the result is written to
                        // cutoutPath.
                        String orginalPath = FileUtil.getMaxSizePath(ChangeImgActivity.this, path, FileUtils.getFilesDir(ChangeImgActivity.this, "Cache") + "/cutoutorginalpath.png", 200 * 1024);
                        HttpUtil.getCutoutImg(ChangeImgActivity.this, orginalPath, cutoutPath);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Loads the cutout through doLoaclImage with a null uri, which
                                // records the pre-cutout path as orginalPhoto so the toggle can go
                                // back.
                                doLoaclImage(null, cutoutPath);
                                DialogThridUtils.closeDialog(loadingDialog);
                                loadingDialog = null;
                                cutoutText.setText("显示原图");

                            }
                        });
                    }
                }).start();
            }
        }
    }

    /**
     * Each call yields a fresh name built from System.currentTimeMillis() in the SoftUse files
     * directory, creating that directory if absent.
     */
    private String getCutOutPathByPath(String path) {
        String dirName = FileUtils.getFilesDir(ChangeImgActivity.this, "SoftUse") + "/cutout.png";
        File orginalFile = new File(path);
        dirName = FileUtils.getFilesDir(ChangeImgActivity.this, "SoftUse");
        File dir = new File(dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String fileName = "cutout_" + System.currentTimeMillis() + ".png";
        dirName = dirName + "/" + fileName;
        return dirName;
    }

    /**
     * Starts a gallery pick; the chosen image arrives in onActivityResult under
     * LOCALIMG_REQUESTCODE.
     */
    public void chooseLocalImg() {
        imgType = 2;
        openGallery();
    }

    private void openGallery() {
        startActivityForResult(ImagePickerUtil.buildImagePickIntent(), LOCALIMG_REQUESTCODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                Toast.makeText(this, "请授予读取相册权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 屏幕输出图片压缩显示
     *
     * @param uri
     */
    private void resultImg(Uri uri) {
        // Decodes the uri at a reduced size, centre-crops it to the screen's shape and sets it as
        // the background of MainFragment's custom views. The available height is the screen height
        // minus the visible frame's top inset and 50dp.
        Rect outRect = new Rect();
        Window localWindow = getWindow();
        View view = localWindow.getDecorView();
        view.getWindowVisibleDisplayFrame(outRect);
        final int top = outRect.top;
        //统计出状态栏actionbar按钮组的高度
        final int screenWidth = (PixelUtil.getScreenWH(this)[0]);
        final int screenheight = (int) ((PixelUtil.getScreenWH(this)[1]) - top - PixelUtil.dp2Pixel(50.f, this));
        try {
            int heightRatio = 1;
            int widthRatio = 1;
            BitmapFactory.Options options = new BitmapFactory.Options();
            //设置inJustDecodeBounds为true，即可获取图片大小而不创建内存空间
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(this.getContentResolver().openInputStream(uri), null, options);
            // Each ratio is the ceiling of image size over available size, and the larger becomes
            // inSampleSize. A 4000x3000 image on 1080 by 1700 gives ratios 2 and 4, so it is
            // decoded at about 1000x750.
            heightRatio = (int) Math.ceil(options.outHeight * 1.f / screenheight);
            widthRatio = (int) Math.ceil(options.outWidth * 1.f / screenWidth);
            System.out.println("原始的图片输出宽：" + options.outWidth + " 原始的图片输出高：" + options.outHeight + "   hRatio   " + heightRatio + "  wRatio:" + widthRatio);

            if (heightRatio > 1 || widthRatio > 1) {
                if (heightRatio > widthRatio) {
                    options.inSampleSize = heightRatio;
                } else {
                    options.inSampleSize = widthRatio;
                }
            }
            options.inJustDecodeBounds = false;
            Bitmap bm = BitmapFactory.decodeStream(this.getContentResolver().openInputStream(uri), null, options);
            // The crop rectangle from getRectByWH is applied to the decoded bitmap with
            // createBitmap, so the background fills the area without distortion.
            Rect arc = getRectByWH(bm.getWidth(), bm.getHeight());
            Bitmap resultbm = Bitmap.createBitmap(bm, arc.left, arc.top, arc.right - arc.left, arc.bottom - arc.top);
            // setBackground exists only from API 16, so older versions use setBackgroundDrawable
            // instead.
            if (ToolUtils.getAndroidSDKVersion() > 15) {
                MainFragment.customBgLayout.setBackground(new BitmapDrawable(resultbm));
                MainFragment.customImgBgView.setImageBitmap(resultbm);
            } else {
                MainFragment.customBgLayout.setBackgroundDrawable(new BitmapDrawable(resultbm));
                MainFragment.customImgBgView.setBackgroundDrawable(new BitmapDrawable(resultbm));
            }
        } catch (Exception ee) {
            ToolUtils.showToast(ChangeImgActivity.this, getResources().getString(R.string.getimgpatherror));
        }
    }

    /**
     * Returns the centred rectangle of a w by h image that matches the target area's width/height
     * ratio. Landscape images target the current height of MainFragment.customBgLayout, while
     * portrait ones target the visible screen minus the top inset and 50dp.
     */
    private Rect getRectByWH(int w, int h) {
        Rect arc = new Rect();
        int screenWidth = (PixelUtil.getScreenWH(this)[0]);
        int screenheight;
        if (w >= h) {
            screenheight = MainFragment.customBgLayout.getHeight();
        } else {
            Rect outRect = new Rect();
            Window localWindow = getWindow();
            View view = localWindow.getDecorView();
            view.getWindowVisibleDisplayFrame(outRect);
            final int top = outRect.top;
            //统计出状态栏actionbar按钮组的高度
            screenheight = (int) ((PixelUtil.getScreenWH(this)[1]) - top - PixelUtil.dp2Pixel(50.f, this));
        }

        float screenBili = (screenWidth * 1.f / screenheight);
        float imgBili = w * 1.f / h;
        // A wider image keeps its full height and trims both sides. For a 2000x1000 image and a
        // ratio of 0.675, left = (2000-675)/2 = 662 and right = 1338. A taller image trims top and
        // bottom the same way.
        if (imgBili > screenBili) {
            arc.left = (w - (int) (h * screenBili)) / 2;
            arc.right = w - arc.left;
            arc.top = 0;
            arc.bottom = h;
        } else {
            arc.left = 0;
            arc.right = w;
            arc.top = (h - (int) (w / screenBili)) / 2;
            arc.bottom = h - arc.top;
        }
        return arc;
    }

    /**
     * Accepts either a content uri or an existing file path and does nothing when both are empty.
     * A uri is copied into the cache on a worker thread, while a path is used as is. Either way
     * the result becomes path on the main thread.
     */
    private void doLoaclImage(final Uri uri, final String imgPathTmp) {
        if (uri != null || !ToolUtils.isNullOrEmpty(imgPathTmp)) {
            showLoading = DialogThridUtils.showWaitDialog(ChangeImgActivity.this, "正在处理选择的图片，请稍后...", true, false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A failed copy yields an empty path, which is turned into an exception so
                        // the catch below shows the not-found toast and closes the dialog.
                        final String finalImgPath = (uri != null) ? ImagePickerUtil.copyUriToCache(ChangeImgActivity.this, uri, "edit_") : imgPathTmp;
                        if (ToolUtils.isNullOrEmpty(finalImgPath)) {
                            throw new IOException("copy image failed");
                        }
                        imageUri = Uri.fromFile(new File(finalImgPath));

                        new Handler(getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // orginalPhoto must be set before path is replaced. With a null
                                // uri it records the previous path, which is how a cutout
                                // remembers the image it came from.
                                orginalPhoto = Uri.fromFile(new File(uri != null ? finalImgPath : path));
                                path = finalImgPath;
                                // Clears the cutout file reference whenever the shown image
                                // changes, then setImg rebuilds the preview and rulers for the new
                                // file.
                                cutoutPath = null;
                                setImg();
                                DialogThridUtils.closeDialog(showLoading);

                            }
                        });
                    } catch (Exception e) {
                        new Handler(getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ToolUtils.showToast(ChangeImgActivity.this, getResources().getString(R.string.saveimgnofind));
                                DialogThridUtils.closeDialog(showLoading);

                            }
                        });
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("WHY----onActivityResult--" + requestCode + "         " + data);
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == LOCALIMG_REQUESTCODE) {
            switch (requestCode) {
                case LOCALIMG_REQUESTCODE:
                    if (resultCode != RESULT_OK || data == null) {
                        ToolUtils.showToast(ChangeImgActivity.this, getString(R.string.errorpickimg));
                    } else {
                        doLoaclImage(data.getData(), null);
                    }
                    break;
            }
        } else if (requestCode == CUTIMG_REQUESTCODE) {//裁剪照
            // For the system crop the output file is checked directly, and a missing file gives
            // the error toast.
            if (ToolUtils.isAndroidN()) {
                if (Bimp.isLoacalBitmapExit(ChangeImgActivity.this, cropPath)) {
                    path = cropPath;
                    setImg();
                } else {
                    ToolUtils.showToast(ChangeImgActivity.this, getResources().getString(R.string.errorbackimg));

                }
            } else {
                if (resultCode == RESULT_OK && data != null) {
                    if (Bimp.isLoacalBitmapExit(ChangeImgActivity.this, cropPath)) {
                        path = cropPath;
                        setImg();
                    } else {
                        ToolUtils.showToast(ChangeImgActivity.this, getResources().getString(R.string.errorbackimg));
                    }
                }
            }
        } else if (requestCode == UESRCUTIMG_REQUESTCODE) {
            // When CropActivity produced no file, the image is passed to the system crop instead.
            // On Android N and later a FileProvider uri of path is used, with a plain file uri if
            // that call returns null.
            if (ToolUtils.isAndroidN()) {
                if (resultCode == RESULT_OK) {
                    if (Bimp.isLoacalBitmapExit(ChangeImgActivity.this, cropPath)) {
                        Bitmap mphoto = BitmapFactory.decodeFile(cropPath);
                        path = cropPath;
                        setImg();
                    } else {
                        Uri imgUri = FileProvider.getUriForFile(this, "com.talviria.app.beautifulimageshow.fileprovider", new File(path));
                        if (imgUri == null) {
                            imgUri = Uri.fromFile(new File(path));
                        }
                        crop(imgUri, false);
                    }
                } else {
                    crop(imageUri, false);
                }

            } else {
                if (resultCode == RESULT_OK && data != null) {
                    if (Bimp.isLoacalBitmapExit(ChangeImgActivity.this, cropPath)) {
                        path = cropPath;
                        setImg();
                    } else {
                        crop(imageUri, false);
                    }
                } else {
                    crop(imageUri, false);
                }
            }
        }

        if (data != null) {
            System.out.println("onActivityResult   " + data.getData());
        } else {
            System.out.println("onActivityResult      空 ");

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    Uri imageUri;
    Uri outputUri;
    File outFile;

    /**
     * Starts one of two crop flows. With isLimitWH the in-app CropActivity receives the image uri
     * and target path as extras. Otherwise, if external storage is mounted, the system crop intent
     * writes a PNG to cropPath.
     */
    private void crop(Uri uri, boolean isLimitWH) {

        String cutSimpleFormat = "yyyyMMdd_HHmmss";
        // The target name carries a timestamp to the second, so each crop gets a new file in the
        // Cache directory unless two start within the same second.
        String timeStamp = new SimpleDateFormat(cutSimpleFormat, Locale.CHINA).format(new Date());
        if (uri != null && isLimitWH) {
            cropPath = FileUtils.getFilesPath(this, "Cache", "crop" + timeStamp + ".png");
            File cutFile;
            cutFile = new File(cropPath);
            if (!cutFile.getParentFile().exists()) {
                if (cutFile.getParentFile().mkdirs()) {
                    cutFile = new File(cropPath);
                }
            }

            // The result returns under UESRCUTIMG_REQUESTCODE, and onActivityResult checks
            // cropPath for the output file.
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("imgUri", uri.toString());
            intent.putExtra("cropPath", cropPath);
            intent.putExtra("isLimitWH", false);
            startActivityForResult(intent, UESRCUTIMG_REQUESTCODE);
        } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cropPath = FileUtils.getFilesPath(this, "Cache", "crop" + timeStamp + ".png");

            Intent intent = new Intent("com.android.camera.action.CROP");
            if (uri != null && uri.getPath() != null) {
                System.out.println("     FUCK----      " + uri.getPath());

                File cutFile = new File(cropPath);
                if (!cutFile.getParentFile().exists()) {
                    cutFile.getParentFile().mkdirs();
                }
                // From Android N a file uri cannot be shared with another app, so the file is
                // converted to a FileProvider content uri, going through java.net.URI to build the
                // File. If that fails, the original uri is sent.
                if (ToolUtils.isAndroidN()) {
                    try {
                        Uri imgUri = FileProvider.getUriForFile(this, "com.talviria.app.beautifulimageshow.fileprovider", new File(new URI(uri.toString())));

                        if (imgUri == null) {
                            imgUri = uri;
                        }
                        intent.setDataAndType(imgUri, "image/*");
                    } catch (Exception ee) {
                        ee.printStackTrace();
                        intent.setDataAndType(uri, "image/*");
                    }
                } else {
                    intent.setDataAndType(uri, "image/*");
                }

                // The system crop writes to this file uri through MediaStore.EXTRA_OUTPUT, with
                // return-data off so no bitmap comes back in the result intent.
                Uri cutUri = Uri.fromFile(cutFile);
                intent.putExtra("crop", "true");

                Rect outRect = new Rect();
                Window localWindow = getWindow();

                View view = localWindow.getDecorView();

                view.getWindowVisibleDisplayFrame(outRect);

                //获取状态栏高度
                final int top = outRect.top;
                final int screenWidth = (PixelUtil.getScreenWH(this)[0]);

                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
                intent.putExtra("noFaceDetection", false);
                intent.putExtra("return-data", false);
                // 7.0 适配

                if (ToolUtils.isAndroidN()) {
                    // Lets the receiving crop app read the content uri set above.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cutUri);
                // The result returns under CUTIMG_REQUESTCODE.
                startActivityForResult(intent, CUTIMG_REQUESTCODE);
            } else {
                ToolUtils.showToast(ChangeImgActivity.this, getResources().getString(R.string.errorpickimg));
            }
        } else {
            ToolUtils.showToast(ChangeImgActivity.this, getResources().getString(R.string.getimgpatherror));
        }
    }
}

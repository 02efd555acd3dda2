/*
 * Lets the user crop an image given by Uri, optionally through a mask shape, and hands the result
 * back to the caller. onCreate reads the launch extras, sets up the CropIwaView and wires three
 * flows. The save button crops into the cropPath file; the completion listener then reloads it,
 * masks it and rewrites it on a worker thread before finishing with RESULT_OK. The cutout label
 * switches the view between the original image and a cutout made by HttpUtil. Mask grid taps set
 * maskResourceId and choosePos, which changeImageShape turns into an overlay shape, and the
 * position persists under the maskPos preference.
 */
package com.talviria.app.beautifulwords;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.share.cool.ScreenShot;
import com.jaltatec.cropiwa.CropIwaView;
import com.jaltatec.cropiwa.config.CropIwaSaveConfig;
import com.jaltatec.cropiwa.shape.CropImageOvalShape;
import com.jaltatec.cropiwa.shape.CropIwaRectShape;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.adapter.MaskItemAdapter;
import com.talviria.app.beautifulwords.cutout.FileUtil;
import com.talviria.app.beautifulwords.cutout.HttpUtil;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.ContentUriUtil;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.GPUImageUtil;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.CoolDialogView;
import com.talviria.app.beautifulwords.widgt.DialogThridUtils;
import com.talviria.app.beautifulwords.widgt.ExpandGridView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Used only as the extra key for the Uri object in callingIntent; onCreate reads the image
     * from the string extra "imgUri" instead.
     */
    private final static String EXTRA_URI = "https://pp.vk.me/c637119/v637119751/248d1/6dd4IPXWwzI.jpg";
    private CropIwaView cropView;
    Button back,save;
    ExpandGridView maskListGrid;
    MaskItemAdapter maskItemAdapter;
    private TextView startCrop; //设为壁纸textview
    private TextView saveCutoutText; //抠取之后保存textview
    private TextView cutoutText; //抠取textview
    /**
     * Filled from the "imgPath" extra, or resolved from the image Uri when that extra is absent;
     * the cutout flow uploads from this path.
     */
    private String orginalImgPath; //原图路径
    private String cutoutPath; //抠取之后图片路径
    /**
     * Chooses which drawable goes into slot 1 of the shared mask array.
     */
    private boolean isWordBgCrop;
    Bitmap cropBitmap;
    String cropPath;
    private boolean isCustomerSp;
    /**
     * Defaults to true; it selects the bitmap loader after cropping and caps the crop output at
     * the screen size.
     */
    private boolean isLimitWH;
    private Dialog showLoading;
    /**
     * Zero means no mask and a plain rectangle crop; any other value is a drawable id taken from
     * ColorUtil.maskResources.
     */
    int maskResourceId; //蒙版样式
    Dialog loadingDialog;
    /**
     * Kept so the previous mask shape can release its clip image before a new one replaces it.
     */
    CropImageOvalShape imageShape;
    /**
     * Grid position of the current mask; 0 is the no-mask cell.
     */
    int choosePos;

    /**
     * Return callable intent from external caller
     */
    public static Intent callingIntent(Context len, Uri image) {
        // No "imgPath" extra is added here, so onCreate falls back to ContentUriUtil to resolve
        // the file path.
        Intent i = new Intent(len,  CropActivity.class);
        i.putExtra(EXTRA_URI, image);
        i.putExtra("imgUri", image.toString());
        // Each launch gets a fresh cache file named from the current millisecond, e.g. crop_
        // followed by the millis value and .png.
        i.putExtra("cropPath", new File(len.getCacheDir(), "crop_" + System.currentTimeMillis() + ".png").getAbsolutePath());
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // Translucent status bar is requested only on API 19 and above.
        if(ToolUtils.isMoreSDKVersion(19)){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        startCrop = (TextView)findViewById(R.id.bizhi_tv);
        saveCutoutText = (TextView)findViewById(R.id.savecutout_tv);
        startCrop.setOnClickListener(this);
        back = (Button)findViewById(R.id.back);
        save = (Button)findViewById(R.id.save);
        cutoutText = (TextView)findViewById(R.id.cutout_tv);
        findViewById(R.id.share_tv).setOnClickListener(this);
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        String extraUri = getIntent().getStringExtra("imgUri");
        orginalImgPath = getIntent().getStringExtra("imgPath");
         cropPath = getIntent().getStringExtra("cropPath");
         isCustomerSp = getIntent().getBooleanExtra("isShiPing",false);
        isLimitWH = getIntent().getBooleanExtra("isLimitWH",true);
        isWordBgCrop = getIntent().getBooleanExtra("isWordBgCrop",false);
        // maskResources is a static array, so this swap affects every reader; it must happen
        // before initMaskView reads slot 1.
        if(isWordBgCrop){
            ColorUtil.maskResources[1] = R.drawable.mbword1;
        }else{
            ColorUtil.maskResources[1] = R.drawable.mb1;
        }

        // Both cropPath and imgUri extras must be present: new File(null) throws
        // NullPointerException, as does Uri.parse(null).
        cropFile = new File(cropPath);
        outUri = Uri.fromFile(cropFile);
        Uri uri = Uri.parse(extraUri);

        // Fallback for callers such as callingIntent that pass only the Uri.
        if(ToolUtils.isNullOrEmpty(orginalImgPath)){
            orginalImgPath = ContentUriUtil.getPath(this,uri);
        }

        cropView = (CropIwaView) findViewById(R.id.crop_view);

        cropView.setImageUri(uri);

        cropView.configureOverlay()
                .setDynamicCrop(true)
                .apply();

        // Lets the image shrink to 0.3 times or grow to 3 times its fitted size.
        cropView.configureImage()
                .setMinScale(0.3f)
                .setMaxScale(3f)
                .apply();

        cropView.setCropSaveCompleteListener(new CropIwaView.CropSaveCompleteListener() {
            @Override
            public void onCroppedRegionSaved(Uri bitmapUri) {
                // Stored in a field so the UI-thread runnable below can read it after the worker
                // thread finishes.
                bitUri = bitmapUri;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The library crop has already written to outUri, which points at
                        // cropPath, so the file is read back here.
                        if(isLimitWH) {
                            cropBitmap = Bimp.getLocalBitmapByPath(CropActivity.this, cropPath);
                        } else {
                            cropBitmap = BitmapFactory.decodeFile(cropPath);
                        }

                        // Masking rewrites the same file, so the Uri returned to the caller points
                        // at the masked image.
                        if (maskResourceId != 0) {
                            cropBitmap = GPUImageUtil.getMaskPicture(CropActivity.this, cropBitmap, maskResourceId);
                            ScreenShot.SaveBitmapToFile(CropActivity.this, cropBitmap, cropPath, false);
                        }

                        // Dialog closing, setResult and finish run on the UI thread; the launching
                        // intent is reused to carry resultUri and maskResourceId.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogThridUtils.closeDialog(showLoading);
                                Intent intent = getIntent();
                                intent.putExtra("resultUri", bitUri.toString());
                                intent.putExtra("maskResourceId",maskResourceId);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        });
                    }
                }).start();

            }
        });

        // Finishes without calling setResult, so the caller receives Android's default cancelled
        // result.
        cropView.setErrorListener(new CropIwaView.ErrorListener() {
            @Override
            public void onError(Throwable e) {
                // Something went wrong :(
                DialogThridUtils.closeDialog(showLoading);
                finish();
            }
        });

        initMaskView();
        cutoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text is the state: the initial label starts a cutout, "原图" shows the
                // original, and any other text (set to "扣取的人像" below) shows the existing cutout
                // again.
                if(cutoutText.getText().toString().equals("一键扣取人像")){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // This code runs on the worker thread, so the wait dialog has to be
                            // posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog = DialogThridUtils.showWaitDialog(CropActivity.this,
                                            "正在扣取图片，请稍等片刻...\n只能扣取包含人像的图片。\n如果包含人像太多或与背景区分不大可能抠出效果不好请知晓。",
                                            false,false);
                                }
                            });
                            cutoutPath = FileUtils.getFilesDir(CropActivity.this,"SoftUse") + "/cutout.png";
                            String cutoutOrginalImgPath = FileUtils.getFilesDir(
                                    CropActivity.this,"Cache") + "/cutoutorginalpath.png";
                            // The original is first shrunk to a copy under a size cap of 204800
                            // and saved in the Cache dir; that copy is what gets sent.
                            String compressChuPath = FileUtil.getMaxSizePath(CropActivity.this,orginalImgPath,cutoutOrginalImgPath,204800);

                            // Runs synchronously on this worker thread, so the UI update below
                            // runs only after it returns.
                            HttpUtil.getCutoutImg(CropActivity.this,compressChuPath,cutoutPath);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Shows the cutout and reveals the save label; switching to
                                    // "原图" means the next tap goes back to the original.
                                    cropView.setImageUri(Uri.fromFile(new File(cutoutPath)));
                                    DialogThridUtils.closeDialog(loadingDialog);
                                    loadingDialog = null;
                                    cutoutText.setText("原图");
                                    saveCutoutText.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }).start();

                }else if(cutoutText.getText().toString().equals("原图")){
                    // Returning to the original hides the save label.
                    cropView.setImageUri(Uri.fromFile(new File(orginalImgPath)));
                    cutoutText.setText("扣取的人像");
                    saveCutoutText.setVisibility(View.INVISIBLE);
                }else{
                    cropView.setImageUri(Uri.fromFile(new File(cutoutPath)));
                    cutoutText.setText("原图");
                    // Once the cutout has been saved, its label stays hidden on later toggles.
                    if(!saveCutoutText.getText().toString().equals("已保存")) {
                        saveCutoutText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        saveCutoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when the cutout file is missing or cannot be decoded.
                Bitmap cutoutBitmap = BitmapFactory.decodeFile(cutoutPath);
                if(cutoutBitmap == null) return; //避免出现崩溃现象
                // The yyyyMMddHHmmss pattern gives a 14-digit timestamp, so saves made in
                // different seconds get distinct names.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                FileUtils.saveBitmap(CropActivity.this,cutoutBitmap,
                        getString(ir.mahdi.mzip.R.string.app_name) + format.format(new Date())+".png",true);
                cutoutBitmap.recycle();
                ToolUtils.showToast(CropActivity.this,"已经保存到相册");
                saveCutoutText.setVisibility(View.INVISIBLE);
                // The text change is what the toggle handler checks to keep the label hidden.
                saveCutoutText.setText("已保存");
            }
        });
    }

    /**
     * Rebuilds the overlay shape from maskResourceId: a rectangle when it is 0, otherwise a mask
     * shape drawn without the grid.
     */
    private void changeImageShape(){
        if(maskResourceId == 0){ //无蒙版，矩形
            cropView.configureOverlay()
                    .setCropShape(new CropIwaRectShape(cropView.configureOverlay()))
                    .apply();
        }else{                   //蒙版形状
            // Releases the previous shape's clip image before it is replaced.
            if(imageShape != null){
                imageShape.clearClipImage();
            }
            imageShape = new CropImageOvalShape(this, cropView.configureOverlay(),maskResourceId);
            cropView.configureOverlay()
                    .setCropShape(imageShape)
                    .setShouldDrawGrid(false)
                    .apply();
        }
    }

    /**
     * Re-selecting the current position toggles the mask off: with choosePos 3, a call with pos 3
     * resets both choosePos and maskResourceId to 0. When maskID is 0 the adapter highlight is
     * left unchanged.
     */
    public void setMaskResourceId(int pos,int maskID){
        maskResourceId = maskID;
        if(maskID == 0){
            choosePos = 0;
            changeImageShape();
        }else{
            if(pos == choosePos){
                choosePos = 0;
                maskResourceId = 0;
            }else{
                choosePos = pos;
            }
            changeImageShape();
            if(maskItemAdapter != null){
                maskItemAdapter.setChoosePosition(choosePos);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmap decoded in the crop worker thread.
        if(cropBitmap != null){
            cropBitmap.recycle();
            cropBitmap = null;
        }
        cropFile = null;
    }

    /**
     * Lays the mask cells out in one row by making the grid exactly as wide as all cells plus
     * their spacing.
     */
    private void initMaskView(){
        maskListGrid = (ExpandGridView)findViewById(R.id.douyin_gv);
        int length = ColorUtil.maskResources.length;
        int itemWidth = PixelUtil.dp2PixelINT(60,this);
        // Each cell takes 60dp plus 5dp of spacing; with 8 masks at density 2 that is (10 + 120) ×
        // 8 = 1040 px.
        int gridviewWidth = (PixelUtil.dp2PixelINT(5,this) + itemWidth) * length;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        maskListGrid.setLayoutParams(params);
        maskListGrid.setColumnWidth(itemWidth);
        maskListGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(5,this));
        maskListGrid.setVerticalSpacing(PixelUtil.dp2PixelINT(8,this));
        maskListGrid.setStretchMode(GridView.NO_STRETCH);
        maskListGrid.setNumColumns(length);

        maskItemAdapter = new MaskItemAdapter(this);
        maskListGrid.setAdapter(maskItemAdapter);
        // The default is position 1 on first launch, so a mask is active unless the user chose
        // position 0 before.
        choosePos = PreferenceUtil.getInstance(this).getInt("maskPos",1); //设置初始值
        // Restores the saved mask shape before any tap happens.
        if(choosePos != 0){
            maskResourceId = ColorUtil.maskResources[choosePos];
            changeImageShape();
            maskListGrid.setSelection(choosePos);
        }
        maskItemAdapter.setChoosePosition(choosePos);
        maskListGrid.setSelection(MainFragment.chooseEdit.textParameters.textureMiaoChoosePos);

        maskListGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every branch persists choosePos so the next launch restores it; tapping position
                // 0 or the selected cell clears the mask.
                if(position == 0){
                    choosePos = position;
                    PreferenceUtil.getInstance(CropActivity.this).putInt("maskPos",choosePos);
                    maskResourceId = 0;
                    changeImageShape();
                }else if(position == choosePos){
                    choosePos = 0;
                    PreferenceUtil.getInstance(CropActivity.this).putInt("maskPos",choosePos);
                    maskResourceId = 0;
                    changeImageShape();
                }else{
                    choosePos = position;
                    PreferenceUtil.getInstance(CropActivity.this).putInt("maskPos",choosePos);
                    // A new position reads its drawable id from the shared array, which includes
                    // the slot-1 swap made in onCreate.
                    maskResourceId = ColorUtil.maskResources[position];
                    changeImageShape();
                }
                // Updates the highlight after every branch, including the ones that clear the
                // mask.
                maskItemAdapter.setChoosePosition(choosePos);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    Uri bitUri,outUri;
    File cropFile;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.bizhi_tv:
                setImgOverlayMove();
                break;
            case R.id.save:
                // The dialog stays open until the crop completion or error listener closes it.
                showLoading = DialogThridUtils.showWaitDialog(this,
                        "正在导出裁剪图片，请稍后",true, false);
                // Output goes to outUri as PNG at quality 100, which matches the file that the
                // completion listener decodes.
                CropIwaSaveConfig.Builder builder = new CropIwaSaveConfig.Builder(outUri)
                        .setCompressFormat(Bitmap.CompressFormat.PNG)
                        .setQuality(100);
                // When limited, the requested output size is the screen width and height from
                // PixelUtil.
                if(isLimitWH){
                    builder.setSize(PixelUtil.getScreenWH(this)[0], PixelUtil.getScreenWH(this)[1]);
                }
                // Completion is reported through the CropSaveCompleteListener set in onCreate.
                cropView.crop(builder.build());
                break;
            case R.id.share_tv:
                // After confirmation the activity returns RESULT_OK with resultUri set to the
                // literal text "null" and no cropped file.
                showSystemCropChoose(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = getIntent();
                        intent.putExtra("resultUri", "null");
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * Offers two choices that switch the crop frame between resizable and fixed.
     */
    private void setImgOverlayMove(){
        CoolDialogView dialogView = new CoolDialogView();
        dialogView.addNormalButton(getResources().getString(R.string.choosekmove), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.configureOverlay()
                        .setDynamicCrop(true) //切换可移动的
                        .apply();
            }
        },3);
        dialogView.addNormalButton(getResources().getString(R.string.chooseknomove), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.configureOverlay()
                        .setDynamicCrop(false) //不可移动
                        .apply();
            }
        },4);
        dialogView.show(this);
    }

    private void setImgMove(){
        CoolDialogView dialogView = new CoolDialogView();
        dialogView.addNormalButton(getResources().getString(R.string.sucaimove), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.configureImage()
                        .setImageScaleEnabled(true)
                        .apply();
            }
        },3);
        dialogView.addNormalButton(getResources().getString(R.string.sucainomove), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.configureImage()
                        .setImageScaleEnabled(false)
                        .apply();
            }
        },4);
        dialogView.show(this);
    }

    /**
     * Shows a centred confirm dialog. Tapping the text or the cancel button only dismisses it,
     * while the OK button dismisses it and then forwards the click to onClickListener.
     */
    protected void showSystemCropChoose(final View.OnClickListener onClickListener) {
        DialogPlusBuilder builder = DialogPlus.newDialog(this);
        builder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
        builder.setGravity(Gravity.CENTER);
        final DialogPlus dialogPlus = builder.create();
        dialogPlus.show();
        View view = builder.getHolder().getInflatedView();
        // The layout's two buttons are relabelled here as cancel and OK.
        Button shiPeiBtn = (Button)view.findViewById(R.id.shipei_btn);;
        shiPeiBtn.setText(getResources().getString(R.string.cancel));
        Button zhiJieBtn = (Button)view.findViewById(R.id.zhijie_btn);
         zhiJieBtn.setText(getResources().getString(R.string.ok));
        TextView textView = (TextView)view.findViewById(R.id.text_tv);
        textView.setText(getResources().getString(R.string.systemcrop_instruct));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        shiPeiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        zhiJieBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the dialog is already closed when the callback
                // finishes the activity.
                dialogPlus.dismiss();
                onClickListener.onClick(v);
            }
        });
    }

}

/*
 * Lets the user crop an image in a CropIwaView and reports the outcome to the launching activity.
 * onCreate reads the source Uri and the output path from string extras, loads the image and
 * installs the save and error listeners. The bottom bar opens dialogs that switch the overlay
 * between movable and fixed, or change its crop shape. Saving writes a PNG to outUri, and the save
 * listener puts the saved Uri into the launching intent as "resultUri" with RESULT_OK before
 * finishing. A separate confirm dialog returns the literal string "null" instead, and a crop error
 * finishes without setting a result.
 */
package com.talviria.app.beautifulwords;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.jaltatec.cropiwa.CropIwaView;
import com.jaltatec.cropiwa.config.CropIwaSaveConfig;
import com.jaltatec.cropiwa.shape.CropFiveStarOvalShape;
import com.jaltatec.cropiwa.shape.CropFourStarOvalShape;
import com.jaltatec.cropiwa.shape.CropIwaOvalShape;
import com.jaltatec.cropiwa.shape.CropIwaRectShape;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.widgt.CoolDialogView;

import java.io.File;

public class CropNormalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serves only as the extra key for the Parcelable Uri in callingIntent; onCreate reads the
     * string extras "imgUri" and "cropPath" instead.
     */
    private static final String EXTRA_URI = "https://photos.example/crop/sample.jpg";
    private CropIwaView cropView;
    Button back,save;
    /**
     * Target file for the saved crop. onCreate builds it from the "cropPath" extra, and the save
     * button passes it to the save configuration.
     */
    Uri outUri;
    private TextView startCrop,cancelCrop,titleText;
    /**
     * Set from the "isShiPing" extra, which callingIntent never adds, so it stays false unless a
     * caller sets it. When true, only the title text changes.
     */
    private boolean isCustomerSp;

    /**
     * Builds an intent that stores the Uri under EXTRA_URI and also sets the "imgUri" and
     * "cropPath" string extras that onCreate reads; the crop is written to the app cache.
     */
    public static Intent callingIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, CropNormalActivity.class);
        intent.putExtra(EXTRA_URI, uri);
        intent.putExtra("imgUri", uri.toString());
        // The millisecond timestamp gives each call its own cache file name, so a new launch does
        // not overwrite an earlier crop.
        intent.putExtra("cropPath", new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".png").getAbsolutePath());
        return intent;
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_crop);

        startCrop=(TextView)findViewById(R.id.bizhi_tv);
        cancelCrop=(TextView)findViewById(R.id.suoping_tv);
        titleText=(TextView)findViewById(R.id.title_tv);

        startCrop.setOnClickListener(this);
        cancelCrop.setOnClickListener(this);
        back=(Button)findViewById(R.id.back);
        save=(Button)findViewById(R.id.save);
        findViewById(R.id.share_tv).setOnClickListener(this);

        back.setOnClickListener(this);
        save.setOnClickListener(this);
        // Both extras are required. A missing "cropPath" makes new File(null) throw
        // NullPointerException, and a missing "imgUri" makes Uri.parse throw as well.
        String imgUri = getIntent().getStringExtra("imgUri");
        String imgCutUri = getIntent().getStringExtra("cropPath");

        isCustomerSp=getIntent().getBooleanExtra("isShiPing",false);
        if (isCustomerSp){
            titleText.setText(getResources().getString(R.string.caijiansp));
        }
        outUri= Uri.fromFile(new File(imgCutUri));
        Uri uri =Uri.parse(imgUri);
        cropView = (CropIwaView) findViewById(R.id.crop_view);
        cropView.setImageUri(uri);
        // The overlay starts movable, with dynamic crop on. The first bottom-bar dialog later
        // toggles this same flag.
        cropView.configureOverlay()
                .setDynamicCrop(true)
                .apply();
        // Limits the user's zoom to scales between 0.3 and 3.0.
        cropView.configureImage()
                .setMinScale(0.3f)
                .setMaxScale(3.0f)
                .apply();
        cropView.setCropSaveCompleteListener(new CropIwaView.CropSaveCompleteListener() {
            @Override
            public void onCroppedRegionSaved(Uri uri) {

                // Reuses the launching intent as the result, so its original extras travel back
                // with "resultUri" added.
                Intent intent = getIntent();
                intent.putExtra("resultUri",uri.toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        cropView.setErrorListener(new CropIwaView.ErrorListener() {
            @Override
            public void onError(Throwable e) {
                // No setResult call here, so the caller receives the default RESULT_CANCELED with
                // no data.
                finish();
            }
        });

    }



    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // bizhi_tv opens the movable/fixed overlay choice and suoping_tv opens the shape choice.
        // back leaves without a result. save starts a crop whose outcome arrives only through the
        // listeners set in onCreate.
        switch (v.getId()){
            case R.id.bizhi_tv:
                setImgOverlayMove();
                break;
            case R.id.suoping_tv:
                showCropAreaTypeDialog();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // Requests a full-quality PNG whose width is the first getScreenWH entry and whose
                // height is the second entry minus 200dp in pixels. For example, 1080 and 1920
                // with 200dp converting to 600 px gives 1080 by 1320.
                cropView.crop(new CropIwaSaveConfig.Builder(outUri)
                        .setCompressFormat(Bitmap.CompressFormat.PNG)
                        .setSize(PixelUtil.getScreenWH(this)[0],PixelUtil.getScreenWH(this)[1]- PixelUtil.dp2PixelINT(200,this))
                        .setQuality(100)
                        .build());
                break;
            case R.id.share_tv:
                // Only the dialog's ok button runs this callback. The literal "null" string lets
                // the caller tell this path apart from a real saved Uri string.
                showSystemCropChoose(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = getIntent();
                        intent.putExtra("resultUri","null");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                break;
        }

    }

    /**
     * Each button reapplies the overlay config with one dynamic-crop value, so the last button
     * tapped stays in effect until the user changes it again.
     */
    private void setImgOverlayMove() {
        CoolDialogView coolDialog=new CoolDialogView();
        coolDialog.addNormalButton(getResources().getString(R.string.choosekmove), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.configureOverlay()
                        .setDynamicCrop(true)
                        .apply();
            }
        },3);
        coolDialog.addNormalButton(getResources().getString(R.string.chooseknomove), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.configureOverlay()
                        .setDynamicCrop(false)
                        .apply();
            }
        },4);
        coolDialog.show(this);
    }

    /**
     * Uses the same two-button pattern as setImgOverlayMove, but toggles whether the image itself
     * can be scaled rather than the overlay.
     */
    private void setImgMove() {
        CoolDialogView coolDialog=new CoolDialogView();
        coolDialog.addNormalButton(getResources().getString(R.string.sucaimove), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.configureImage()
                        .setImageScaleEnabled(true)
                        .apply();
            }
        },3);
        coolDialog.addNormalButton(getResources().getString(R.string.sucainomove), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.configureImage()
                        .setImageScaleEnabled(false)
                        .apply();
            }
        },4);
        coolDialog.show(this);
    }

    /**
     * Shows a centered confirm dialog. The content holder is set before create, and the buttons
     * are then looked up in the holder's inflated view. Tapping the text or cancel only dismisses
     * the dialog. Tapping ok dismisses it first, then calls onClickListener with the ok button as
     * the view.
     */
    protected void showSystemCropChoose(final View.OnClickListener onClickListener) {
        DialogPlusBuilder dialogBuilder= DialogPlus.newDialog(this);
        dialogBuilder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
        dialogBuilder.setGravity(Gravity.CENTER);
        final DialogPlus dialogPlus = dialogBuilder.create();
        dialogPlus.show();
        View view  =dialogBuilder.getHolder().getInflatedView();
        Button cancel_btn=(Button)view.findViewById(R.id.shipei_btn);
        cancel_btn.setText(getResources().getString(R.string.cancel));
        Button send_btn=(Button)view.findViewById(R.id.zhijie_btn);
        send_btn.setText(getResources().getString(R.string.ok));

        TextView textView=(TextView)view.findViewById(R.id.text_tv);
        textView.setText(getResources().getString(R.string.systemcrop_instruct));

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                onClickListener.onClick(v);
            }
        });
    }

    /**
     * Each button builds a new shape from the current overlay config and applies it, replacing
     * whichever shape was active before.
     */
    private void showCropAreaTypeDialog() {
        CoolDialogView coolDialog=new CoolDialogView();
        coolDialog.addNormalButton(getResources().getString(R.string.ovalcrop), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.configureOverlay().setCropShape(new CropIwaOvalShape(cropView.configureOverlay()))
                        .apply();
            }
        },3);
        coolDialog.addNormalButton(getResources().getString(R.string.rangecrop), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.configureOverlay()
                        .setCropShape(new CropIwaRectShape(cropView.configureOverlay()))
                        .apply();
            }
        },4);

        coolDialog.addNormalButton(getResources().getString(R.string.threejiaocrop), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.configureOverlay()
                        .setCropShape(new CropFiveStarOvalShape(cropView.configureOverlay()))
                        .apply();
            }
        },5);

        coolDialog.addNormalButton(getResources().getString(R.string.fourjiaocrop), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.configureOverlay()
                        .setCropShape(new CropFourStarOvalShape(cropView.configureOverlay()))
                        .apply();
            }
        },6);

        coolDialog.show(this);

    }


}

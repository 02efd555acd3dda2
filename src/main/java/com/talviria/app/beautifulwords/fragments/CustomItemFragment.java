/*
 * Shows a grid of accessory items and puts picked, cropped, filtered or adjusted images onto the
 * canvas that MainFragment exposes through static fields. The grid is built once in onCreate from
 * three sources, in order: four fixed action entries, image files found in a directory named
 * Accessories, and PIC_SIZE numbered drawables. Image picks started by openGallery or addLocalImgs
 * return to onActivityResult, which chooses a path by request code. A pick is either cropped
 * (cropByUser or crop, then CropActivity or the system crop action) and added as an ItemSource, or
 * copied into the accessories folder. showImgBeautify and showRotateImgDialog open bottom panels
 * whose callbacks write filter, scale, position, rotation, alpha and saturation straight to
 * MainFragment's SingleTouchView. cropPath and imageUri are set when a crop starts and read when
 * its result arrives, so each result is checked against the path of the latest crop launch.
 */
package com.talviria.app.beautifulwords.fragments;

import static android.app.Activity.RESULT_OK;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.alvenor.chartmaking.utils.PixelUtil;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.CropActivity;
import com.talviria.app.beautifulwords.adapter.CustomItemAdapter;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailCallback;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailItem;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailsAdapter;
import com.talviria.app.beautifulwords.obj.AccessoriesObj;
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.CustomerSpComparator;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.GPUImageUtil;
import com.talviria.app.beautifulwords.util.ImagePickerUtil;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.ItemSource;
import com.talviria.app.beautifulwords.widgt.RangeSeekBar;
import com.talviria.app.beautifulwords.widgt.SingleTouchView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 添加到画布上的饰品选择界面
 */
public class CustomItemFragment extends BaseSimpleFragment implements ThumbnailCallback {
    private static final String TAG = "FontsFragment";
    /**
     * Checked only in onRequestPermissionsResult; a granted request with this code opens the
     * gallery.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;
    /**
     * Single-image pick from addLocalImgs(false); the result is copied into the accessories
     * folder, not cropped.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 189;
    /**
     * Multi-image pick from addLocalImgs(true); each returned image is copied into the accessories
     * folder.
     */
    private static final int REQUEST_CODE_SELECT_IMAGES = 190;
    /**
     * Backing data for the grid adapter. Indices 0 to 3 hold the fixed action entries, custom
     * images follow, then the built-in drawables; every change here is followed by
     * adapter.notifyDataSetChanged().
     */
    private ArrayList<AccessoriesObj> accessoriesList;
    private CustomItemAdapter adapter;

    /**
     * Inflated once in onCreate and returned by every onCreateView call; it is also the anchor for
     * the filter popup.
     */
    private View rootView;
    private GridView fontsGride;
    /**
     * Result code for the gallery pick from openGallery; the result is cropped or set as the
     * canvas background, depending on imgType.
     */
    private final int LOCALIMG_REQUESTCODE = 1;
    /**
     * Result code for CropActivity; a missing output file makes onActivityResult retry with the
     * system crop action.
     */
    private final int UESRCUTIMG_REQUESTCODE = 10;
    /**
     * Result code for the system crop action started by crop(uri, false).
     */
    private final int CUTIMG_REQUESTCODE = 5;
    /**
     * Any value above zero sends a gallery result to cropByUser; zero or below sends it to
     * resultImg. It starts at 1 and chooseLocalImg sets it to 2.
     */
    private int imgType = 1;

    Uri outputUri;
    File outFile;
    /**
     * Output file of the current crop. It is set just before each crop launch and read back in
     * onActivityResult to check that the crop wrote a bitmap.
     */
    private String cropPath;
    /**
     * Source of the latest crop. onActivityResult passes it to crop(imageUri, false) to retry when
     * CropActivity left no output file.
     */
    Uri imageUri;
    /**
     * Number of built-in accessory drawables (object1 to object118) added to the grid; the same
     * count goes to CustomItemAdapter.
     */
    private int PIC_SIZE = 118;

    private int[] colors = new int[]{Color.parseColor("#7fb80e"), Color.parseColor("#ffe4b5"), Color.parseColor("#d3d3d3"),
            Color.parseColor("#1d953f"), Color.parseColor("#00f543"), Color.parseColor("#123471"),
            Color.parseColor("#FFFF00"), Color.parseColor("#ffc20e"), Color.parseColor("#840228"),
            Color.parseColor("#CCFF00"), Color.parseColor("#FFFF99"), Color.parseColor("#006633"),
            Color.parseColor("#666699"), Color.parseColor("#FF33CC"), Color.parseColor("#666600"),
            Color.parseColor("#FFFFFF"), Color.parseColor("#000000")};

    public static CustomItemFragment newInstance() {
        return new CustomItemFragment();
    }

    /**
     * The MainFragment argument is not stored; this class and its adapter reach MainFragment
     * through the static MainFragment.mainFragment field.
     */
    public static CustomItemFragment newInstance(MainFragment mainFragment) {
        CustomItemFragment fragment = new CustomItemFragment();
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The view, grid and adapter are built here rather than in onCreateView, so clearChoose
        // and addOrDeleteAccessories work as soon as the fragment is created, before its view is
        // attached.
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getMyActivity().getLayoutInflater();
        rootView = inflater.inflate(R.layout.customitem_fragment,null);
        fontsGride = (GridView)rootView.findViewById(R.id.fonts_gv);
        setInitView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the same view instance built in onCreate each time a view is requested.
        return rootView;
    }

    public void clearChoose(){
        // Clears the selection flag on every entry, then redraws the grid once.
        for (int i = 0; i < accessoriesList.size(); i++) {
            AccessoriesObj obj = accessoriesList.get(i);
            obj.isChoosed = false;
        }
        adapter.notifyDataSetChanged();
    }

    public void addOrDeleteAccessories(boolean isAdd, AccessoriesObj obj){
        // Index 3 holds the add entry, so a new custom item is placed just before it and ahead of
        // older custom items, which shift right by one. The list needs at least three entries for
        // the insert. remove(Object) drops the first equal entry and changes nothing when none
        // matches.
        if (isAdd) accessoriesList.add(3, obj);
        else accessoriesList.remove(obj);

        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the whole list. With two custom files there are 4 + 2 + 118 = 124 entries: fixed
     * ones at 0 to 3, custom ones at 4 and 5, and built-in ones at 6 to 123.
     */
    private void updateAllAccessories(){
        accessoriesList.clear();
        AccessoriesObj obj;
        for (int i = 0; i < 4; i++) {
            obj = new AccessoriesObj();
            if (i == 0){
                obj.resourceId = R.drawable.photo;
            }else if (i == 1){
                obj.resourceId = R.drawable.lvjin_bg;
            }else if (i == 2){
                obj.resourceId = R.drawable.rotateimg;
            }else if (i == 3){
                obj.resourceId = R.drawable.add_shiping;
            }
            accessoriesList.add(obj);
        }
        accessoriesList.addAll(getCustomerShiPing());// 自定义饰品第一页
        // getResourceId maps i to the drawable named "object" + (i + 1), so i = 0 gives object1.
        // getIdentifier returns 0 when no such drawable exists.
        for (int i = 0; i < PIC_SIZE; i++) {
            obj = new AccessoriesObj();
            obj.resourceId = getResourceId(i);
            accessoriesList.add(obj);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化视图，显示饰品列表
     */
    private void setInitView() {
        // The adapter receives this list and the grid at construction; updateAllAccessories then
        // fills the list and calls notifyDataSetChanged before the grid gets its adapter.
        accessoriesList = new ArrayList<AccessoriesObj>();
        // MainFragment.mainFragment is read at this point, so it must already be set when this
        // fragment's onCreate runs.
        adapter = new CustomItemAdapter(getMyActivity(), MainFragment.mainFragment, this, accessoriesList, fontsGride, PIC_SIZE);
        updateAllAccessories();
        fontsGride.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The VIP unlock state is read again on every resume, so a change made on another screen
        // shows in the grid when the user comes back. The null check covers a resume before
        // onCreate has built the adapter.
        if (adapter != null) {
            adapter.setIsUnLockVip(ToolUtils.isUnlockVip(getContext()));
        }
    }

    /** 打开相册 **/
    private void openGallery() {
        // The result comes back to onActivityResult under LOCALIMG_REQUESTCODE.
        startActivityForResult(ImagePickerUtil.buildImagePickIntent(), LOCALIMG_REQUESTCODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes pass through untouched. An empty grantResults array, as when the
        // request is interrupted, is handled as a denial and shows the toast.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                Toast.makeText(requireContext(), "未授予读取相册权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 用户从相册选择图片
     */
    public void chooseLocalImg() {
        // Any value above zero makes the gallery result go through cropByUser instead of straight
        // to the background.
        imgType = 2;
        openGallery();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //先获取图片路径，再返回为bitmap
    private void resultImg(Uri uri) {
        // Decodes the picked image at reduced size, center-crops it to the canvas aspect ratio,
        // and sets it as the background of MainFragment.customBgLayout and customImgBgView.
        Rect rectangle = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;

        /**
         * 获取画布大小
         */
        int viewWidth = PixelUtil.getScreenWH(getActivity())[0];
        // Canvas height is the screen height minus the status bar and a 50 dp strip. For example,
        // 1920 px minus a 72 px status bar minus 150 px (50 dp at density 3) gives 1698 px.
        int viewHeight = (int) (PixelUtil.getScreenWH(getActivity())[1] - statusBarHeight - PixelUtil.dp2Pixel(50, getActivity()));


        //如果过大图加载按需加载，直接按照屏幕的宽高比加载
        InputStream in = null;
        try {
            //把手机选择的图片，转换为实际路径
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight; no pixels are allocated.
            opts.inJustDecodeBounds = true;
            in = getActivity().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, opts);

            // Ratios round up so the decoded image is no larger than the canvas. For example, a
            // 3000x4000 photo on a 1080x1698 canvas gives wRatio = ceil(2.78) = 3 and hRatio =
            // ceil(2.36) = 3.
            int hRatio = (int) Math.ceil(opts.outHeight / (float) viewHeight);//计算出缩减比例，向上取整
            int wRatio = (int) Math.ceil(opts.outWidth / (float) viewWidth);
            System.out.println("原始的图片输出宽：" + opts.outWidth + " 原始的图片输出高：" + opts.outHeight
                    + "   hRatio   " + hRatio + "  wRatio:" + wRatio);

            // When both ratios are 1 or less, inSampleSize keeps its default and the image decodes
            // at full size. The decoder may round a sample size down to a power of two, so 3 can
            // act as 2.
            if (hRatio > 1 || wRatio > 1) {//任一比例大于1时，用较大的比例缩减
                if (hRatio > wRatio) {
                    opts.inSampleSize = hRatio;//按照高进行缩减
                } else {
                    opts.inSampleSize = wRatio;//按照宽进行缩减
                }
            }
            // The second pass decodes pixels with the chosen sample size. A new stream is opened
            // because the bounds pass has already read the first one.
            opts.inJustDecodeBounds = false;
            in = getActivity().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);

            //再把实际图片变换为bitmap
            Rect r = getRectByWH(bitmap.getWidth(), bitmap.getHeight());
            // The crop rectangle from getRectByWH keeps the canvas aspect ratio, centered in the
            // decoded bitmap.
            Bitmap bitmapOut = Bitmap.createBitmap(bitmap, r.left, r.top, r.right - r.left, r.bottom - r.top);
            // The source is recycled only when the crop starts away from the origin. A crop
            // covering the whole bitmap can return the source instance itself, and recycling it
            // would also destroy bitmapOut.
            if (r.left != 0 || r.top != 0) {
                bitmap.recycle();
            }

            // 将显示在画布上的背景图改为真正显示的图片
            if (ToolUtils.getAndroidSDKVersion() > 15) {
                MainFragment.customBgLayout.setBackground(new BitmapDrawable(bitmapOut));
                MainFragment.customImgBgView.setImageBitmap(bitmapOut);
            } else {
                MainFragment.customBgLayout.setBackgroundDrawable(new BitmapDrawable(bitmapOut));
                MainFragment.customImgBgView.setBackgroundDrawable(new BitmapDrawable(bitmapOut));
            }
        } catch (Exception e) {
            ToolUtils.showToast(getActivity(), getResources().getString(R.string.getimgpatherror));
        }
    }

    /**
     * Returns a centered crop rectangle whose aspect matches the canvas. Landscape or square
     * images use customBgLayout's laid-out height; portrait images use screen height minus status
     * bar and 50 dp.
     */
    private Rect getRectByWH(int widthOrg, int heightOrg) {
        Rect r = new Rect();
        int viewWidth = PixelUtil.getScreenWH(getActivity())[0];
        int viewHeight;
        if (widthOrg >= heightOrg) {
            viewHeight = MainFragment.customBgLayout.getHeight();
        } else {
            Rect rectangle = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
            int statusBarHeight = rectangle.top;
            viewHeight = (int) (PixelUtil.getScreenWH(getActivity())[1] - statusBarHeight - PixelUtil.dp2Pixel(50, getActivity()));
        }
        float curRatio = (float) widthOrg / heightOrg;
        float standRatio = (float) viewWidth / viewHeight;
        // Example for a wide image: 3000x2000 on a 1080x1698 canvas gives curRatio 1.5 and
        // standRatio 0.636. Then left = (3000 - 1272) / 2 = 864 and right = 2136, which keeps 1272
        // columns and the full height.
        if (curRatio > standRatio) {//图片过宽，left和right需要重新计算
            r.left = (widthOrg - ((int) (heightOrg * standRatio))) / 2;
            r.right = widthOrg - r.left;
            r.top = 0;
            r.bottom = heightOrg;
        } else {
            r.left = 0;
            r.right = widthOrg;
            r.top = (heightOrg - (int) (widthOrg / standRatio)) / 2;
            r.bottom = heightOrg - r.top;
        }
        return r;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        System.out.println("WHY----onActivityResult--" + requestCode + "         " + data);

        // Cancelled or failed results of every request code return here before any branch runs,
        // and super.onActivityResult is not reached for them.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data != null) {
            // 处理权限问题
            ImagePickerUtil.takePersistableUriPermission(requireContext(), data);
        }

        // Gallery pick: the chosen URI is shown in a toast, then it is cropped or applied directly
        // as the background.
        if (requestCode == LOCALIMG_REQUESTCODE) {//相册返回路径
            if (resultCode == RESULT_OK && data != null) {
                // 处理权限问题
                ImagePickerUtil.takePersistableUriPermission(requireContext(), data);
                Uri pickImgUri = data.getData();
                if (pickImgUri != null) {
                    Toast.makeText(requireContext(), "选中图片：" + pickImgUri.toString(), Toast.LENGTH_SHORT).show();
                    if (imgType > 0) {// 选择直接跳转到剪裁界面
                        cropByUser(pickImgUri);
                    } else {
                        resultImg(pickImgUri);
                    }
                }
            }
        } else if (requestCode == CUTIMG_REQUESTCODE) {
            // On Android N and above, success is judged only by whether cropPath holds a bitmap,
            // whatever the result intent contains. Below N, a null result intent skips the check
            // with no message.
            if (ToolUtils.isAndroidN()) {
                if (!Bimp.isLoacalBitmapExit(getMyActivity(), cropPath)) {
                    ToolUtils.showToast(getActivity(), getResources().getString(R.string.errorbackimg));
                } else {
                    MainFragment.mainFragment.addItem(new ItemSource(cropPath));
                }
            } else {
                if (resultCode == RESULT_OK && data != null) {
                    if (!Bimp.isLoacalBitmapExit(getMyActivity(), cropPath)) {
                        ToolUtils.showToast(getActivity(), getResources().getString(R.string.errorbackimg));
                    } else {
                        MainFragment.mainFragment.addItem(new ItemSource(cropPath));
                    }
                }
            }
        } else if (requestCode == UESRCUTIMG_REQUESTCODE) {
            // CropActivity result. A missing output file restarts cropping of imageUri with the
            // system crop action. On success the cropped file and a maskResourceId (0 when the
            // extra is absent) become a new canvas item.
            if (ToolUtils.isAndroidN()) {
                if (resultCode == RESULT_OK) {
                    boolean cropExists = Bimp.isLoacalBitmapExit(getMyActivity(), cropPath);
                    int maskResourceId = data.getIntExtra("maskResourceId", 0);
                    if (!cropExists) {
                        crop(imageUri, false); //重来一遍
                    } else {
                        MainFragment.mainFragment.addItem(new ItemSource(cropPath, maskResourceId));
                    }
                } else {
                    crop(imageUri, false); //重来一遍
                }
            } else {
                if (resultCode == RESULT_OK && data != null) {
                    if (!Bimp.isLoacalBitmapExit(getMyActivity(), cropPath)) {
                        crop(imageUri, false); //重来一遍
                    } else {
                        int maskResourceId = data.getIntExtra("maskResourceId", 0);
                        MainFragment.mainFragment.addItem(new ItemSource(cropPath, maskResourceId));
                    }
                } else {
                    crop(imageUri, false); //重来一遍
                }
            }
        } else if (requestCode == CustomItemFragment.REQUEST_CODE_SELECT_IMAGES) {
            // A multi-selection result can arrive in three shapes, checked in this order: a
            // Parcelable array under EXTRA_STREAM, then ClipData, then a single data URI. Only the
            // first shape found is used.
            Parcelable[] parcels = data.getParcelableArrayExtra(Intent.EXTRA_STREAM);
            System.out.println("onActivityResult  EXTRA_STREAM  android.intent.extra.STREAM  parcels  " + parcels + " data  " + data.getData() + "  getClipData   " + data.getClipData());
            if (parcels != null) {
                Uri[] uris = new Uri[parcels.length];
                for (int i = 0; i < parcels.length; i++) {
                    if (parcels[i] instanceof Uri) {
                        uris[i] = (Uri) parcels[i];
                    }
                }
                // 遍历
                int len = uris.length;
                for (int i = 0; i < len; i++) {
                    saveImageToInternalStorage(uris[i]);
                }
            } else if (data.getClipData() != null) {
                // ClipData items are collected into a list first, then each is copied into the
                // accessories folder.
                List<Uri> uriList = new ArrayList<>();
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uriList.add(data.getClipData().getItemAt(i).getUri());
                }
                for (Uri uri : uriList) {
                    saveImageToInternalStorage(uri);
                }
            } else if (data.getData() != null) {
                Uri url = data.getData();  //得到uri，后面就是将uri转化成file的过程。
                System.out.println("返回的url   " + url);
                saveImageToInternalStorage(url);
            }
        } else if (requestCode == CustomItemFragment.REQUEST_CODE_SELECT_IMAGE) {
            // A single selection is copied into the accessories folder directly.
            Uri url = data.getData();  //得到uri，后面就是将uri转化成file的过程。
            System.out.println("返回的url   " + url);
            saveImageToInternalStorage(url);
        }
        if (data!=null){
            System.out.println("onActivityResult   " + data.getData());
        }else {
            System.out.println("onActivityResult      空 ");
        }
        // The superclass handler runs after the local handling, for every result code that got
        // past the early return.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 添加本地图片
     */
    public void addLocalImgs(boolean addMultiImgs) {
        // The flag chooses both the picker mode and the request code, so the result lands in the
        // single-image or the multi-image branch of onActivityResult.
        startActivityForResult(ImagePickerUtil.buildImagePickIntent(addMultiImgs), addMultiImgs ? REQUEST_CODE_SELECT_IMAGES : REQUEST_CODE_SELECT_IMAGE);
    }

    /**
     * 通过uri读取图片，保存在本地饰品目录
     */
    private void saveImageToInternalStorage(Uri uri) {
        // Copies one picked image into the Pictures/Accessories folder. The grid is rebuilt only
        // in onCreate, which is why the toast tells the user to restart the app to see the new
        // item.
        InputStream in = null;
        FileOutputStream fos = null;
        File outputFile = null;
        try {
            in = getContext().getContentResolver().openInputStream(uri);
            // A provider that returns no stream ends the copy without any message.
            if (in == null) {
                return;
            }
            File outputDir = FileUtils.getFilesDir(getContext(), Environment.DIRECTORY_PICTURES, "Accessories");
            // 尝试保留原始文件名
            String originalFileName = getFileNameFromUri(uri);
            // getFileNameFromUri falls back to a generated name, so a usable name is always
            // available here.
            if (originalFileName != null) {
                // 只取文件名部分，避免路径跳出目标目录
                originalFileName = new File(originalFileName).getName();
                outputFile = new File(outputDir, originalFileName);
                // 文件已存在时添加时间戳前缀以避免覆盖
                if (outputFile.exists()) {
                    outputFile = new File(outputDir, System.currentTimeMillis() + "_" + originalFileName);
                }
                fos = new FileOutputStream(outputFile);
                // Copies through a 1 KB buffer until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                }

                ToolUtils.showToast(getContext(), "本地图片饰品已添加，请退出软件（完全退出，不是切换到后台）后重新进入即可查看");
            }
        } catch (IOException e) {
            // On a read or write error the partly written file is closed and deleted, so a broken
            // image is not picked up by getCustomerShiPing on a later launch. fos is non-null only
            // after outputFile was set, so the delete has a target.
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                    // 忽略关闭异常
                }
                // Cleared so the finally block does not close the same stream twice.
                fos = null;
                outputFile.delete();
            }
            ToolUtils.showToast(getContext(), "本地图片饰品添加失败");
        } finally {
            // Both streams are closed on every path; close errors are ignored because the copy has
            // already succeeded or failed by then.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // 忽略关闭异常
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // 忽略关闭异常
                }
            }
        }
    }

    /**
     * 辅助方法：从Uri中获取文件名
     */
    private String getFileNameFromUri(Uri uri) {
        // Reads the provider's DISPLAY_NAME column. A null cursor or an empty result gives
        // "<millis>.jpg", so the method never returns null. A provider without the column makes
        // getColumnIndexOrThrow throw, and the finally block still closes the cursor.
        String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME};
        Cursor cursor = getMyActivity().getContentResolver().query(uri, projection, null, null, null);
        String fileName = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                }
            } finally {
                cursor.close();
            }
        }
        return fileName != null ? fileName : System.currentTimeMillis() + ".jpg"; // 如果找不到名称，则生成一个唯一名称
    }

    /**
     * A true flag with a non-null uri opens CropActivity; every call in this class passes false,
     * which uses the system crop action. The uri is stored in imageUri first, so a failed crop can
     * be retried on the same source.
     */
    private void crop(Uri uri, boolean isLuxuan) {
        // The timestamp has one-second resolution, so two crops started in the same second share
        // one crop file name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        imageUri = uri;
        if (isLuxuan && uri != null) {
            cropPath = FileUtils.getFilesPath(getContext(), "Cache", "crop" + timeStamp + ".png");
            File file = new File(cropPath);
            if (!file.getParentFile().exists()) {
                if (file.getParentFile().mkdirs()) {
                    new File(cropPath);
                }
            }
            Intent intent = new Intent(getActivity(), CropActivity.class);
            intent.putExtra("imgUri", uri.toString());
            intent.putExtra("cropPath", cropPath);
            startActivityForResult(intent, UESRCUTIMG_REQUESTCODE);
        } else {
            // The system crop path needs mounted external storage; otherwise only a toast is
            // shown.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cropPath = FileUtils.getFilesPath(getContext(), "Cache", "crop" + timeStamp + ".png");
                Intent intent = new Intent("com.android.camera.action.CROP");
                // A uri without a path cannot be cropped and ends in the pick-error toast.
                if (uri != null && uri.getPath() != null) {
                    System.out.println("     FUCK----      " + uri.getPath());
                    File file = new File(cropPath);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    if (ToolUtils.isAndroidN()) {
                        try {
                            Uri newUri = FileProvider.getUriForFile(getActivity(), "com.talviria.app.beautifulimageshow.fileprovider", new File(new URI(uri.toString())));
                            intent.setDataAndType(newUri == null ? uri : newUri, "image/*");
                        } catch (Exception e) {
                            e.printStackTrace();
                            intent.setDataAndType(uri, "image/*");
                        }
                    } else {
                        intent.setDataAndType(uri, "image/*");
                    }
                    // The crop app writes its result to cropPath through EXTRA_OUTPUT;
                    // onActivityResult checks that file, not the result intent.
                    Uri outFileUri = Uri.fromFile(file);
                    intent.putExtra("crop", "true");

                    Rect rectangle = new Rect();
                    getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
                    int statusBarHeight = rectangle.top;
                    int tempOffSet = PixelUtil.getScreenWH(getActivity())[0];

                    intent.putExtra("outputFormat", "PNG");
                    intent.putExtra("noFaceDetection", false);
                    // With return-data false the cropped bitmap is not carried in the result
                    // intent and is read only from the output file.
                    intent.putExtra("return-data", false);
                    if (ToolUtils.isAndroidN()) {
                        // Lets the crop app read the FileProvider content URI set above.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outFileUri);
                    startActivityForResult(intent, CUTIMG_REQUESTCODE);
                } else {
                    ToolUtils.showToast(getActivity(), getResources().getString(R.string.errorpickimg));
                }
            } else {
                ToolUtils.showToast(getActivity(), getResources().getString(R.string.getimgpatherror));
            }
        }
    }

    private int getResourceId(int index) {
        // Index 0 maps to the drawable "object1"; a missing name gives 0.
        return getResources().getIdentifier("object" + (index + 1), "drawable", getActivity().getPackageName());
    }


    /**
     * 用户自定义图片选择，先裁剪
     */
    private void cropByUser(Uri uri) {

        // Copies the picked image into the cache with the prefix item_ so CropActivity works from
        // a local file. An empty copy path shows the pick-error toast and no crop starts.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String actPath = ImagePickerUtil.copyUriToCache(getContext(), uri, "item_");
        if (ToolUtils.isNullOrEmpty(actPath)) {
            ToolUtils.showToast(getActivity(), getResources().getString(R.string.errorpickimg));
        } else {
            // imageUri points at the cached copy, so a retry from onActivityResult crops that copy
            // rather than the picker's URI.
            imageUri = Uri.fromFile(new File(actPath));
            cropPath = FileUtils.getFilesPath(getContext(), "Cache", "crop" + timeStamp + ".png");
            File file = new File(cropPath);
            if (!file.getParentFile().exists()) {
                if (file.getParentFile().mkdirs()) {
                    new File(cropPath);
                }
            }
            // CropActivity gets the source URI, its file path and the output path; its result
            // returns under UESRCUTIMG_REQUESTCODE.
            Intent intent = new Intent(getActivity(), CropActivity.class);
            intent.putExtra("imgUri", imageUri.toString());
            intent.putExtra("imgPath", actPath);
            intent.putExtra("cropPath", cropPath);
            startActivityForResult(intent, UESRCUTIMG_REQUESTCODE);
        }
    }


    public void showImgBeautify() {
        // Builds a bottom popup with a horizontal strip of filter thumbnails. ThumbnailsAdapter
        // receives this fragment as its callback, so a tap on a thumbnail calls onThumbnailClick.
        PopupWindow helpPop = new PopupWindow(getActivity());//弹出窗口

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view_help = inflater.inflate(R.layout.beautify_img_pop, null);

        helpPop.setContentView(view_help);
        helpPop.setOutsideTouchable(false);
        helpPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        helpPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗体的宽和高
        // getDrawable(id, theme) exists from Lollipop on; older versions use the one-argument
        // form.
        if (ToolUtils.isMoreSDKVersion(Build.VERSION_CODES.LOLLIPOP)) {
            helpPop.setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent,null));
        } else {
            helpPop.setBackgroundDrawable(getActivity().getResources().getDrawable(android.R.color.transparent));
        }
        helpPop.setAnimationStyle(R.style.PopupAnimation); // 设置窗体显示或消失动画

        // The field is replaced each time the popup opens, and bindDataToAdapter fills the newest
        // list.
        thumbListView = view_help.findViewById(R.id.thumbnails);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.scrollToPosition(0);
        thumbListView.setLayoutManager(layoutManager);
        thumbListView.setHasFixedSize(true);
        bindDataToAdapter();

        helpPop.setOnDismissListener(() -> {
        });

        //按返回键关闭popwindow
        view_help.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key dismisses the popup, but returning false leaves the event
                // unconsumed for other handlers.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (helpPop != null) {
                        helpPop.dismiss();
                    }
                }
                return false;
            }
        });

        // The popup must be focusable to receive key events, including the back key handled above.
        helpPop.setFocusable(true);

        helpPop.setTouchable(true); // 使其可点击

        // 在根视图底部显示popupwindow
        helpPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

    }


    ///////////////////////////////////////////////////////////////////////////
    // thumb list
    ///////////////////////////////////////////////////////////////////////////

    private RecyclerView thumbListView;
    /**
     * Index of the last chosen filter, or -1 when none has been chosen; it is passed back as the
     * highlighted position each time the thumbnail list is rebuilt.
     */
    private int lvJinFlag = -1;
    /**
     * Number of filter thumbnails, drawables lvjin0 to lvjin28.
     */
    private final int TotalLvJin = 29;

    /**
     * 将数据绑定到适配器
     */
    private void bindDataToAdapter() {
        // The Handler uses the calling thread's looper, so the thumbnail adapter is built after
        // showImgBeautify returns and the popup is already on screen.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                ThumbnailItem t1 = null;
                List<ThumbnailItem> thumbs = new ArrayList<>();
                for (int i = 0; i < TotalLvJin; i++) {
                    t1 = new ThumbnailItem();
                    t1.resourceId = getLvjinResourceId(i);
                    thumbs.add(t1);
                }


                ThumbnailsAdapter thumbnailsAdapter = new ThumbnailsAdapter(getActivity(), thumbs, CustomItemFragment.this);
                thumbListView.setAdapter(thumbnailsAdapter);
                thumbnailsAdapter.setChoosedPostion(lvJinFlag);
            }
        };
        handler.post(r);
    }

    /**
     * @param index 滤镜索引
     * @return 根据index获取资源id
     */
    private int getLvjinResourceId(int index) {
        // Unlike getResourceId, there is no +1 offset: index 0 maps to "lvjin0".
        return getResources().getIdentifier("lvjin" + index, "drawable", getActivity().getPackageName());
    }

    @Override
    public void onThumbnailClick(int flag) {
        // The flag is stored even when no item is selected. The filter is built from the item's
        // original bitmap rather than its current image, so choosing another filter replaces the
        // last one instead of stacking on it.
        lvJinFlag = flag;
        Bitmap orginalBitmap = MainFragment.mainFragment.getSingleTouchView().getOrginalBitmap();
        if (orginalBitmap == null) {
            ToolUtils.showToast(getMyActivity(), "请先添加或选中一个饰品");
            return;
        }

        if (ToolUtils.isMoreSDKVersion(Build.VERSION_CODES.JELLY_BEAN)) {
            MainFragment.mainFragment.getSingleTouchView().
                    setImageBitamp(GPUImageUtil.getGPUImageFromBitmap(getActivity(), orginalBitmap, flag));
        } else {
            MainFragment.mainFragment.getSingleTouchView().
                    setImageBitamp(GPUImageUtil.getGPUImageFromBitmap(getActivity(), orginalBitmap, flag));
        }

        // Resets the saturation level stored on the view, so the next rotate dialog starts its
        // saturation slider from 0.
        MainFragment.mainFragment.getSingleTouchView().colorShowSize = 0;
    }


    ///////////////////////////////////////////////////////////////////////////
    // thumb list end
    ///////////////////////////////////////////////////////////////////////////


    ///////////////////////////////////////////////////////////////////////////
    // 显示单个控件的转动dialog
    ///////////////////////////////////////////////////////////////////////////
    private float lastCenterX, currentCenterX, lastCenterY, currentCenterY;
    /**
     * Scale at dialog open or last reset; the scale slider adds its offset to this value.
     */
    private float lastScale;


    /**
     * 显示单个控件的转动dialog
     */
    public void showRotateImgDialog(final Context context, boolean isTouchShiping) {
        // Opens a bottom dialog of sliders bound to the selected item; isTouchShiping chooses the
        // layout and a fully transparent overlay. bitmap is a snapshot taken at open time, and the
        // saturation slider filters and restores from it.
        final Bitmap bitmap = MainFragment.mainFragment.getSingleTouchView().getImageBitmap();//滤镜bitmap
        //创建DialogPlus的构造类 ,此处我们用DialogPlusBuilder
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(getActivity());
        //这里设置我们的对话框布局
        dialogPlusBuilder.setContentHolder(new ViewHolder(isTouchShiping ? R.layout.touchshiping_set_dialog : R.layout.rotateshiping_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM); // 设置dialog 所在的位置
        if (isTouchShiping) {
            dialogPlusBuilder.setContentBackgroundResource(android.R.color.transparent);
            dialogPlusBuilder.setOverlayBackgroundResource(android.R.color.transparent); // 去掉背景
        } else {
            dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        }
        DialogPlus dialog = dialogPlusBuilder.create();
        dialog.show();
        View dialogView = dialogPlusBuilder.getHolder().getInflatedView(); //贴纸显示布局
        RangeSeekBar rotateXSeek = dialogView.findViewById(R.id.seekbarfullrotatex);
        RangeSeekBar rotateSeek = dialogView.findViewById(R.id.seekbarfullrotate);
        RangeSeekBar sacleSeek = dialogView.findViewById(R.id.seekbarfullscale);
        RangeSeekBar translateXSeek = dialogView.findViewById(R.id.seekbarfullTranslatex);
        RangeSeekBar translateYSeek = dialogView.findViewById(R.id.seekbarfullTranslatey);
        RangeSeekBar rotateYSeek = dialogView.findViewById(R.id.seekbarfullrotatey);
        RangeSeekBar colorShowSeek = dialogView.findViewById(R.id.colorshow_sb);
        RangeSeekBar alphaSeek = dialogView.findViewById(R.id.seekbarfullaplia);


        //重置缩放和位移滑块，并以当前状态为基准
        TextView resetlittleset_tv = dialogView.findViewById(R.id.resetlittleset_tv);
        resetlittleset_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zeros the scale and translate sliders and takes the item's current scale and
                // center as the new baseline, so later moves are relative to where the item is
                // now.
                sacleSeek.setValue(0);
                lastScale = MainFragment.mainFragment.getSingleTouchView().getImageScale();
                lastCenterX = MainFragment.mainFragment.getSingleTouchView().getCenterPoint().x;
                lastCenterY = MainFragment.mainFragment.getSingleTouchView().getCenterPoint().y;
                translateXSeek.setValue(0);
                translateYSeek.setValue(0);
            }
        });


        ///////////////////////////////////////////////////////////////////////////
        // 透明
        ///////////////////////////////////////////////////////////////////////////
        alphaSeek.setValue(MainFragment.mainFragment.getSingleTouchView().getAlpha());
        alphaSeek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.mainFragment.getSingleTouchView().setAlpha(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        ///////////////////////////////////////////////////////////////////////////
        // 透明end
        ///////////////////////////////////////////////////////////////////////////


        ///////////////////////////////////////////////////////////////////////////
        // 图片缩放
        ///////////////////////////////////////////////////////////////////////////
        sacleSeek.setValue(0);
        // The slider starts at 0, meaning no change from lastScale.
        lastScale = MainFragment.mainFragment.getSingleTouchView().getImageScale();
        sacleSeek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Slider units are hundredths of scale, clamped to 0.3 to 8. For example,
                // lastScale 1.0 with slider 50 gives 1.5, and slider -90 gives 0.1, clamped to
                // 0.3. Only user drags apply it, so setValue(0) calls do not rescale the item.
                float scale = lastScale + leftValue / 100f;
                if (scale < 0.3f) scale = 0.3f;
                else if (scale > 8f) scale = 8;
                if (isFromUser) MainFragment.mainFragment.getSingleTouchView().setImageScale(scale);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        ///////////////////////////////////////////////////////////////////////////
        // 图片缩放end
        ///////////////////////////////////////////////////////////////////////////


        ///////////////////////////////////////////////////////////////////////////
        // 图片左右移动
        ///////////////////////////////////////////////////////////////////////////
        lastCenterX = MainFragment.mainFragment.getSingleTouchView().getCenterPoint().x;
        currentCenterX = lastCenterX;
        lastCenterY = MainFragment.mainFragment.getSingleTouchView().getCenterPoint().y;
        currentCenterY = lastCenterY;
        // The slider spans -30 dp to +30 dp with step 1. At density 3 that is -90 px to +90 px,
        // and a value of 20 moves the center to lastCenterX + 20.
        translateXSeek.setRules(PixelUtil.dp2Pixel(-30, context), PixelUtil.dp2Pixel(30, context), 1, (int) (PixelUtil.dp2Pixel(30, context) * 2));
        translateXSeek.setValue(0);
        translateXSeek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // currentCenterX follows every change, but the view moves only on user drags.
                currentCenterX = lastCenterX + leftValue;
                if (isFromUser) MainFragment.mainFragment.getSingleTouchView().setCenterPoint(new PointF(currentCenterX, currentCenterY));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        ///////////////////////////////////////////////////////////////////////////
        // 图片左右移动end
        ///////////////////////////////////////////////////////////////////////////

        ///////////////////////////////////////////////////////////////////////////
        // 图片上下移动
        ///////////////////////////////////////////////////////////////////////////
        translateYSeek.setRules(PixelUtil.dp2Pixel(-30, context), PixelUtil.dp2Pixel(30, context), 1, (int) (PixelUtil.dp2Pixel(30, context) * 2));
        // Same range and rules as the horizontal slider, applied to the Y axis.
        translateYSeek.setValue(0);
        translateYSeek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                currentCenterY = lastCenterY + leftValue;
                if (isFromUser) MainFragment.mainFragment.getSingleTouchView().setCenterPoint(new PointF(currentCenterX, currentCenterY));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        ///////////////////////////////////////////////////////////////////////////
        // 图片上下移动end
        ///////////////////////////////////////////////////////////////////////////

        ///////////////////////////////////////////////////////////////////////////
        // 图片转动
        ///////////////////////////////////////////////////////////////////////////
        float rotateFAngle = MainFragment.mainFragment.getSingleTouchView().getImageDegree();
        // Java's % keeps the sign, giving a value between -360 and 360, which the next lines fold
        // into -180 to 180. For example, 530 gives 170, 270 gives -90 and -200 gives 160.
        rotateFAngle %= 360;// 映射到 -360~360
        if (rotateFAngle > 180 && rotateFAngle <= 360) rotateFAngle = rotateFAngle - 360;
        else if (rotateFAngle < -180 && rotateFAngle >= -360) rotateFAngle = rotateFAngle + 360;

        rotateSeek.setValue(rotateFAngle);

        rotateSeek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Rotation follows every change, programmatic ones included, with no isFromUser
                // check.
                MainFragment.mainFragment.getSingleTouchView().setImageDegree(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        ///////////////////////////////////////////////////////////////////////////
        // 图片转动end
        ///////////////////////////////////////////////////////////////////////////


        ///////////////////////////////////////////////////////////////////////////
        // 图片水平转动
        ///////////////////////////////////////////////////////////////////////////

        rotateXSeek.setValue(MainFragment.mainFragment.getSingleTouchView().getRotationX());
        // Drives the view's rotationX, a tilt around the horizontal axis, directly from the slider
        // value.
        rotateXSeek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.mainFragment.getSingleTouchView().setRotationX(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        ///////////////////////////////////////////////////////////////////////////
        // 图片水平转动 end
        ///////////////////////////////////////////////////////////////////////////

        ///////////////////////////////////////////////////////////////////////////
        // 图片垂直转动
        ///////////////////////////////////////////////////////////////////////////

        rotateYSeek.setValue(MainFragment.mainFragment.getSingleTouchView().getRotationY());
        // Drives the view's rotationY, a tilt around the vertical axis, directly from the slider
        // value.
        rotateYSeek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                MainFragment.mainFragment.getSingleTouchView().setRotationY(leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        ///////////////////////////////////////////////////////////////////////////
        // 图片垂直转动 end
        ///////////////////////////////////////////////////////////////////////////


        ///////////////////////////////////////////////////////////////////////////
        // 饱和度 start
        ///////////////////////////////////////////////////////////////////////////
        colorShowSeek.setValue(MainFragment.mainFragment.getSingleTouchView().colorShowSize);
        colorShowSeek.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Without a snapshot bitmap there is nothing to filter, so only the prompt toast
                // is shown.
                if (bitmap == null) {
                    ToolUtils.showToast(getMyActivity(), "请先添加或选中一个饰品");
                    return;
                }
                // The level is set in GPUImageUtil before filter 62 is built, and stored on the
                // view so the next dialog opens at the same value. A negative level restores the
                // unfiltered snapshot.
                int newSize = (int) (rightValue);
                GPUImageUtil.changeSaturation(newSize);
                MainFragment.mainFragment.getSingleTouchView().colorShowSize = newSize;
                if (newSize < 0)
                    MainFragment.mainFragment.getSingleTouchView().setImageBitamp(bitmap);// 还原之前的bitmap
                else {
                    MainFragment.mainFragment.getSingleTouchView().setImageBitamp(GPUImageUtil.getGPUImageFromBitmap(getActivity(), bitmap, 62));
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        ///////////////////////////////////////////////////////////////////////////
        // 饱和度 end
        ///////////////////////////////////////////////////////////////////////////
    }


    /**
     * Reloaded from the item's resource id on every colorShowImg call, so the adjustment always
     * starts from the unedited resource image.
     */
    private Bitmap sourceBitmap;

    /**
     * Applies newSize together with the view's current lightSize and compareSize through
     * Bimp.setImageShuxing, then sets the result on the view. Returns without change when
     * MainFragment.mainFragment is null.
     */
    private void colorShowImg(int newSize) {
        if (MainFragment.mainFragment == null) return;
        SingleTouchView singleTouchSuckImageView = MainFragment.mainFragment.getSingleTouchView();
        sourceBitmap = Bimp.getImgBySource(getActivity(), MainFragment.mainFragment.getSingleTouchView().getResourceImgId());
        singleTouchSuckImageView.setImageBitamp(Bimp.setImageShuxing(getActivity(), sourceBitmap, newSize, singleTouchSuckImageView.lightSize, singleTouchSuckImageView.compareSize));
    }


    /**
     * 获取自定义饰品
     *
     * @return
     */
    private ArrayList<AccessoriesObj> getCustomerShiPing() {
        // Lists image files from the Accessories folder. It returns an empty list when external
        // storage is not mounted or listFiles returns null, and creates the folder when it is
        // missing.
        ArrayList<AccessoriesObj> list = new ArrayList<>();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            File filesDir = FileUtils.getFilesDirForFile(getContext(), "Accessories");
            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }
            File[] files = filesDir.listFiles();
            if (files == null) return list;
            String tempFileName = "";
            AccessoriesObj obj;
            for (int i = files.length - 1; i > -1; i--) {
                // The path is lower-cased before the extension check, so "A.JPG" and "b.WebP" are
                // both accepted; other files are skipped.
                tempFileName = files[i].getAbsolutePath().toLowerCase(Locale.CHINA);
                if (tempFileName.endsWith(".png") || tempFileName.endsWith(".jpg") || tempFileName.endsWith(".jpeg") || tempFileName.endsWith(".webp")) {
                    obj = new AccessoriesObj();
                    obj.customFile = files[i];
                    obj.isCustomer = true;
                    list.add(obj);
                }
            }
            // The final order comes from CustomerSpComparator, not from the reverse directory scan
            // above.
            Collections.sort(list, new CustomerSpComparator());
        }
        return list;
    }

    /**
     * The ThumbnailCallback removal hook has no effect here; thumbnails are only chosen through
     * onThumbnailClick.
     */
    @Override
    public void onRemoveClick(int position) {

    }

}

/*
 * Lists the app's saved images from the device album in a vertical RecyclerView and offers share,
 * full-screen view, delete and edit actions for each one. onCreate sets up an edge-to-edge window,
 * then initData asks the shared MyAlbumModel singleton to query the album. The query callback
 * returns to the UI thread to run setInitView, which keeps only photos whose name begins with a
 * given app-name string. Tapping a photo reaches onPhotoClick, which opens the action dialog built
 * in editImg. Each action re-reads photoList by position and resolves a readable file through
 * getUsablePhotoPath.
 */
package com.alvenor.chartmaking.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;
import com.huantansheng.easyphotos.utils.Color.ColorUtils;
import com.huantansheng.easyphotos.utils.system.SystemUtils;
import com.share.cool.ShareUtils;
import com.alvenor.chartmaking.adapter.MyPhotosAdapter;
import com.alvenor.chartmaking.my.MyAlbumModel;
import com.alvenor.chartmaking.obj.EditImageObj;
import com.talviria.app.beautifulwords.util.Bimp;
import com.alvenor.chartmaking.utils.FileComparator;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.alvenor.chartmaking.utils.ToolUtils;
import com.talviria.app.beautifulwords.widgt.CoolDialogView;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.util.ImagePickerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewShowImageActivity extends AppCompatActivity implements View.OnClickListener,
        MyPhotosAdapter.OnClickListener
{
    /**
     * Shared album singleton. Its items are read only from setInitView, which runs after the query
     * callback.
     */
    private MyAlbumModel albumModel;
    /**
     * Backs the adapter directly. The delete action removes entries here and then refreshes the
     * adapter, so the positions passed to editImg index into this list.
     */
    private ArrayList<Photo> photoList = new ArrayList<>();
    private RecyclerView rvPhotos;
    private GridLayoutManager gridLayoutManager;
    private MyPhotosAdapter photosAdapter;
    Button back;
    TextView saveText,deleteText,nullText;
    LinearLayout editLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shownewallimage);
        Window window =getWindow();
        // The translucent flags are cleared first and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added,
        // because a transparent colour set through setStatusBarColor only takes effect under those
        // window flags.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION|WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//布局延伸到状态栏下方
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//系统会负责透明化状态栏或导航栏
        window.setStatusBarColor(Color.TRANSPARENT);
        hideActionBar();
        adaptationStatusBar();
        // Below Lollipop, when ToolUtils.isMoreSDKVersion(19) is true, the translucent-status flag
        // is added so the layout can reach under the status bar.
        if (ToolUtils.isMoreSDKVersion(19) && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        nullText=findViewById(R.id.null_tv);
        saveText=findViewById(R.id.save_tv);
        saveText.setOnClickListener(this);
        deleteText=findViewById(R.id.delete_tv);
        deleteText.setOnClickListener(this);
        editLayout=findViewById(R.id.editimg_ll);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
    }
    private void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
    private void adaptationStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android6.0状态栏改变字体颜色支持
            // A status bar colour of 0, which is the transparent value set in onCreate, falls back
            // to the library's primary-dark colour for the whiteness test. If the tested colour
            // counts as white, dark status icons are requested so they stay visible.
            int color = getWindow().getStatusBarColor();
            if (ColorUtils.isWhiteColor(color == 0 ?
                    ContextCompat.getColor(this, com.xw.repo.bubbleseekbar.R.color.colorPrimaryDark) : color)) {
                SystemUtils.getInstance().setStatusDark(this, true);//只有Android6.0以上支持
            }
        }
    }
    private void initData() {
        // The callback posts setInitView through runOnUiThread. That call runs the code at once
        // when already on the UI thread and queues it otherwise, so view work stays on the UI
        // thread whichever thread the model reports from.
        final MyAlbumModel.CallBack callBack = new MyAlbumModel.CallBack() {
            @Override
            public void onAlbumWorkedCallBack() {
                NewShowImageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setInitView();
                    }
                });
            }
        };
        albumModel = MyAlbumModel.getInstance();
        albumModel.query(this, callBack);
    }
    private void setInitView() {
        //相册数据为空则提示无图片
        if (albumModel.getAlbumItems().isEmpty()) {
            Toast.makeText(this, R.string.no_photos_easy_photos, Toast.LENGTH_LONG).show();
            // Returning here leaves the RecyclerView without an adapter, so only the toast tells
            // the user there are no images.
            return;
        }
        rvPhotos = (RecyclerView) findViewById(R.id.rv_photos);
        photoList.clear();
        // The starting list is the photos of album item 0 from the model. photoList is cleared
        // first, so repeated callbacks do not duplicate entries.
        photoList.addAll(albumModel.getCurrAlbumItemPhotos(0));
        // The loop walks backwards so that remove(i) never shifts an index still to be visited.
        // For example, with five photos, removing index 3 leaves indexes 0 to 2 in place for the
        // next steps. A photo stays only if its name is non-null and starts with the referenced
        // app_name string. Each kept photo is logged to standard output.
        for (int i=photoList.size()-1;i>-1;i--){
            if (photoList.get(i).name!=null&&photoList.get(i).name.startsWith(getString(ir.mahdi.mzip.R.string.app_name))){
                System.out.println("图片：Path:"+photoList.get(i).path+" Uri:"+photoList.get(i).uri+" 名称："+photoList.get(i).name+" 宽高："+photoList.get(i).width+"X"+photoList.get(i).height);
            }else photoList.remove(i);
        }
        photosAdapter = new MyPhotosAdapter(this, photoList, this);

        final LinearLayoutManager manager = new LinearLayoutManager(this);
        // Built with one span. When Setting.hasPhotosAd() is true, the lookup gives position 0
        // getSpanCount(), which is 1 here, the same span as every other position.
        gridLayoutManager = new GridLayoutManager(this, 1);
        if(Setting.hasPhotosAd()){
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //设定特殊位置（例如第一个）单独占一行（即SpanSize值为其总列数）
                    return position == 0 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }

        // The RecyclerView is given the linear manager, so the photos stack one per row.
        rvPhotos.setLayoutManager(manager);
        rvPhotos.setAdapter(photosAdapter);
    }
    /**
     * Builds a dialog with four actions for the photo at pos. The listeners capture pos and read
     * photoList when a button is tapped, so pos must still be a valid index at that time. Because
     * photoList holds Photo, each instanceof guard fails only for a null entry.
     */
    private void editImg(final int pos){
        CoolDialogView view=new CoolDialogView();
        view.addNormalButton(getResources().getString(R.string.sharethispic), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(photoList.get(pos) instanceof Photo) {
                    Photo photo = (Photo) photoList.get(pos);
                    String path = getUsablePhotoPath(photo);
                    if (path == null) {
                        Toast.makeText(NewShowImageActivity.this, R.string.errorpickimg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Shares the resolved file, using the RecyclerView as the anchor view and the
                    // same string for both the title and the text arguments.
                    ShareUtils.getInstance(NewShowImageActivity.this).shareSomethingByAccount(rvPhotos,
                            getResources().getString(R.string.sharethispic),
                            getResources().getString(R.string.sharethispic),
                            path, false);
                }
            }
        }, 3);
        view.addNormalButton(getResources().getString(R.string.showbigimg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(photoList.get(pos) instanceof Photo) {
                    String path = getUsablePhotoPath((Photo) photoList.get(pos));
                    if (path == null) {
                        Toast.makeText(NewShowImageActivity.this, R.string.errorpickimg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Bimp.showDetailImg(NewShowImageActivity.this, path);
                }
            }
        }, 4);
        view.addNormalButton(getResources().getString(R.string.deleteimg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(photoList.get(pos) instanceof Photo) {
                    // The file is deleted first, then the entry is removed from photoList and the
                    // adapter is refreshed. Every later photo therefore moves down one position.
                    FileUtils.deleteImage(NewShowImageActivity.this,(Photo) photoList.get(pos));
                    photoList.remove(pos);
                    photosAdapter.change();
                }
            }
        }, 6);
        view.addNormalButton(getResources().getString(R.string.editimg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(photoList.get(pos) instanceof Photo) {
                    String path = getUsablePhotoPath((Photo) photoList.get(pos));
                    if (path == null) {
                        Toast.makeText(NewShowImageActivity.this, R.string.errorpickimg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Opens ShowDetailImgActivity with the resolved path under the imgPath extra,
                    // which is the first source that activity reads its path from.
                    Intent intent = new Intent(NewShowImageActivity.this, ShowDetailImgActivity.class);
                    intent.putExtra("imgPath", path);
                    startActivity(intent);
                }
            }
        }, 5);
        view.show(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Collects png and jpg files from the directory given by FileUtils.getFilesDir, creating the
     * directory when it is missing. If external storage is not mounted, or listFiles returns null,
     * the result is an empty list. Otherwise the matches are sorted with FileComparator before
     * being returned.
     */
    private List<EditImageObj> getImageSource() {
        List<EditImageObj> images = new ArrayList<>();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            String path = FileUtils.getFilesDir(this, "");
            File imgFilesDir = new File(path);
            if (!imgFilesDir.exists())
                imgFilesDir.mkdirs();
            File[]imgFiles=imgFilesDir.listFiles();
            if(imgFiles==null)return images;
            for (int i=imgFiles.length-1;i>-1;i--){
                if(imgFiles[i].getAbsolutePath().endsWith("png")
                        ||imgFiles[i].getAbsolutePath().endsWith("jpg")) {
                    EditImageObj editImageObj = new EditImageObj();
                    editImageObj.imgFile = imgFiles[i];
                    images.add(editImageObj);
                }
            }
            Collections.sort(images, new FileComparator());
        }
        return images;
    }
    /**
     * Resolves a path in this order. A file that exists at photo.path is returned as an absolute
     * path. Otherwise a non-null uri is copied into the cache with the "saved_" prefix, and that
     * result is returned. A null photo, or a photo with no existing file and no uri, gives null,
     * and each caller in editImg turns null into an error toast.
     */
    private String getUsablePhotoPath(Photo photo) {
        if (photo == null) return null;
        if (photo.path != null) {
            File file = new File(photo.path);
            if (file.exists()) return file.getAbsolutePath();
        }
        if(photo.uri!=null) return ImagePickerUtil.copyUriToCache(this, photo.uri, "saved_");
        return null;
    }

    @Override
    public void onPhotoClick(int pathPosition, int position) {
        editImg(position);
        System.out.println("图片被点击：   "+pathPosition+"    "+position);
    }

    /**
     * The camera and selection callbacks are required by MyPhotosAdapter.OnClickListener and have
     * no behaviour on this screen.
     */
    @Override
    public void onCameraClick() {
    }

    @Override
    public void onSelectorChanged() {
    }

    @Override
    public void onSelectorOutOfMax(Integer threshValue) {
    }

    /**
     * Only save_tv has a branch here. Its label toggles by comparing the current text with the
     * select-all string. deleteText also uses this listener but matches no branch.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.save_tv){
            if (saveText.getText().toString().equals(getResources().getString(R.string.allchoose))){
                saveText.setText(getResources().getString(R.string.cancleallchoose));
            }else {
                saveText.setText(getResources().getString(R.string.allchoose));
            }
        }
    }
}

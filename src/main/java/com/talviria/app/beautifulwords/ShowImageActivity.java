/*
 * Shows the PNG and JPG images found in one app files directory as a grid, and lets the user
 * either open an action dialog for one image or switch into a selection mode for picking several
 * at once. The selection-mode flag lives in ShowImageAdapter, while each item's picked state is
 * the isChoosed field on its EditImageObj inside the shared files list. The edit button and a long
 * press both toggle the mode. The select-all and delete texts in the bottom bar work on the picked
 * items. onResume refills that same list object in place, so the adapter, which was handed the
 * list once, sees the new contents.
 */
package com.talviria.app.beautifulwords;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.share.cool.ShareUtils;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.adapter.ShowImageAdapter;
import com.alvenor.chartmaking.obj.EditImageObj;
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.FileComparator;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.CoolDialogView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowImageActivity extends Activity implements View.OnClickListener{
    GridView showImage;
    /**
     * Shared with the adapter from setInitView on, so it is cleared and refilled rather than
     * reassigned; a new list object would leave the adapter showing the old one.
     */
    List<EditImageObj> files;
    TextView nullText,saveText,deleteText;
    ShowImageAdapter adapter;
    LinearLayout editLayout;
    Button editBtn;
    Button back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showallimage);
        // The translucent status bar is only requested when ToolUtils.isMoreSDKVersion(19) holds.
        if (ToolUtils.isMoreSDKVersion(19)) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        showImage=(GridView)findViewById(R.id.show_gv);
        nullText=(TextView)findViewById(R.id.null_tv);
        saveText=(TextView)findViewById(R.id.save_tv);
        saveText.setOnClickListener(this);
        deleteText=(TextView)findViewById(R.id.delete_tv);
        deleteText.setOnClickListener(this);
        
        editLayout=(LinearLayout)findViewById(R.id.editimg_ll);
        editBtn=(Button)findViewById(R.id.edit_btn);
        back=(Button)findViewById(R.id.back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stays null when no images were found at start-up, and then this
                // button does nothing.
                if(adapter==null)
                    return;
                // Flips the adapter's selection mode and makes the button label and the bottom bar
                // match it; the long-press handler below repeats the same steps, so the two must
                // change together.
                if(adapter.isShowCheck()){
                    adapter.setShowCheck(false);
                    editBtn.setText(getResources().getString(R.string.edit));
                    editLayout.setVisibility(View.GONE);
                }else{
                    adapter.setShowCheck(true);
                    editBtn.setText(getResources().getString(R.string.cancel));
                    editLayout.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        });
        setInitView();
    }
    private void setInitView(){
        files=getImageSource();
        // With an empty list no adapter or item listeners are set up, so onResume's refresh and
        // the edit button both skip until the activity is created again.
        if(files!=null&&files.size()!=0){
            nullText.setVisibility(View.GONE);
            adapter=new ShowImageAdapter(this,files,showImage);
            showImage.setAdapter(adapter);
            showImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // In selection mode a tap only flips that item's isChoosed flag and redraws
                    // the grid; outside it, the tap opens the action dialog.
                    if(adapter.isShowCheck()){
                        files.get(position).isChoosed=!files.get(position).isChoosed;
                        adapter.notifyDataSetChanged();
                    }else{
                        editImg(position);
                    }

                }
            });
            showImage.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if(adapter.isShowCheck()){
                        adapter.setShowCheck(false);
                        editBtn.setText(getResources().getString(R.string.edit));
                        editLayout.setVisibility(View.GONE);
                    }else{
                        adapter.setShowCheck(true);
                        editBtn.setText(getResources().getString(R.string.cancel));
                        editLayout.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    // Returning true consumes the long press, so no item click follows.
                    return true;
                }
            });
        }else{
            nullText.setVisibility(View.VISIBLE);
            nullText.setText(getResources().getString(R.string.havenopic));
        }

    }
    /**
     * pos is captured by the three button handlers and looked up in files only when a button is
     * pressed, so the list must still hold that index at that moment.
     */
    private void editImg(final int pos){
        CoolDialogView dialog=new CoolDialogView();
        dialog.addNormalButton(getResources().getString(R.string.sharethispic), new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance(ShowImageActivity.this).shareSomethingByAccount(showImage,getResources().getString(R.string.sharethispic), getResources()
                        .getString(R.string.sharethispic),files.get(pos).imgFile.getPath(),false);
            }
        },3);
        dialog.addNormalButton(getResources().getString(R.string.showbigimg), new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bimp.showDetailImg(ShowImageActivity.this,files.get(pos).imgFile.getPath());
            }
        },4);
        dialog.addNormalButton(getResources().getString(R.string.editimg), new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentImg = new Intent(ShowImageActivity.this,ChangeImgActivity.class);
                // ChangeImgActivity receives the image's absolute path under the "path" extra.
                intentImg.putExtra("path",files.get(pos).imgFile.getAbsolutePath());
                startActivity(intentImg);
            }
        },5);
        dialog.show(this);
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
        // The guard skips the refresh when no adapter was built; otherwise the list is rescanned
        // so that files added or removed while the screen was hidden show up.
        if(adapter!=null&&files!=null){
            files.clear();
            files.addAll(getImageSource());
            adapter.notifyDataSetChanged();
        }

    }

    private List<EditImageObj> getImageSource(){
        List<EditImageObj> listResult=new ArrayList<>();
        // Without mounted external storage the method returns an empty list, never null.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File fileDir=FileUtils.getFilesDirForFile(this,"");
            if (!fileDir.exists()) {
                // Creating the directory here means the listing below finds an empty folder rather
                // than a missing one on first use.
                fileDir.mkdirs();
            }
            File[] files=fileDir.listFiles();

            // listFiles gives null when the path is not a readable directory, which is treated as
            // no images.
            if(files==null)
                return listResult;
            // The reverse walk only sets the insertion order, and FileComparator's sort afterwards
            // decides the final order.
            for(int i=files.length-1;i>-1;i--){
                // The suffix test is case-sensitive and needs no dot, so "a.PNG" is skipped while
                // a name ending in "png" is kept.
                if(files[i].getAbsolutePath().endsWith("png")||files[i].getAbsolutePath().endsWith("jpg")){
                    EditImageObj imgObj=new EditImageObj();
                    imgObj.imgFile=files[i];
                    listResult.add(imgObj);
                }

            }
            Collections.sort(listResult,new FileComparator());
        }
        return listResult;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.save_tv:
                // The label itself holds the state: while it reads allchoose, a press picks every
                // item and swaps the label to cancleallchoose, and the next press reverses both.
                if(saveText.getText().toString().equals(getResources().getString(R.string.allchoose))){
                    setAllChoose();
                    saveText.setText(getResources().getString(R.string.cancleallchoose));
                }else{
                    cancelAllChoose();
                    saveText.setText(getResources().getString(R.string.allchoose));
                }

                break;
            case R.id.delete_tv:
                // Removal of the picked images is left entirely to the adapter.
                adapter.deleteChooseImgs();
                break;
        }
    }
    /**
     * Marks every item in the shared list as picked and redraws, so the grid shows each check at
     * once.
     */
    private void setAllChoose(){
        if(files==null)
            return;
        for(int i=0;i<files.size();i++) {
            files.get(i).isChoosed=true;
        }
        adapter.notifyDataSetChanged();
    }
    private void cancelAllChoose(){
        if(files==null)
            return;
        for(int i=0;i<files.size();i++) {
            files.get(i).isChoosed=false;
        }
        adapter.notifyDataSetChanged();
    }
}

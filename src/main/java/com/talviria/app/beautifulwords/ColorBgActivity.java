/*
 * Builds a linear gradient from a list of colors and one orientation, shows it on a preview
 * TextView, and on save paints it onto MainFragment's shared background layout. initColorChoose
 * creates one ColorChooseObj seeded with two random highlight colors, paints the preview, and
 * passes that same object, plus this activity, to both list adapters. The save button reads the
 * object as it stands at click time. It then writes into MainFragment's static views, stretches
 * the background to fill its parent, and returns RESULT_OK.
 */
package com.talviria.app.beautifulwords;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.adapter.ColorChooseGridAdapter;
import com.talviria.app.beautifulwords.adapter.ColorFangXGridAdapter;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.obj.ColorChooseItemObj;
import com.talviria.app.beautifulwords.obj.ColorChooseObj;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class ColorBgActivity extends Activity {
    private RecyclerView colorRecyclerView;//选择渐变颜色
    private RecyclerView colorFangXRecyclerView;//选择渐变方向
    private TextView colorPreviewText;//预览颜色渐变
    private ColorChooseObj colorChooseObj;
    Button back;
    Button saveBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colorbg_layout);
        // FLAG_TRANSLUCENT_STATUS exists from API level 19, so the flag is only requested when
        // ToolUtils confirms that level.
        if(ToolUtils.isMoreSDKVersion(19)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        saveBtn = (Button)findViewById(R.id.ok);
        back = (Button)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initColorChoose();
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gradient goes onto the static MainFragment.customBgLayout, so MainFragment
                // must have assigned that view before this activity is opened.
                setPreViewColor(MainFragment.customBgLayout, colorChooseObj);

                // The cast requires the background layout's parent to be a RelativeLayout; any
                // other parent type throws ClassCastException here.
                RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) MainFragment.customBgLayout.getLayoutParams();
                par.width = ViewGroup.LayoutParams.MATCH_PARENT;
                par.height = ViewGroup.LayoutParams.MATCH_PARENT;
                MainFragment.customBgLayout.setLayoutParams(par);

                // Any bitmap in the image background view is dropped when the gradient is saved.
                MainFragment.customImgBgView.setImageBitmap(null);
                ToolUtils.setMargins(MainFragment.editContentLayout, 0,0,0,0);
                // The launching intent is sent back unchanged as the result data.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });

    }

    /**
     * These lifecycle overrides only delegate to super and add no behaviour.
     */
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


    /**
     * Wires both lists and creates the single ColorChooseObj that the preview, both adapters and
     * the save button share.
     */
    private void initColorChoose(){

        //背景图片渐变颜色

        colorPreviewText = (TextView)findViewById(R.id.preview_tv);
        colorRecyclerView = (RecyclerView)this.findViewById(R.id.addcolor_rcv);
        colorFangXRecyclerView = (RecyclerView)this.findViewById(R.id.choosefangwei_rcv);
        // Each RecyclerView needs its own LayoutManager instance; the direction list scrolls
        // horizontally and the color list vertically.
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorFangXRecyclerView.setLayoutManager(manager);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        colorRecyclerView.setLayoutManager(layoutManager);

        // Two stops are seeded so the first preview is a real gradient rather than a flat fill.
        List<ColorChooseItemObj> colorChooses = new ArrayList<>();
        ColorChooseItemObj obj = new ColorChooseItemObj(ColorUtil.getRandomHighlightColor());
        colorChooses.add(obj);

        ColorChooseItemObj obj2 = new ColorChooseItemObj(ColorUtil.getRandomHighlightColor());
        colorChooses.add(obj2);
        colorChooseObj = new ColorChooseObj();
        colorChooseObj.orientation = GradientDrawable.Orientation.BL_TR;
        colorChooseObj.colors = colorChooses;

        setPreViewColor(colorPreviewText, colorChooseObj);
        // Both adapters receive the same colorChooseObj, so a change made through either is what
        // setPreViewColor and the save button later read.
        ColorChooseGridAdapter adapter = new ColorChooseGridAdapter(this, colorChooseObj, this);
        colorRecyclerView.setAdapter(adapter);

        ColorFangXGridAdapter adapterFangX = new ColorFangXGridAdapter(this, colorChooseObj, this);
        colorFangXRecyclerView.setAdapter(adapterFangX);
    }

    /**
     * A null view falls back to the preview TextView, and a null color list leaves the background
     * untouched.
     */
    public void setPreViewColor(View v, ColorChooseObj colorChoose){
        if(v == null)
            v = colorPreviewText;
        GradientDrawable gradientDrawable = null;
        if(colorChoose.colors == null)
            return;
        // GradientDrawable expects at least two colors, so a single color is duplicated, e.g.
        // [red] becomes [red, red], which gives a flat fill.
        if(colorChoose.colors.size() == 1){
            int colors[] = new int[2];
            colors[0] = colorChoose.colors.get(0).color;
            colors[1] = colorChoose.colors.get(0).color;
            gradientDrawable = new GradientDrawable(colorChoose.orientation, colors);
        }else {
            // Colors are copied in list order, so with BL_TR the first item sits at the
            // bottom-left and the last at the top-right.
            int colors[] = new int[colorChoose.colors.size()];
            for(int i = 0; i < colorChoose.colors.size(); i++){
                colors[i] = colorChoose.colors.get(i).color;
            }
            gradientDrawable = new GradientDrawable(colorChoose.orientation, colors);
        }
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        v.setBackground(gradientDrawable);
    }






}

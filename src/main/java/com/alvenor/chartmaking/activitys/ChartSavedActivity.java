/*
 * Shows a saved chart image with a grid of share targets beneath it. onCreate styles the window,
 * reads the image path from the "imgPath" intent extra and passes it to setView. setView previews
 * the file, opens a detail view when the preview is tapped, and fills the grid from MyAdapter. The
 * position of a grid tap picks the share route in a switch, so the adapter's array order and the
 * switch cases must stay in step. Every share call gets empty strings for title and content.
 */
package com.alvenor.chartmaking.activitys;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.share.cool.Constants;
import com.share.cool.ShareToQQ;
import com.share.cool.ShareToWechat;
import com.share.cool.Utils;
import com.talviria.app.beautifulwords.util.Bimp;
import com.alvenor.chartmaking.utils.ToolUtils;
import com.talviria.app.beautifulimageshow.R;

import java.io.File;

public class ChartSavedActivity extends Activity {

    private String imgPath;
    private Button back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chape_saved_layout);
        Window window = getWindow();
        // Drops the translucent bars and lets content lay out behind the status bar;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The path comes only from the launching intent. Callers must supply it, because setView
        // passes it to new File(...), which throws on null.
        imgPath = getIntent().getStringExtra("imgPath");
        String title = "";
        String content = "";
        setView(title,content,imgPath);
        // Ads are requested only when the basic ad switch is on.
        if(ToolUtils.basicAdSwitcher())
            ToolUtils.isShowAD(this);

    }

    private void setView(final String title, final String context, final String imgPath) {
        GridView shareContext = (GridView) this.findViewById(R.id.share_gv);
        ImageView shareImg = (ImageView) this.findViewById(R.id.shareimg);
        LinearLayout rootView = (LinearLayout) this.findViewById(R.id.root_ll);
        // The preview is loaded through a file URI built from the path, not through a content
        // resolver query.
        Uri uri = Uri.fromFile(new File(imgPath));
        shareImg.setImageURI(uri);
        shareContext.setAdapter(new MyAdapter(this));
        shareImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bimp.showDetailImg(ChartSavedActivity.this, imgPath);
            }
        });
        shareContext.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions follow MyAdapter's array order. Cases 0 and 1 try ShareToWechat first;
                // if it returns false, they fall back to an explicit-component intent through
                // Utils.initShareIntent. Cases 2 and 4 go straight to such an intent. Case 3 uses
                // ShareToQQ with no fallback. Case 5 opens a generic image share with
                // Constants.AppUrl appended to the text. For example, tapping the second cell
                // gives i = 1, the shareToWXFreindsByImg route.
                switch(i) {
                    case 0:
                        boolean success = ShareToWechat.getInstance(ChartSavedActivity.this).shareToWXByImg(title,
                                context, imgPath, Constants.AppUrl);
                        if (!success) {
                            Utils.initShareIntent(ChartSavedActivity.this, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", title, context, imgPath);
                        }
                        break;
                    //微信朋友圈
                    case 1:
                        boolean isSuccess = ShareToWechat.getInstance(ChartSavedActivity.this).shareToWXFreindsByImg(title,
                                context, imgPath, Constants.AppUrl);
                        if (!isSuccess) {
                            Utils.initShareIntent(ChartSavedActivity.this, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", title, context, imgPath);
                        }
                        break;

                    case 2://QQ说说
                        Utils.initShareIntent(ChartSavedActivity.this, "com.qzone", "com.qzone.ui.operation.QZonePublishMoodActivity", title, context, imgPath);
                        break;
                    case 3://QQ空间
                        ShareToQQ.getInstance(ChartSavedActivity.this).share2QQZoneByOnlyBigImg(title, context, imgPath, Constants.AppUrl);
                        break;
                    case 4://QQ分享
                        Utils.initShareIntent(ChartSavedActivity.this, "tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", title, context, imgPath);
                        break;

                    case 5: //更多选项
                        Utils.shareWithImg(ChartSavedActivity.this, title, context + Constants.AppUrl, imgPath);
                        break;

                    default:
                        break;
                }
            }
        });
        // Registering a listener makes the root layout clickable, and the empty handler consumes
        // the tap.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                return;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Supplies one grid cell per share target from two parallel arrays. getItem and getItemId both
     * return the position itself.
     */
    class MyAdapter extends BaseAdapter {

        boolean isNeedLimit;

        //新增需要显示的分享内容时，imgs数组与shareType中的图片顺序，名称顺序要一样
        private Integer[] imgs = {
                R.mipmap.share_dialog_item_wechat, R.mipmap.new_show_icon_27, R.mipmap.good_qqsay,
                R.mipmap.share_qqzone, R.mipmap.share_qqicon, R.mipmap.more_share
        };
        private String[] shareType = {
                "微信好友", "微信朋友圈", "QQ说说", "QQZone说说", "QQ好友", "更多选项"
        };

        /**
         * isNeedLimit is set to the inverse of ToolUtils.isCanShare for the given context.
         */
        MyAdapter(Context context){
            this.isNeedLimit = !ToolUtils.isCanShare(context);
        }

        /**
         * Runs the one-argument constructor first and then overwrites isNeedLimit, so the explicit
         * flag takes precedence.
         */
        MyAdapter(Context context, boolean isNeedLimit){
            this(context);
            this.isNeedLimit = isNeedLimit;
        }

        public int getCount() {
            return imgs.length;
        }

        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a fresh share_item on every call. The position indexes both imgs and shareType,
         * so a new target needs entries at the same index in both arrays and a matching case in
         * setView's switch. The shape_v marker is hidden in every cell.
         */
        public View getView(final int id, View view, ViewGroup viewGroup) {
            View v = LayoutInflater.from(ChartSavedActivity.this).inflate(R.layout.share_item, null);
            ImageView img = (ImageView) v.findViewById(R.id.share_icon_iv);
            TextView type = (TextView) v.findViewById(R.id.sharetype_tv);
            View shape = v.findViewById(R.id.shape_v);
            type.setText(shareType[id]);
            img.setImageResource(imgs[id]);
            shape.setVisibility(View.INVISIBLE);
            return v;
        }
    }

}

/*
 * Shows a bottom popup of share targets and routes the user's pick to a sharing helper.
 * shareTextByAccount inflates the popup and fills its GridView from MyAdapter. It then maps the
 * tapped position to ShareToWechat, ShareToQQ or the Utils intent helpers, so the order of the
 * adapter's arrays and of the click switch must match. shareSomethingByAccount skips the popup and
 * goes straight to the system chooser with an image. One instance is kept per process, and each
 * getInstance call replaces its Context, which the popup and adapters use for inflation.
 */
package com.share.cool;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.util.ToolUtils;

/**
 * 分享工具类
 *
 */

public class ShareUtils {
    Context context;
    /**
     * Like ShareToQQ, this is one instance for the life of the process, and each getInstance call
     * hands it that caller's Context.
     */
    static ShareUtils shareUtils;
    static int maxSize = 1000;
    /**
     * Reset to false each time the text popup opens, and set to true when the pick is position 1,
     * 2, 3 or 5.
     */
    boolean isClickShare;

    public ShareUtils(Context context) {
        this.context = context;
    }

    public static ShareUtils getInstance(Context context) {
        if (shareUtils == null) {
            shareUtils = new ShareUtils(context);
        }
        shareUtils.context = context;
        return shareUtils;
    }

    public void shareSomethingByAccount(View parent, String title, String text, String imgPath, boolean isShareText) {
        // Appends Constants.AppUrl to the text and hands it, with the image path, to
        // Utils.shareWithImg. That method sends text only when the path is not an existing file.
        Utils.shareWithImg(context, title, text + Constants.AppUrl, imgPath);
    }

    public void shareTextByAccount(View parent, String title, String text) {
        isClickShare = false;
        ToolUtils.isCanShare(context);
        final PopupWindow helpPop = new PopupWindow(context);
        View popupView = LayoutInflater.from(context).inflate(R.layout.share_textpop, null);
        GridView mShareGridView = popupView.findViewById(R.id.share_gv);
        TextView share_text_tv = popupView.findViewById(R.id.share_text_tv);
        LinearLayout root_ll = popupView.findViewById(R.id.root_ll);
        // The header shows the title, or the text itself when ToolUtils.isNullOrEmpty reports the
        // title as missing.
        if (ToolUtils.isNullOrEmpty(title)) {
            share_text_tv.setText(text);
        } else {
            share_text_tv.setText(title);
        }
        // The two-argument constructor first runs MyAdapter(Context), which queries
        // ToolUtils.isCanShare, then overwrites isNeedLimit with false, so this popup never shows
        // the marker view.
        mShareGridView.setAdapter(new MyAdapter(context, false));
        helpPop.setContentView(popupView);
        helpPop.setOutsideTouchable(true);
        helpPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        helpPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background colour has alpha 0, so only the inflated layout is visible.
        helpPop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        helpPop.setAnimationStyle(R.style.PopupAnimation);

        helpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Tapping the header text, or the root layout further down, closes the popup without
        // sharing.
        share_text_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpPop.dismiss();
            }
        });
        mShareGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow MyAdapter's array order. 0 and 1 go to ShareToWechat, 2 and 3
                // go to ShareToQQ.shareText2QQ, 4 goes to a package-targeted send intent and 5
                // goes to the system chooser. The popup is dismissed before each share starts.
                switch (position) {
                    case 0://微信好友
                        helpPop.dismiss();
                        // When shareToWXByText returns false, the text goes to the system chooser
                        // instead. The variable is declared here but stays in scope for the whole
                        // switch block, so case 1 reuses it with the second argument true.
                        boolean shareToWXByText = ShareToWechat.getInstance(context).shareToWXByText(text, false);
                        if (!shareToWXByText) {
                            Utils.share(context, "发送文字", text);
                        }
                        break;
                    case 1://微信朋友圈
                        isClickShare = true;
                        helpPop.dismiss();
                        shareToWXByText = ShareToWechat.getInstance(context).shareToWXByText(text, true);
                        if (!shareToWXByText) {
                            Utils.share(context, "发送文字", text);
                        }
                        break;
                    case 2://QQ说说
                        isClickShare = true;
                        helpPop.dismiss();
                        ShareToQQ.getInstance(context).shareText2QQ(text, false);
                        break;
                    case 3://QQ空间
                        isClickShare = true;
                        helpPop.dismiss();
                        ShareToQQ.getInstance(context).shareText2QQ(text, true);
                        break;
                    case 4://QQ好友
                        helpPop.dismiss();
                        // Picks the first send-capable activity whose package or class name
                        // contains "tencent.mobileqq", then targets the given activity class in
                        // that package.
                        Utils.initTextShareIntent(context, "tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", text);
                        break;
                    case 5://更多分享方式
                        isClickShare = true;
                        helpPop.dismiss();
                        Utils.share(context, "发送文字", text);
                        break;
                }
            }
        });
        root_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helpPop.dismiss();
            }
        });

        // Focusable and touchable are set before showAtLocation because a PopupWindow applies
        // these settings when it is shown.
        helpPop.setFocusable(true);
        helpPop.setTouchable(true);

        // The popup is anchored to the bottom of the window that holds parent, with zero offsets;
        // parent serves only to find that window.
        helpPop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * True for positions 0, 4 and 5, the cells that get the marker view when an adapter's
     * isNeedLimit is set. Positions 1, 2 and 3 never get it.
     */
    private boolean isPeoplePostion(int position) {
        return position == 0 || position == 4 ||
                position == 5;
    }

    class MyAdapter extends BaseAdapter {
        /**
         * imgs and shareType are parallel six-entry arrays. getCount uses imgs.length, so both
         * arrays must keep the same length and the same order as the click switch in
         * shareTextByAccount.
         */
        private Integer[] imgs = {R.drawable.share_dialog_item_wechat, R.drawable.new_show_icon_27, R.drawable.good_qqsay, R.drawable.share_qqzone, R.drawable.share_qqicon, R.drawable.more_share};
        private String[] shareType = {"微信好友", "微信朋友圈", "QQ说说", "QQZone说说", "QQ好友", "更多选项"};
        boolean isNeedLimit = false;

        MyAdapter(Context context) {
            // The marker is enabled when ToolUtils.isCanShare returns false.
            this.isNeedLimit = !ToolUtils.isCanShare(context);
        }

        MyAdapter(Context context, boolean isNeedLimit) {
            this(context);
            this.isNeedLimit = isNeedLimit;
        }

        @Override
        public int getCount() {
            return imgs.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View layout = LayoutInflater.from(context).inflate(R.layout.share_item, null);
            ImageView iconImg = layout.findViewById(R.id.share_icon_iv);
            TextView typeTv = layout.findViewById(R.id.sharetype_tv);
            View shape = layout.findViewById(R.id.shape_v);
            typeTv.setText(shareType[position]);
            iconImg.setImageResource(imgs[position]);
            // INVISIBLE rather than GONE keeps the marker's space, so all cells share one layout.
            // For example, with isNeedLimit true, position 4 shows the marker and position 3 hides
            // it.
            if (isNeedLimit && isPeoplePostion(position)) {
                shape.setVisibility(View.VISIBLE);
            } else {
                shape.setVisibility(View.INVISIBLE);
            }

            return layout;
        }
    }

    class RecommendImgAdapter extends BaseAdapter {
        /**
         * Holds a two-entry subset of MyAdapter's targets. isNeedLimit is never set true here, so
         * getView hides the marker in both cells.
         */
        private Integer[] imgs = new Integer[]{R.drawable.new_show_icon_27, R.drawable.share_qqzone};
        private String[] shareType = new String[]{"微信朋友圈", "QQZone说说"};
        boolean isNeedLimit = false;

        RecommendImgAdapter(Context context) {
        }

        @Override
        public int getCount() {
            return imgs.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View layout = LayoutInflater.from(context).inflate(R.layout.share_item, null);
            ImageView iconImg = layout.findViewById(R.id.share_icon_iv);
            TextView typeTv = layout.findViewById(R.id.sharetype_tv);
            View shape = layout.findViewById(R.id.shape_v);
            typeTv.setText(shareType[position]);
            iconImg.setImageResource(imgs[position]);
            if (isNeedLimit && isPeoplePostion(position)) {
                shape.setVisibility(View.VISIBLE);
            } else {
                shape.setVisibility(View.INVISIBLE);
            }

            return layout;
        }
    }

}

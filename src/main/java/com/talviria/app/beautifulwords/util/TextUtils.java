/*
 * Static UI helpers for text and images: a tiled watermark drawable, a color-picker wrapper, a
 * one-button notice dialog, reading an asset as UTF-8 text, and splitting and joining strings one
 * character at a time. The methods do not depend on each other. The color picker hands its result
 * back through OnCustomerListener.
 */
package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.talviria.app.beautifulimageshow.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class TextUtils {

    //水印图片
    public static Bitmap getWaterBitmap(){
        // The watermark tile is a 300x300 ARGB_8888 white square with gray text at alpha 80 out of
        // 255.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint mPaint = new Paint();
        mPaint.setColor(Color.GRAY);
        mPaint.setAlpha(80);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(30);

// 文字方向路径
        Path path = new Path();
        // The path runs from (50,300) at the lower left to (300,50) at the upper right, so the
        // text reads diagonally upward. drawTextOnPath moves it 30 px along the path and 30 px off
        // it.
        path.moveTo(50, 300);
        path.lineTo(300, 50);
        canvas.drawTextOnPath("双击放大", path, 30, 30, mPaint);
        return bitmap;
    }

    public static BitmapDrawable getWaterBitmapDrawable(Context context){
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), getWaterBitmap());
// 水印图片是重复平铺的。
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // Dithering is turned on for the drawable when it is drawn.
        bitmapDrawable.setDither(true);
        return bitmapDrawable;
    }

    //选择颜色设置字体
    public static void setCustomerColor(Context context,int currentColor, final OnCustomerListener onCustomerListener){
        // The picked color is passed to the listener only when one was given; the dialog title
        // comes from R.string.choosegoodcolor.
        ColorPickerDialog dialog = new ColorPickerDialog(context,currentColor, context.getResources().getString(R.string.choosegoodcolor),  new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void colorChanged(int color) {
                if(onCustomerListener != null) {
                    onCustomerListener.resultColor(color);
                }
            }
        });
        dialog.show();
    }

    /**
     * App提醒弹框
     */
    public static void showTiXingDialog(final Context context, int textId) {
        final DialogPlusBuilder builder = DialogPlus.newDialog(context);
        builder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
        builder.setGravity(Gravity.CENTER);
        builder.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
            }
        });
        final DialogPlus dialogPlus = builder.create();
        dialogPlus.show();
        View headerView = builder.getHolder().getInflatedView();
        // The layout's first button becomes the only action, labeled 我已知晓. The second button is
        // hidden, and the text, the visible button and the hidden button all just dismiss the
        // dialog.
        Button shipeiBtn = (Button) headerView.findViewById(R.id.shipei_btn);
        shipeiBtn.setText("我已知晓");
        Button zhijieBtn = (Button) headerView.findViewById(R.id.zhijie_btn);
        zhijieBtn.setVisibility(View.GONE);
        TextView contentTv = headerView.findViewById(R.id.text_tv);
        // textId is a string resource id, not the text itself.
        contentTv.setText(textId);
        contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        shipeiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        zhijieBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
    }

    public static String initAssets(Context context, String resourceName) {
        String resultString = null;
        AssetManager assetManager = context.getAssets();
        // try-with-resources closes the asset stream; a missing asset or a read error makes the
        // method return null.
        try (InputStream isr = assetManager.open(resourceName)) {
            resultString = getString (isr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * 获取assets下的数据
     *
     * @param inputStream
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            // Every line, the last one included, gets a "\n", so "a\nb" comes back as "a\nb\n" and
            // "\r\n" line ends become "\n".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    //字符串转list
    public static List<String> stringToList(String s){
        List<String> mList = new ArrayList<>();
        // Null or empty input gives an empty list.
        if(ToolUtils.isNullOrEmpty(s)) return mList;
        int i = 0;
        while (i < s.length()){
            // Splits by UTF-16 char, so a surrogate pair such as an emoji becomes two entries;
            // splitCodePoints keeps such pairs whole.
            mList.add(s.substring(i, i + 1));
            i++;
        }
        return mList;
    }
    /** One string per code point, so a surrogate pair such as an emoji stays whole. */
    public static String[] splitCodePoints(String s) {
        // The array is sized by code point count: "a😀" has length 3 but 2 code points, which gives
        // ["a", "😀"].
        String[] parts = new String[s.codePointCount(0, s.length())];
        for (int i = 0, off = 0; i < parts.length; i++) {
            // offsetByCodePoints moves one char for a plain character and two chars for a
            // surrogate pair.
            int next = s.offsetByCodePoints(off, 1);
            parts[i] = s.substring(off, next);
            off = next;
        }
        return parts;
    }
    //list转字符串
    public static String listToString(List<String> mList){
        String s = "";
        // A null list gives an empty string.
        if(mList == null) return s;
        int i = 0;
        while (i < mList.size()){
            // Joins with no separator, so listToString(stringToList(s)) gives back s.
            s += mList.get(i);
            i++;
        }
        return s;
    }
    /**
     * Callback for setCustomerColor that receives the color the user picked.
     */
    public interface OnCustomerListener{
        public void resultColor(int color);
    }

}

package com.alvenor.chartmaking.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import com.talviria.app.beautifulwords.util.ColorPickerDialog;
import com.talviria.app.beautifulimageshow.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class TextUtils {

    public static String gbEncoding(final String gbString) {   // 汉字转为Unicode
        // Each char is a UTF-16 unit, so a character outside the Basic Multilingual Plane comes
        // out as two escapes.
        char[] utfBytes = gbString.toCharArray();   // 将输入的字符串转为字符数组
        String unicodeBytes = "";
        for (int byteIndex = 0; byteIndex < utfBytes.length; byteIndex++) {
            String hexB = Integer.toHexString(utfBytes[byteIndex]);   // 取出转换数组中下标为byteIndex的元素，以十六进制表示
            while (hexB.length() < 4) {
                hexB = "0" + hexB;
            }
            unicodeBytes = unicodeBytes + "\\u" + hexB;
        }
        // This prints to standard output on every call.
        System.out.println("unicodeBytes is: " + unicodeBytes);// 打印 unicodeBytes
        return unicodeBytes;
    }

    public static Bitmap getWaterBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint p = new Paint();
        p.setColor(Color.GRAY);
        p.setAlpha(80);
        p.setAntiAlias(true);
        p.setTextAlign(Paint.Align.LEFT);
        p.setTextSize(30);

        // The text runs diagonally from the bottom-left (50,300) toward the top-right (300,50) of
        // the 300x300 bitmap.
        Path path = new Path();
        path.moveTo(50, 300);
        path.lineTo(300, 50);
        // The horizontal offset of 30 moves the text 30 px along the path, and the vertical offset
        // of 30 moves it 30 px off the path.
        canvas.drawTextOnPath("双击放大", path, 30, 30, p);

        return bitmap;
    }

    public static BitmapDrawable getWaterBitmapDrawable(Context context) {

        BitmapDrawable bdw = new BitmapDrawable(context.getResources(), getWaterBitmap());
        // Repeating on both axes tiles the 300x300 bitmap so that it fills bounds of any size.
        bdw.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        bdw.setDither(true);
        return bdw;
    }

    /**
     * Receives each color chosen in the picker opened by setCustomerColor.
     */
    public interface OnCustomerListener {
        void resultColor(int color);
    }

    /**
     * 设置自定义颜色
     *
     * @param initialColor
     * @param onCustomerListener
     */
    public static void setCustomerColor(Context context, int initialColor, final OnCustomerListener onCustomerListener) {
        ColorPickerDialog colorChange = new ColorPickerDialog(context, initialColor, context.getResources().getString(R.string.choosegoodcolor), new ColorPickerDialog.OnColorChangedListener() {

            @Override
            public void colorChanged(int color) {
                // A null listener is allowed; the color change is then ignored.
                if (onCustomerListener != null) {
                    onCustomerListener.resultColor(color);
                }
            }

        });
        colorChange.show();
    }

    /**
     * 读取assets目录下的文本文件
     *
     * @param fileName 文件名
     * @return
     */
    public static String initAssets(Context context, String fileName) {
        AssetManager am = context.getAssets();
        InputStream is;
        // This stays null when the asset cannot be opened, and null is what the caller gets in
        // that case.
        String readerStr = null;
        try {
            is = am.open(fileName);
            readerStr = TextUtils.getString(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readerStr;

    }

    /**
     * 读取inputStream流里的内容
     *
     * @param inputStream
     * @return
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            // Every line gets a "\n", including the last, so "a\r\nb" comes back as "a\nb\n".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * 将字符串转化为列表，每个字符串只包含一个字符
     */
    public static List<String> stringToList(String str) {
        List<String> originalList = new ArrayList<>();
        if (ToolUtils.isNullOrEmpty(str)) return originalList;
        // The string is split per UTF-16 unit, so "ab" gives ["a","b"] and a surrogate pair is
        // split into two entries. Null or empty input gives an empty list.
        for (int i = 0; i < str.length(); i++) {
            originalList.add(str.substring(i, i + 1));
        }
        return originalList;
    }

    /**
     * 将字符串列表转成普通字符串
     */
    public static String listToString(List<String> list) {
        String re = "";
        // A null list gives "", and so does an empty one.
        if (list == null) return re;
        for (int i = 0; i < list.size(); i++) {
            re += list.get(i);
        }
        return re;
    }
}

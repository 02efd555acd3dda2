/*
 * Supplies colour arrays, a resource colour lookup that depends on API level, and random opaque
 * colours. Each palette method builds a new array on every call. The arrays mix built-in colours,
 * colours resolved from resources through the given Context, and parsed hex literals. Callers may
 * therefore change a returned array without affecting later calls.
 */
package com.alvenor.chartmaking.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.talviria.app.beautifulimageshow.R;

public class ColorUtils {

    //颜色集合
    public static int[] getChooseColor(Context context){
        // Returns 43 entries: black, white, nine resource colours, nine hex colours, one more
        // resource colour, then twenty-two hex colours.
        return new int[]{
                Color.BLACK,
                Color.WHITE,
                context.getResources().getColor(R.color.search1),
                context.getResources().getColor(R.color.search2),
                context.getResources().getColor(R.color.search3),
                context.getResources().getColor(R.color.search4),
                context.getResources().getColor(R.color.search5),
                context.getResources().getColor(R.color.search6),
                context.getResources().getColor(R.color.search7),
                context.getResources().getColor(R.color.search8),
                context.getResources().getColor(R.color.search9),
                Color.parseColor("#ed1c24"),
                Color.parseColor("#366f9b"),
                Color.parseColor("#d4cfb8"),
                Color.parseColor("#0d9aa2"),
                Color.parseColor("#334f5b"),
                Color.parseColor("#00997f"),
                Color.parseColor("#e8e613"),
                Color.parseColor("#b1d238"),
                Color.parseColor("#8eca76"),
                context.getResources().getColor(R.color.txtToDay),
                Color.parseColor("#ea5e51"),
                Color.parseColor("#f7ac1a"),
                Color.parseColor("#afdab5"),
                Color.parseColor("#f58020"),
                Color.parseColor("#ef5b9c"),
                Color.parseColor("#f7acbc"),
                Color.parseColor("#f47920"),
                Color.parseColor("#2a5caa"),
                Color.parseColor("#f05b72"),
                Color.parseColor("#224b8f"),
                Color.parseColor("#f58f98"),
                Color.parseColor("#b2d235"),
                Color.parseColor("#abc88b"),
                Color.parseColor("#9b95c9"),
                Color.parseColor("#1d953f"),
                Color.parseColor("#84bf96"),
                Color.parseColor("#f26522"),
                Color.parseColor("#65c294"),
                Color.parseColor("#ffc20e"),
                Color.parseColor("#f15a22"),
                Color.parseColor("#76becc"),
                Color.parseColor("#fcf16e")


        };
    }

    public static int[] getBGChooseColor(Context context){
        // Holds the same sequence as getChooseColor with a transparent entry put in front, 44
        // entries in all, so index i there matches index i + 1 here.
        return new int[]{
                Color.parseColor("#00000000"),//透明色
                Color.BLACK,
                Color.WHITE,
                context.getResources().getColor(R.color.search1),
                context.getResources().getColor(R.color.search2),
                context.getResources().getColor(R.color.search3),
                context.getResources().getColor(R.color.search4),
                context.getResources().getColor(R.color.search5),
                context.getResources().getColor(R.color.search6),
                context.getResources().getColor(R.color.search7),
                context.getResources().getColor(R.color.search8),
                context.getResources().getColor(R.color.search9),
                Color.parseColor("#ed1c24"),
                Color.parseColor("#366f9b"),
                Color.parseColor("#d4cfb8"),
                Color.parseColor("#0d9aa2"),
                Color.parseColor("#334f5b"),
                Color.parseColor("#00997f"),
                Color.parseColor("#e8e613"),
                Color.parseColor("#b1d238"),
                Color.parseColor("#8eca76"),
                context.getResources().getColor(R.color.txtToDay),
                Color.parseColor("#ea5e51"),
                Color.parseColor("#f7ac1a"),
                Color.parseColor("#afdab5"),
                Color.parseColor("#f58020"),
                Color.parseColor("#ef5b9c"),
                Color.parseColor("#f7acbc"),
                Color.parseColor("#f47920"),
                Color.parseColor("#2a5caa"),
                Color.parseColor("#f05b72"),
                Color.parseColor("#224b8f"),
                Color.parseColor("#f58f98"),
                Color.parseColor("#b2d235"),
                Color.parseColor("#abc88b"),
                Color.parseColor("#9b95c9"),
                Color.parseColor("#1d953f"),
                Color.parseColor("#84bf96"),
                Color.parseColor("#f26522"),
                Color.parseColor("#65c294"),
                Color.parseColor("#ffc20e"),
                Color.parseColor("#f15a22"),
                Color.parseColor("#76becc"),
                Color.parseColor("#fcf16e")

        };
    }

    /**
     * Uses Context.getColor, added in API 23 (M), when ToolUtils.isMoreSDKVersion reports true for
     * that level, and falls back to Resources.getColor otherwise; only the newer call styles the
     * colour for the current theme.
     */
    public static int getColor(Context context, int colorRes){
        if (ToolUtils.isMoreSDKVersion( Build.VERSION_CODES.M)){
            return context.getColor(colorRes);
        }else{
            return context.getResources().getColor(colorRes);
        }
    }

    /**
     * Color.rgb sets alpha to 255, so the result is always opaque; each channel comes from
     * ToolUtils.getRandom with bounds 20 and 255, and that method decides whether the bounds are
     * inclusive.
     */
    public static int getRandomColor(){
        return Color.rgb( ToolUtils.getRandom(20,255),
                ToolUtils.getRandom(20,255),
                ToolUtils.getRandom(20,255));
    }



}

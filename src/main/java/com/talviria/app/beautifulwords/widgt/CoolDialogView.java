/*
 * Buttons are collected through the add methods, and show builds a new Dialog on every call. The
 * dialog holds a white rounded vertical LinearLayout with one TextView per button, separated by
 * thin lines. Window gravity, width, corner shape and animation all depend on centre. The button
 * list is kept after showing, so calling show again rebuilds the same menu.
 */
package com.talviria.app.beautifulwords.widgt;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talviria.app.beautifulimageshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的操作菜单：按钮按添加的顺序排列；点按钮先关菜单再执行它的点击事件。
 * 按钮的 int 参数是按钮的编号，放在按钮 View 的 tag 里。
 */
public class CoolDialogView {

    /**
     * One menu entry. delete switches the text to red; longClick may be null.
     */
    private static class Button {
        String text;
        View.OnClickListener click;
        View.OnLongClickListener longClick;
        int id;
        boolean delete;
    }

    private final List<Button> buttons = new ArrayList<>();
    /**
     * 0 means unset, and show then uses dark grey 0xFF333333.
     */
    private int normalColorRes;
    /** true: 屏幕中间的对话框（AlertDialogView） */
    boolean centre;

    public void addNormalButton(String text, View.OnClickListener click, int id) {
        add(text, click, null, id, false);
    }

    public void addNormalButton(String text, View.OnClickListener click, View.OnLongClickListener longClick, int id) {
        add(text, click, longClick, id, false);
    }

    /** 红字的删除按钮 */
    public void addDeleteButton(String text, View.OnClickListener click, int id) {
        add(text, click, null, id, true);
    }

    /** 普通按钮的文字颜色，颜色资源 id */
    public void setNormalTextColor(int colorRes) {
        normalColorRes = colorRes;
    }

    private void add(String text, View.OnClickListener click, View.OnLongClickListener longClick, int id, boolean delete) {
        Button b = new Button();
        b.text = text;
        b.click = click;
        b.longClick = longClick;
        b.id = id;
        b.delete = delete;
        buttons.add(b);
    }

    public void show(Activity activity) {
        // Nothing is shown for a null or finishing activity.
        if (activity == null || activity.isFinishing()) return;
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float d = activity.getResources().getDisplayMetrics().density;
        // The corner radius is 12dp, for example 36px at density 3. Radii come in x,y pairs for
        // top-left, top-right, bottom-right and bottom-left, so the bottom sheet rounds only its
        // top corners.
        float r = 12 * d;
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadii(centre ? new float[]{r, r, r, r, r, r, r, r} : new float[]{r, r, r, r, 0, 0, 0, 0});
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackground(bg);
        int normalColor = normalColorRes != 0 ? ContextCompat.getColor(activity, normalColorRes) : 0xFF333333;
        for (final Button b : buttons) {
            // A separator goes before every button except the first. Its height is half a dp, but
            // at least 1px: density 3 gives (int) 1.5 = 1, and density 1 gives max(1, 0) = 1.
            if (box.getChildCount() > 0) {
                View line = new View(activity);
                line.setBackgroundColor(0xFFEEEEEE);
                box.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (d / 2)));
            }
            TextView tv = new TextView(activity);
            tv.setText(b.text);
            // The id is boxed into the tag, so a shared listener can tell which button fired from
            // v.getTag().
            tv.setTag(b.id);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            tv.setTextColor(b.delete ? 0xFFE53935 : normalColor);
            tv.setMinHeight((int) (52 * d));
            // The menu is dismissed before the button's own listener runs. A null click listener
            // just closes the menu.
            tv.setOnClickListener(v -> {
                dialog.dismiss();
                if (b.click != null) b.click.onClick(v);
            });
            if (b.longClick != null) {
                // A long press closes the menu only when the listener returns true. Otherwise the
                // menu stays open and the event is not consumed.
                tv.setOnLongClickListener(v -> {
                    boolean used = b.longClick.onLongClick(v);
                    if (used) dialog.dismiss();
                    return used;
                });
            }
            box.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(true);
        Window w = dialog.getWindow();
        if (w != null) {
            // The window background is transparent, so only the rounded box is visible.
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setGravity(centre ? Gravity.CENTER : Gravity.BOTTOM);
            int screenW = activity.getResources().getDisplayMetrics().widthPixels;
            // Centred dialogs get 4/5 of the screen width (1080px gives 864px); the bottom sheet
            // spans the full width.
            w.setLayout(centre ? screenW * 4 / 5 : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            w.setWindowAnimations(centre ? R.style.PopWindowAnimStyle : R.style.PopupAnimation);
        }
        dialog.show();
    }
}

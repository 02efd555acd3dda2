/*
 * Builds, shows and returns a loading dialog with a rotating image and a message, and dismisses it
 * on its own after 30 seconds unless it was closed earlier. The timeout runs on a Handler tied to
 * the calling thread, and the dismiss listener cancels that pending timeout, so an early close
 * leaves no timer behind. Callers keep the returned dialog and later pass it to closeDialog.
 */
package com.talviria.app.beautifulwords.widgt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talviria.app.beautifulimageshow.R;

public class DialogThridUtils {

    /**
     * isTransparent picks between the two dialog styles and isCancel controls the back key, while
     * touching outside never closes it; the returned dialog is already showing.
     */
    public static Dialog showWaitDialog(final Context context, String msg, boolean isTransparent, boolean isCancel) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View diaview = inflater.inflate(
                R.layout.thridlogin_dialog_loading, null);
        RelativeLayout dialogView = (RelativeLayout) diaview
                .findViewById(R.id.dialog_view);
        ImageView imageView = (ImageView) diaview.findViewById(R.id.img);
        TextView tipTextView = (TextView) diaview.findViewById(R.id.tipTextView);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_animation);

        imageView.startAnimation(animation);

        tipTextView.setText(msg);// 设置加载信息
        final Dialog loadingDialog = new Dialog(context, isTransparent ? R.style.TransDialogStyle : R.style.WhiteDialogStyle);// 创建自定义样式dialog
        loadingDialog.setContentView(dialogView);// 设置布局
        loadingDialog.setCancelable(isCancel);// 是否可以按“返回键”消失
        loadingDialog.setCanceledOnTouchOutside(false);// 点击加载框以外的区域
        // The Handler binds to the calling thread's Looper, so this method must run on a thread
        // that has one, normally the UI thread.
        final Handler handler = new Handler();

        // 30秒后自动关闭加载框
        final Runnable loadingRun = new Runnable() {
            @Override
            public void run() {
                System.out.println("进入自动销毁loading");
                // If the activity is already finishing, the timeout leaves the dialog alone and
                // returns early.
                if (((Activity) context).isFinishing()) {
                    System.out.println("当前loading已经被销毁");
                    return;
                }
                if (null != context && null != loadingDialog) {
                    if (loadingDialog.isShowing()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        };

        // 30 * 1000 ms gives the 30-second timeout.
        handler.postDelayed(loadingRun, 30 * 1000);
        Window w = loadingDialog.getWindow();
        WindowManager.LayoutParams p = w.getAttributes(); // 获取对话框当前的参数值
        // Full width and content height, centred in the window.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高度
        w.setGravity(Gravity.CENTER);
        w.setAttributes(p);
        //设置动画效果
        w.setWindowAnimations(R.style.PopWindowAnimStyle);

        //dialog消失的监听器
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                System.out.println("等待框消失了");
                // Without this, a dialog closed early would still get a dismiss call 30 seconds
                // later from the pending runnable.
                handler.removeCallbacks(loadingRun);
            }
        });

        loadingDialog.show();// 显示

        return loadingDialog;
    }

    /**
     * Safe to call with null or with a dialog that is already closed; it dismisses only a dialog
     * that is still showing.
     */
    public static void closeDialog(Dialog dialog) {
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}

/*
 * Wraps one Android Toast in a chainable builder and can keep a toast on screen beyond the system
 * durations by re-showing it on a timer. The toast field is static, so every instance and the
 * static helpers share it. Constructing an instance, or calling setMessage, Short, Long or
 * Indefinite, can therefore replace the toast that other instances show and cancel. The
 * constructor installs a custom view. The text setters either update the message view in place or,
 * when the current view cannot take the text, create a fresh standard toast.
 */
package com.alvenor.chartmaking.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talviria.app.beautifulimageshow.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtils {

    private static Toast toast;

    private Timer timer;
    private Timer closeTimer;
    private long startTimeStamp;
    private LinearLayout toastView;
    /**
     * 提示信息弹出一段时间离开
     */
    public ToastUtils(Context context,View view, final int duration) {
        super();
        toast = new Toast(context);
        toast.setView(view);
        startTimeStamp = System.currentTimeMillis();
        toast.setDuration(Toast.LENGTH_LONG);
        // The view passed in must contain R.id.time_tv; it is only written to when duration is
        // above 2000.
        final TextView timeText = (TextView) view.findViewById(R.id.time_tv);
        // For duration 2000 or less no timers start and nothing is shown until show() is called.
        // For example, with 12000 the toast is shown at 0, 3, 6 and 9 s and closed at 12 s.
        if (duration > 2000) {
            //每3秒刷新剩余时间并重新显示
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // TimerTask runs on a background thread, so the text update and show are
                    // posted to the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            // The countdown starts from duration in seconds; e.g. 3 s after
                            // construction with 12000 ms it shows "(9秒内自动关闭)".
                            timeText.setText("("+ (int)((duration - (System.currentTimeMillis() - startTimeStamp)) / 1000)+"秒内自动关闭)");
                            toast.show();
                        }
                    });
                }
            }, 0, 3000);
            //提示框持续一段时间后关闭
            final Timer closeTimer = new Timer();
            closeTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            // Cancelling both timers stops any further re-shows once the toast is
                            // closed.
                            toast.cancel();
                            timer.cancel();
                            closeTimer.cancel();
                        }
                    });
                }
            }, duration);
        }

    }

    //向提示框布局中添加视图
    public ToastUtils addView(View v,int index){
        // The toast's current view must be a LinearLayout. Keeping it in toastView lets the text
        // setters see that children were added.
        toastView = (LinearLayout) toast.getView();
        toastView.addView(v,index);
        return this;
    }

    public ToastUtils setToastBackground(int color, int backgroundId) {
        View v = toast.getView();
        if (v != null) {
            TextView text = findMessageView(v);
            text.setBackgroundResource(backgroundId);
            text.setTextColor(color);
        }
        return this;
    }

    public ToastUtils setMessage(Context context, CharSequence text) {
        // && binds tighter than ||, so a new standard toast is made when toast is null, or when
        // addView was used and the layout now has more than one child. Otherwise the text is set
        // in place.
        if (toast == null || toastView != null && toastView.getChildCount() > 1) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            toastView = null;
        } else {
            TextView _text = findMessageView(toast.getView());
            _text.setText(text);
        }
        return this;
    }

    public ToastUtils Short(Context context, CharSequence text) {
        // Toast.setText throws when the view has no android.R.id.message TextView.
        // lacksMessageView catches that case so a fresh toast is made instead.
        if (toast == null || toastView != null && toastView.getChildCount() > 1 || lacksMessageView()) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toastView = null;
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        return this;
    }

    public ToastUtils Long(Context context, CharSequence text) {
        if (toast == null || toastView != null && toastView.getChildCount() > 1 || lacksMessageView()) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            toastView = null;
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        return this;
    }

    public ToastUtils Indefinite(Context context, CharSequence text, int duration) {
        if (toast == null || toastView != null && toastView.getChildCount() > 1 || lacksMessageView()) {
            // duration goes straight to the Toast, which only knows LENGTH_SHORT and LENGTH_LONG.
            toast = Toast.makeText(context, text, duration);
            toastView = null;
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        return this;
    }

    /**
     * 持续显示
     */
    public static void showToast(Context context,String message,int time) {
        // Makes a toast with message: it shows it every 3000 ms and cancels it after time ms.
        final Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);

        // With time 7000 the toast is shown at 0, 3000 and 6000 ms, then this task cancels it and
        // stops both timers.
        final Timer closeTimer = new Timer();
        closeTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
                closeTimer.cancel();
            }
        }, time);
    }

    //显示
    public ToastUtils show() {
        // Shows whichever toast the shared static field holds now, which another instance may have
        // replaced.
        toast.show();
        return this;
    }

    //取消显示
    public ToastUtils dismiss() {
        toast.cancel();
        return this;
    }

    public Toast getToast() {
        return toast;
    }

    private static TextView findMessageView(View v) {
        TextView text = (TextView) v.findViewById(android.R.id.message);
        // Falls back to the message id from the library's R class when the platform id is absent,
        // and returns null if neither is found.
        return text != null ? text : (TextView) v.findViewById(com.chad.library.R.id.message);
    }

    private static boolean lacksMessageView() {
        View v = toast.getView();
        // True only when a view exists but lacks the platform message id; a null view gives false.
        // toast must be non-null, which the callers ensure by testing toast == null first.
        return v != null && v.findViewById(android.R.id.message) == null;
    }
}

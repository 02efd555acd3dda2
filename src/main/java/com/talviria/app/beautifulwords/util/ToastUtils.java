/*
 * Shows toasts that can stay up longer than the system durations by calling show() again on a
 * timer and cancelling after a set time. It also offers chainable setters for plain short, long
 * and custom-duration toasts. All instances and the static showToast share one static Toast, so
 * each constructor call, showToast call or rebuild replaces the toast that the other methods act
 * on. toastView records a layout changed by addView; once that layout has more than one child, the
 * text setters build a fresh plain toast instead of editing it.
 */
package com.talviria.app.beautifulwords.util;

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
    /**
     * Static, so it is shared by every instance and by showToast; the last one assigned wins.
     */
    private static Toast toast;
    private LinearLayout toastView;
    private Timer timer;
    private Timer closeTimer;
    private long startTimeStamp;

    public ToastUtils(Context context, final View view, final int duration){
        toast = new Toast(context);
        toast.setView(view);
        startTimeStamp = System.currentTimeMillis();
        toast.setDuration(Toast.LENGTH_LONG);
        final TextView timeText = (TextView) view.findViewById(R.id.time_tv);
        // Only a duration above 2000 ms starts the repeat and close timers; for shorter durations
        // nothing is shown until show() is called.
        if(duration > 2000){
            final Timer timer = new Timer();
            // Starts at once and repeats every 3000 ms, showing the toast again so it stays up
            // past LENGTH_LONG. Timer tasks run off the main thread, so the view work is posted to
            // the main Looper.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The countdown is measured from duration. For example, with 12000 ms,
                            // 4500 ms elapsed gives 4 by integer division, which shows "8".
                            int second = (int)(duration / 1000 - (System.currentTimeMillis() - startTimeStamp) / 1000);
                            timeText.setText("(" + second + "秒内自动关闭)");
                            toast.show();
                        }
                    });
                }
            },0,3000);
            final Timer closeTimer = new Timer();
            // After duration ms, cancels the toast and both timers on the main thread.
            closeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            toast.cancel();
                            timer.cancel();
                            closeTimer.cancel();
                        }
                    });
                }
            }, duration);

        }

    }

    //在指定位置添加布局
    public ToastUtils addView(View view, int position){
        // The toast's view is cast to LinearLayout and kept, so the text setters can tell when
        // children have been added.
        toastView = (LinearLayout) toast.getView();
        toastView.addView(view, position);
        return this;
    }


    //设置Toast的背景
    public ToastUtils setToastBackground(int textColor, int color) {
        View view = toast.getView();
        if (view != null) {
            // The second argument goes to setBackgroundResource, so it must be a resource id, not
            // a color value.
            TextView message1 = (TextView) view.findViewById(com.chad.library.R.id.message);
            message1.setBackgroundResource(color);
            message1.setTextColor(textColor);
        }
        return this;
    }

    //设置toast显示内容
    public ToastUtils setMessage(Context context, CharSequence text) {
        // With no toast yet, or with a layout that addView has given more than one child, a fresh
        // makeText toast replaces the shared one and toastView is reset.
        if (toast == null || (toastView != null && toastView.getChildCount() > 1)) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            toastView = null;
        } else {
            TextView message = (TextView) toast.getView().findViewById(com.chad.library.R.id.message);
            message.setText(text);
        }
        return this;
    }

    //显示时间短的
    public ToastUtils Short(Context context, CharSequence text) {
        // lacksMessageView comes after the toast == null test, which short-circuits, so it is
        // never called while the toast is null.
        if (toast == null || (toastView != null && toastView.getChildCount() > 1) || lacksMessageView()) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toastView = null;
        } else {
            // Toast.setText works on the standard message view, which is why toasts without that
            // view are rebuilt above.
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        return this;
    }

    //显示时间长的
    public ToastUtils Long(Context context, CharSequence text) {
        if (toast == null || (toastView != null && toastView.getChildCount() > 1) || lacksMessageView()) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            toastView = null;
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        return this;
    }

    public ToastUtils Indefinite(Context context, CharSequence text, int duration) {
        // The rebuild test from Short and Long, inverted; duration is passed straight to the
        // Toast.
        if (toast != null && (toastView == null || toastView.getChildCount() <= 1) && !lacksMessageView()) {
            toast.setText(text);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(context, text, duration);
            toastView = null;
        }
        return this;
    }

    public static void showToast(final Context context, String text, final int duration){
        // Replaces the shared toast; the one-element array holds the repeat timer so the close
        // task can cancel it.
        toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        final Timer[] timer = new Timer[1];
        timer[0] = new Timer();
        // Shows the toast at once and again every 3000 ms, calling it directly from the Timer
        // thread.
        timer[0].schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        },0,3000);
        final Timer closeTimer = new Timer();
        // After duration ms, cancels the toast and both timers.
        closeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer[0].cancel();
                closeTimer.cancel();
            }
        }, duration);

    }
    //显示toast
    public ToastUtils show() {
        toast.show();
        return this;
    }

    public ToastUtils dismiss() {
        toast.cancel();
        return this;
    }

    public Toast getToast() {
        return toast;
    }

    private static boolean lacksMessageView() {
        View v = toast.getView();
        // True only for a toast whose view exists and has no android.R.id.message; a null view
        // counts as false.
        return v != null && v.findViewById(android.R.id.message) == null;
    }
}

package com.talviria.app.beautifulwords.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.talviria.app.beautifulwords.AndroidHost;
import com.talviria.app.beautifulwords.SlideMainActivity;
import java.time.Duration;

/** Test side: starts the editor as a fresh process does, and touches views as a finger does. */
public final class EditorScreen {
    private EditorScreen() {
    }

    /** A new process: the editor's static state starts empty, then Android starts the main screen. */
    public static SlideMainActivity start() {
        MainFragment.mainFragment = new MainFragment();
        MainFragment.chooseEdit = null;
        BaseFragment.slideMainActivity = null;
        PropertyFragment.customEditList.clear();
        return AndroidHost.start(SlideMainActivity.class, null);
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Where a point of v (in its own, possibly rotated, frame) lies in its window. */
    public static float[] onWindow(View v, float x, float y) {
        Matrix m = new Matrix();
        v.transformMatrixToGlobal(m);
        float[] p = {x, y};
        m.mapPoints(p);
        return p;
    }

    private static void send(View root, int action, long down, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
        idle(16);
    }

    /** A finger put down on v at (x, y) of v, held for holdMs of real time, moved by (dx, dy) of the window in steps, lifted. */
    public static void gesture(View v, float x, float y, float dx, float dy, long holdMs) {
        View root = v.getRootView();
        float[] p = onWindow(v, x, y);
        long down = SystemClock.uptimeMillis();
        send(root, MotionEvent.ACTION_DOWN, down, p[0], p[1]);
        if (holdMs > 0) {
            try {
                Thread.sleep(holdMs);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        int steps = (dx == 0 && dy == 0) ? 0 : 10;
        for (int i = 1; i <= steps; i++) {
            send(root, MotionEvent.ACTION_MOVE, down, p[0] + dx * i / steps, p[1] + dy * i / steps);
        }
        send(root, MotionEvent.ACTION_UP, down, p[0] + dx, p[1] + dy);
        idle(100);
    }

    /** A finger put down on v at (x, y) of v, carried round v's centre by degrees, lifted. */
    public static void turn(View v, float x, float y, float degrees) {
        View root = v.getRootView();
        float[] p = onWindow(v, x, y);
        float[] c = onWindow(v, v.getWidth() / 2f, v.getHeight() / 2f);
        long down = SystemClock.uptimeMillis();
        send(root, MotionEvent.ACTION_DOWN, down, p[0], p[1]);
        float qx = p[0], qy = p[1];
        for (int i = 1; i <= 10; i++) {
            double a = Math.toRadians(degrees * i / 10);
            qx = (float) (c[0] + (p[0] - c[0]) * Math.cos(a) - (p[1] - c[1]) * Math.sin(a));
            qy = (float) (c[1] + (p[0] - c[0]) * Math.sin(a) + (p[1] - c[1]) * Math.cos(a));
            send(root, MotionEvent.ACTION_MOVE, down, qx, qy);
        }
        send(root, MotionEvent.ACTION_UP, down, qx, qy);
        idle(100);
    }

    public static void tap(View v, float x, float y) {
        gesture(v, x, y, 0, 0, 0);
    }

    /** A finger drawn slowly (no fling) across v by dx pixels in 20 steps, the events given to v itself. */
    public static void slide(View v, float dx) {
        long down = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            idle(200);
            v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 20, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
        idle(100);
    }

    /** The first shown TextView under root whose text is text. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}

package com.talviria.app.beautifulwords.fragments;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.FreshInstall;
import com.talviria.app.beautifulwords.SlideMainActivity;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The editor screen as a user reaches it: a new process (fresh statics), tabs, cells, dialogs. */
final class EditorTabs {
    private EditorTabs() {
    }

    /** Starts the main screen as a new process would: the app's static singletons start empty. */
    static SlideMainActivity startMain() {
        FreshInstall.reset();
        return EditorScreen.start();
    }

    /** Taps the tab with this index (0 fonts ... 5 stickers) and returns its fragment. */
    static <T extends Fragment> T openTab(SlideMainActivity main, int index, Class<T> cls) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError(cls + " not shown");
    }

    /** Taps cell pos of a grid, scrolling it into view first as a user would. */
    static void tapCell(AdapterView<?> grid, int pos) {
        if (pos < grid.getFirstVisiblePosition() || pos > grid.getLastVisiblePosition()) {
            grid.setSelection(pos);
            layout(grid);
        }
        View cell = grid.getChildAt(pos - grid.getFirstVisiblePosition());
        assertNotNull("cell " + pos, cell);
        grid.performItemClick(cell, pos, grid.getItemIdAtPosition(pos));
        idle();
    }

    /** Taps the view with this id inside item pos of a horizontal list. */
    static void tapItem(RecyclerView list, int pos, int id) {
        list.scrollToPosition(pos);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        assertNotNull("item " + pos, holder);
        holder.itemView.findViewById(id).performClick();
        idle();
    }

    /** The view after a layout pass, for views shown since the last frame (dialogs). */
    static <V extends View> V laidOut(V v) {
        if (v.getWidth() == 0) layout(v);
        return v;
    }

    private static void layout(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    /** Drags a ruler or slider slowly, in steps of dx pixels, as a finger does. */
    static void drag(View v, float fromX, float dx, int steps) {
        float y = v.getHeight() / 2f;
        long t = 0;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= steps; i++) {
            t += 500;
            v.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_MOVE, fromX + dx * i, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, t + 500, MotionEvent.ACTION_UP, fromX + dx * steps, y, 0));
        idle();
    }

    /** The content view of the newest dialog (DialogPlus, CoolDialogView) that is showing. */
    static View latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) return d.getWindow().getDecorView();
        throw new AssertionError("no dialog");
    }

    /** Taps the view showing this text in v's tree. */
    static void tapText(View v, String text) {
        View t = findText(v, text);
        assertNotNull(text, t);
        t.performClick();
        idle();
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits for the crop screen's worker thread to finish the screen. */
    static void waitFinished(Activity cropScreen) throws InterruptedException {
        for (int i = 0; i < 100 && !cropScreen.isFinishing(); i++) {
            idle();
            Thread.sleep(100);
        }
        assertTrue("crop finished", cropScreen.isFinishing());
    }

    /** A picture as the system's picker returns it: a document Uri the resolver can open. */
    static Uri pickedPicture(String name, int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + name);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new java.io.ByteArrayInputStream(bytes));
        return uri;
    }

    /** The picker's answer: the picked Uri with a read grant. */
    static Intent pickerAnswer(Uri uri) {
        return new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    static File writePng(File f, int w, int h, int color) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The activity the screen started last, answered with this result. */
    static Intent answer(Activity host, int resultCode, Intent result) {
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(started, resultCode, result);
        idle();
        return started;
    }

    /** Draws a view into a bitmap, as the screen shows it. */
    static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.TRANSPARENT);
        v.draw(new Canvas(b));
        return b;
    }
}

package com.talviria.app.beautifulwords;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of a start, as Android does it: starts the manifest's launcher activity (or the
 * activity named by -Dactivity, with an optional -DTXTName extra), answers the privacy dialog as a
 * user does, follows the activities the app starts, and for each screen prints its visible texts and
 * view ids and writes a PNG of its window to target/screens.
 * Run: mvn -q test -Dtest=LaunchApp [-Dactivity=com.alvenor.chartmaking.linechart.LineChartActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        if (!System.getProperty("TXTName", "").isEmpty()) {
            intent.putExtra("TXTName", System.getProperty("TXTName"));
        }
        new File("target/screens").mkdirs();
        for (int n = 1; intent != null && n <= 5; n++) {
            Activity activity = AndroidHost.start(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            View root = activity.getWindow().getDecorView().getRootView();
            System.out.println("== screen " + n + ": " + activity.getClass().getName());
            print(root, "");
            shoot(root, new File("target/screens", n + "-" + activity.getClass().getSimpleName() + ".png"));
            answerPrivacyDialog(activity);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Ticks the privacy box and taps agree, when the privacy dialog is showing. */
    private static void answerPrivacyDialog(Activity activity) {
        View root = activity.getWindow().getDecorView();
        CheckBox box = root.findViewById(com.talviria.app.beautifulimageshow.R.id.check_cb);
        if (box != null && box.isShown()) {
            box.setChecked(true);
            root.findViewById(com.talviria.app.beautifulimageshow.R.id.shipei_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) return;
        String id = view.getId() > 0 ? resourceName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String resourceName(View view) {
        try {
            return "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static void shoot(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + file);
    }
}

/*
 * Robolectric tests of app-wide behaviour: the crash guard that answers uncaught exceptions on the
 * main thread, the removal of day-old files from the Cache folder when the main screen is
 * destroyed, and the screen-capture foreground service. Each test begins from FreshInstall.reset.
 * crashInWorker throws on a real thread and then runs the main looper, so the guard's dialog or
 * toast can be seen. mainScreen keeps SlideMainActivity under a controller, so a test can pause,
 * stop or destroy it.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.util.FileUtils;
import java.io.File;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** App level: the crash guard with its dialogs, cache clean-up, the screen-capture service. */
@RunWith(RobolectricTestRunner.class)
public class AppLevelJobsTest {
    private Context app;

    @Before
    public void newInstall() {
        FreshInstall.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void crashGuardOnEditScreenShowsOneErrorDialogThatCopiesDetails() throws Exception {
        // On this edit screen, an uncaught exception is answered with a dialog rather than a
        // toast.
        AndroidHost.start(ColorBgActivity.class, null); // the gradient background editor
        crashInWorker(new IllegalStateException("boom"));
        crashInWorker(new IllegalStateException("again"));
        // Two crashes in a row still give only one shown dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("页面出现异常", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The copied details hold the first crash ("boom"), not the second one that came while the
        // dialog was open.
        String copied = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.contains("IllegalStateException: boom"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("错误信息已复制"));
    }

    @Test
    public void crashGuardOnMainScreenToastsUnlessEditCodeFailed() throws Exception {
        AndroidHost.start(SlideMainActivity.class, null);
        crashInWorker(new IllegalStateException("boom"));
        // On the main screen an ordinary exception shows one toast string and an OutOfMemoryError
        // shows another, and no dialog appears for either.
        assertEquals(app.getString(R.string.errorexception1), ShadowToast.getTextOfLatestToast());
        crashInWorker(new OutOfMemoryError());
        assertEquals(app.getString(R.string.outofmemory), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        RuntimeException inEditCode = new RuntimeException("edit");
        // The stack trace is set by hand so its only frame names MainFragment; that frame alone
        // makes the guard show a dialog on the main screen.
        inEditCode.setStackTrace(new StackTraceElement[] {
                new StackTraceElement("com.talviria.app.beautifulwords.fragments.MainFragment", "run", "MainFragment.java", 1)});
        crashInWorker(inEditCode);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cacheFilesOlderThanADayClearedWhenMainScreenCloses() throws Exception {
        File cache = FileUtils.getFilesDirForFile(app, "Cache");
        File old = new File(cache, "crop1.png");
        File fresh = new File(cache, "crop2.png");
        assertTrue(old.createNewFile() && fresh.createNewFile());
        // The files are 25 and 23 hours old, so the 24-hour cut-off falls between them: 90,000,000
        // ms against 86,400,000 ms.
        old.setLastModified(System.currentTimeMillis() - 25 * 3600 * 1000L);
        fresh.setLastModified(System.currentTimeMillis() - 23 * 3600 * 1000L);

        // The old files are removed only as the main screen is destroyed.
        mainScreen().pause().stop().destroy();
        assertFalse(old.exists());
        assertTrue(fresh.exists());
    }

    @Test
    public void screenCaptureServiceRunsInForegroundUntilMainScreenStops() {
        Intent start = new Intent(app, MediaProjectionService.class);
        // The service is created and then started once, with start id 1.
        ServiceController<MediaProjectionService> service = Robolectric.buildService(MediaProjectionService.class, start).create().startCommand(0, 1);
        // The service runs in the foreground under notification id 1, on a channel with id "cut"
        // that the notification manager also knows.
        assertEquals(1, shadowOf(service.get()).getLastForegroundNotificationId());
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("cut", shown.getChannelId());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("截屏保存图片服务", nm.getNotificationChannel("cut").getName().toString());
        // The service keeps running on its own until something else stops it.
        assertFalse(shadowOf(service.get()).isStoppedBySelf());

        mainScreen().pause().stop(); // MainFragment stops the service as the main screen goes away
        // The application shadow records services stopped by stopService; the next one must be
        // this service.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(MediaProjectionService.class.getName(), stopped.getComponent().getClassName());
    }

    /** The main screen under a controller, so the test can close it; the running task is the host's part (as in AndroidHost). */
    private ActivityController<SlideMainActivity> mainScreen() {
        // Registers the same one-activity running task that AndroidHost.start registers, here for
        // SlideMainActivity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = new ComponentName(app, SlideMainActivity.class);
        task.numActivities = 1;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Built without an intent and driven to resumed; the controller is returned so the test
        // can take the screen further down its lifecycle.
        ActivityController<SlideMainActivity> main = Robolectric.buildActivity(SlideMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** An exception nothing catches ends a worker thread; the crash guard answers on the main thread. */
    private static void crashInWorker(Throwable t) throws InterruptedException {
        Thread worker = new Thread(() -> {
            // An Error such as OutOfMemoryError is rethrown as it is; any other throwable is cast
            // to RuntimeException, so a checked exception would end the worker with a
            // ClassCastException instead.
            if (t instanceof Error) throw (Error) t;
            throw (RuntimeException) t;
        });
        worker.start();
        // join waits until the worker has died, so the uncaught-exception handler has already run
        // on that thread.
        worker.join();
        // Runs what the handler posted to the main thread, such as the dialog or the toast.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Sets up the application process. It tracks the activity most recently created, started or
 * resumed, and installs a Cockroach exception handler that turns crashes into toasts, a dialog or
 * a process kill. It also reopens the splash screen when the app comes back to the foreground. The
 * crash callbacks share the tracked activity and several throttle timestamps and flags held as
 * fields. Errors whose stack or current screen points at an editing page show one dialog with a
 * copy button; other errors show a resource string, with full device and stack detail copied to
 * the clipboard when the debug preference is on.
 */
package com.talviria.app.beautifulwords;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.share.cool.PreferenceUtil;
import com.wanjian.cockroach.Cockroach;
import com.wanjian.cockroach.ExceptionHandler;
import com.talviria.app.beautifulimageshow.R;
import com.talviria.app.beautifulwords.util.AppFrontBackHelper;
import com.talviria.app.beautifulwords.util.ToastUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public class MyApplication extends Application {
    public static boolean isMainHaveShow = false;
    public static int isMainActivityCount = 0;
    /**
     * Time the last debug error toast was shown; showErrorDialog uses it to drop repeats within
     * 12000 ms.
     */
    private long lastTimeStamp;
    private boolean isDebug = false;
    /**
     * Count of non-editing errors handled by onBandageExceptionHappened since the last forced
     * exit; it is reset to 0 when the exit is scheduled.
     */
    private int errorCount = 0;
    /**
     * Time of the previous non-editing error in onBandageExceptionHappened. Edit-page errors
     * return before updating it.
     */
    private long lastErrorTimeStamp = 0;

    /**
     * Written by the lifecycle callbacks and read by the crash handlers, so it may be read from
     * whichever thread reports the error.
     */
    private Activity currentActivity;
    /**
     * Set on the first edit-page error. Nothing in this class clears it, so onEnterSafeMode stays
     * silent for the rest of the process.
     */
    private boolean handlingEditPageError = false;
    /**
     * True from just before the edit-error dialog is built until it is dismissed, so a second
     * error cannot stack another dialog.
     */
    private boolean editErrorDialogShowing = false;
    /**
     * Start of the 3000 ms window in which further edit-page dialogs are skipped.
     */
    private long lastEditErrorDialogTimeStamp = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // The debug preference is read once here, so a later change takes effect only after the
        // process restarts.
        isDebug = PreferenceUtil.getInstance(this).getBoolean("joinBetterApp", false);
        // The tracker is registered before install so currentActivity is already being kept when
        // the first crash callback runs.
        registerActivityTracker();
        install();
        AppFrontBackHelper helper = new AppFrontBackHelper();
        //注册监听函数
        helper.register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                //当应用切换到了前台，会先执行该方法
                ActivityLiveObj slideMainActivityLiveObj = isExistMainActivity(SlideMainActivity.class);
                // Relaunches the splash only when SlideMainActivity is the base of a listed task
                // and the first listed task has more than one activity. For example, a first task
                // holding 3 activities with the main screen at its base starts SplashActivity with
                // appFront set to true.
                if (slideMainActivityLiveObj.isLive && slideMainActivityLiveObj.totalNums > 1) {
                    Intent intent = new Intent(MyApplication.this.getApplicationContext(), SplashActivity.class);
                    intent.putExtra("appFront", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void onBack() {
            }
        });
    }

    /**
     * Throttles by wall clock. With errors at 0, 5000 and 13000 ms, the first and third are shown
     * and the second is dropped because only 5000 ms had passed.
     */
    private void showErrorDialog(String msg) {
        long interval = System.currentTimeMillis() - lastTimeStamp;
        if (interval > 12000) {
            lastTimeStamp = System.currentTimeMillis();
            View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.toast_show_layout, null);
            ToastUtils toast = new ToastUtils(getApplicationContext(), v, 12000);
            toast.setMessage(getApplicationContext(), msg);
            toast.show();
        }
    }

    /**
     * Copies the full report to the clipboard and returns an empty string, so callers that append
     * the result add nothing to the visible text.
     */
    private String getDetailErrorMsg(Throwable ex) {
        String msg = buildDetailErrorMsg(ex);
        ToolUtils.clipboardText(getApplicationContext(), msg);
        return "";
    }

    /**
     * Builds one header line of version name, brand, model, manufacturer, product, release and SDK
     * level, followed by the stack trace trimmed by getImportantErrorMsg.
     */
    private String buildDetailErrorMsg(Throwable ex) {
        String brand = Build.BRAND;
        String md = Build.MODEL;//手机型号
        String manufacturer = Build.MANUFACTURER;//手机生产商
        String product = Build.PRODUCT;//产品名称
        String version = Build.VERSION.RELEASE;//系统版本
        int sdk = Build.VERSION.SDK_INT;
        //错误信息
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        String errmsg = sw.toString();
        String msg = getVersionName() + " " + brand
                + " " + md + " " + manufacturer + " "
                + product + " " + version + " " + sdk + "\n" +
                getImportantErrorMsg(errmsg);
        return msg;
    }

    private String getErrorMsg(Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        String errmsg = sw.toString();
        return errmsg;
    }

    /**
     * Keeps the text from the first "Caused" onward. For "E: top\n at a\nCaused by: X: root", it
     * returns "Caused by: X: root". Without a cause, the whole trace is returned.
     */
    private String getImportantErrorMsg(String sErrorMsg) {
        int index = sErrorMsg.indexOf("Caused");
        if (sErrorMsg.contains("Caused")) {
            return sErrorMsg.substring(index);
        } else {
            return sErrorMsg;
        }
    }

    private boolean isOutMemory(String errorMsg) {
        if (errorMsg.contains("OutOfMemoryError")) {
            return true;
        }
        return false;
    }

    /**
     * Returns an empty string if the package lookup fails.
     */
    private String getVersionName() {
        final PackageManager packageManager = getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void registerActivityTracker() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
            }

            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            // Clears the reference only when the destroyed activity is still the current one, so a
            // late destroy of an older screen does not erase a newer screen.
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /**
     * The stack check runs first. Otherwise, any live activity other than the splash and the main
     * slide screen counts as an editing page. No tracked activity gives false.
     */
    private boolean isEditPageError(Throwable throwable) {
        if (hasEditPageStack(throwable)) {
            return true;
        }
        Activity activity = currentActivity;
        if (activity == null) {
            return false;
        }
        return !(activity instanceof SplashActivity)
                && !(activity instanceof SlideMainActivity);
    }

    /**
     * Walks the whole cause chain, so a match in a wrapped cause also counts. It returns on the
     * first frame whose class is in an editing package or is one of the listed editing activities.
     */
    private boolean hasEditPageStack(Throwable throwable) {
        Throwable current = throwable;
        while (current != null) {
            StackTraceElement[] stacks = current.getStackTrace();
            if (stacks != null) {
                for (StackTraceElement stack : stacks) {
                    String className = stack.getClassName();
                    if (className == null) {
                        continue;
                    }
                    if (className.startsWith("com.jaltatec.cropiwa.")
                            || className.startsWith("com.talviria.app.beautifulwords.fragments.")
                            || className.startsWith("com.thuytrinh.android.collageviews.")
                            || className.startsWith("com.talviria.app.beautifulwords.widgt.")
                            || className.equals("com.talviria.app.beautifulwords.ChangeImgActivity")
                            || className.equals("com.talviria.app.beautifulwords.CropActivity")
                            || className.equals("com.talviria.app.beautifulwords.CropNormalActivity")
                            || className.equals("com.talviria.app.beautifulwords.ColorBgActivity")
                            || className.equals("com.talviria.app.beautifulwords.ui.CustomTextActivity")) {
                        return true;
                    }
                }
            }
            current = current.getCause();
        }
        return false;
    }

    private void showEditPageErrorDialog(final Throwable throwable) {
        // Set before the checks, so even a throttled error silences onEnterSafeMode.
        handlingEditPageError = true;
        if (editErrorDialogShowing) {
            return;
        }
        long now = System.currentTimeMillis();
        // A second edit error within 3000 ms of the last accepted one is ignored. For example,
        // errors at 1000 and 3500 ms give only one dialog.
        if (now - lastEditErrorDialogTimeStamp < 3000) {
            return;
        }
        lastEditErrorDialogTimeStamp = now;
        // The report is built on the reporting thread before posting, so the clipboard text does
        // not depend on when the main thread runs.
        final String errorInfo = buildDetailErrorMsg(throwable);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = currentActivity;
                // Without a usable activity, no dialog can be attached, so the report is only
                // copied to the clipboard with a notice.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    ToolUtils.clipboardText(getApplicationContext(), errorInfo,
                            "错误信息已复制，请联系开发者微信：example_dev");
                    return;
                }
                try {
                    editErrorDialogShowing = true;
                    new AlertDialog.Builder(activity)
                            .setTitle("页面出现异常")
                            .setMessage("当前编辑页面出现异常，请不要反复重试。\n\n建议联系开发者微信：example_dev，并把错误信息发送给开发者。")
                            .setPositiveButton("复制错误信息", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ToolUtils.clipboardText(activity, errorInfo, "错误信息已复制，请粘贴发送给开发者微信：example_dev");
                                }
                            })
                            .setNegativeButton("知道了", null)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Reset on every dismissal, from either button or cancel, so
                                    // the next error can show a dialog again.
                                    editErrorDialogShowing = false;
                                }
                            })
                            .show();
                } catch (Throwable t) {
                    // If building or showing the dialog throws, the flag is cleared so later
                    // errors are not blocked, and the report still reaches the clipboard.
                    editErrorDialogShowing = false;
                    ToolUtils.clipboardText(getApplicationContext(), errorInfo,
                            "错误信息已复制，请联系开发者微信：example_dev");
                }
            }
        });
    }

    private void install() {
        // Captured before Cockroach.install, so this is the handler that existed before
        // Cockroach's, used by onMayBeBlackScreen to end the app.
        final Thread.UncaughtExceptionHandler sysExcepHandler = Thread.getDefaultUncaughtExceptionHandler();
        ExceptionHandler handler = new ExceptionHandler() {
            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {

                Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
                // Edit-page errors skip the generic toast and are reported only through the dialog
                // path.
                if (isEditPageError(throwable)) {
                    showEditPageErrorDialog(throwable);
                    return;
                }
                // Posted to the main looper so the toast or debug message is created on the main
                // thread whichever thread threw.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        int resId;
                        String errorMsg = getErrorMsg(throwable);
                        if (isOutMemory(errorMsg)) {
                            resId = R.string.outofmemory;
                        } else {
                            resId = R.string.errorexception1;
                        }
                        if (isDebug) {
                            showErrorDialog(getResources().getString(resId) + getDetailErrorMsg(throwable));
                        } else {
                            ToolUtils.showToast(MyApplication.this, getResources().getString(resId));
                        }
                    }
                });
            }

            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                throwable.printStackTrace();//打印警告级别log，该throwable可能是最开始的bug导致的，无需关心
                if (isEditPageError(throwable)) {
                    showEditPageErrorDialog(throwable);
                    return;
                }
                // Forces an exit when two errors arrive within 20 ms or more than 15 have been
                // counted. Counting from 0, sixteen errors raise errorCount to 16, and the
                // seventeenth triggers the exit.
                if (System.currentTimeMillis() - lastErrorTimeStamp < 20
                        || errorCount > 15) {
                    ToolUtils.showToast(MyApplication.this, "该步操作软件多次出现异常，软件即将退出，你可再次打开软件使用");
                    errorCount = 0;
                    // The 2000 ms delay gives the toast time to appear before the process is
                    // killed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    }, 2000);
                } else {
                    errorCount += 1;
                    int resId;
                    String errorMsg = getErrorMsg(throwable);
                    if (isOutMemory(errorMsg)) {
                        resId = R.string.outofmemory;
                    } else {
                        resId = R.string.errorexception1;
                    }
                    if (isDebug) {
                        showErrorDialog(getResources().getString(resId) + getDetailErrorMsg(throwable));
                    } else {
                        ToolUtils.showToast(MyApplication.this, getResources().getString(resId));
                    }
                }
                // Updated in both branches, so the 20 ms test always compares with the previous
                // non-editing error.
                lastErrorTimeStamp = System.currentTimeMillis();
            }

            @Override
            protected void onEnterSafeMode() {
                // Once an edit-page error has been handled, the generic safe-mode toast is
                // suppressed so the user sees only the dialog.
                if (handlingEditPageError) {
                    return;
                }
                ToolUtils.showToast(MyApplication.this,
                        getResources().getString(R.string.errorexception));
            }

            @Override
            protected void onMayBeBlackScreen(Throwable e) {
                // The main thread is reported as the failing thread, because this callback
                // receives only the throwable.
                Thread thread = Looper.getMainLooper().getThread();
                Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", e);
                //黑屏时建议直接杀死app
                if (isEditPageError(e)) {
                    showEditPageErrorDialog(e);
                    return;
                }
                if (isDebug) {
                    getDetailErrorMsg(e);
                }
                // Passes a new RuntimeException to the previous default handler so that handler
                // ends the app. If there was none, the process kills itself directly.
                if (sysExcepHandler != null) {
                    sysExcepHandler.uncaughtException(thread, new RuntimeException("black screen"));
                    return;
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }
        };
        // Must run after sysExcepHandler is read; reading it afterwards could return the handler
        // installed here.
        Cockroach.install(this, handler);
    }

    /**
     * 判断是否存在主界面
     *
     * @return 是否存在及当前任务中的Activity数量
     */
    private ActivityLiveObj isExistMainActivity(Class<?> cls) {
        boolean b = false;
        Intent mainIntent = new Intent(this, cls);
        ComponentName cn = mainIntent.resolveActivity(getPackageManager());
        int totalNums = 0;
        if (cn != null) {
            ActivityManager mAm = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at up to 10 tasks. totalNums always comes from the first listed task,
            // whichever task the loop later matches.
            List<ActivityManager.RunningTaskInfo> taskList = mAm.getRunningTasks(10);
            ActivityManager.RunningTaskInfo runningTaskInfo = taskList.get(0);
            totalNums = runningTaskInfo.numActivities;
            for (ActivityManager.RunningTaskInfo taskInfo : taskList) {
                //找到task列表中的主界面Task
                if (taskInfo.baseActivity.equals(cn)) {
                    b = true;
                    break;
                }
            }
        }
        return new ActivityLiveObj(b, totalNums);
    }

    /**
     * Pairs whether the given activity is the base of a listed task with the activity count of the
     * first listed task.
     */
    private class ActivityLiveObj {
        boolean isLive = false;
        int totalNums = 0;

        public ActivityLiveObj(boolean isLive, int totalNums) {
            this.isLive = isLive;
            this.totalNums = totalNums;
        }
    }
}

/*
 * Starts an activity under Robolectric with a one-activity running task that names it, drives it
 * to the resumed state and then runs the main looper's pending work before handing it back.
 */
package com.talviria.app.beautifulwords;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.util.Collections;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part of starting an activity that Robolectric leaves out: the running task it runs in. */
public final class AndroidHost {
    private AndroidHost() {
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        // The caller's intent is copied, not changed, and its target is set to the requested
        // class; a null intent becomes an empty one.
        intent = (intent == null ? new Intent() : new Intent(intent)).setClassName(app, cls.getName());
        // One running task with this activity as both base and top is registered, so code that
        // asks the activity manager for running tasks finds it.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = intent.getComponent();
        task.numActivities = 1;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // setup takes the activity through create, start and resume.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Work the activity posted while starting has run before the test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}

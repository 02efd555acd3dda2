package com.talviria.app.beautifulwords;

import android.content.Context;
import com.share.cool.PreferenceUtil;
import com.share.cool.ShareUtils;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new application but keeps the app's static fields: clears the ones
 * that hold the previous test's preferences or context, so each test starts as a new install; and
 * mounts the shared storage, as a phone has it (Robolectric's default is removed).
 */
public final class FreshInstall {
    private FreshInstall() {
    }

    public static void reset() {
        clear(PreferenceUtil.class, "instance");
        clear(ShareUtils.class, "shareUtils");
        clear(ToolUtils.class, "toast");
        ToolUtils.helpPop = null;
        try {
            PhoneStorage.mount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The clock has moved on: the install (preference and firstTimeTxt marker) is a week old. */
    public static void endTrial(Context context) {
        long firstUse = System.currentTimeMillis() - 7 * 86400000L;
        PreferenceUtil.getInstance(context).putLong("firstTimeStamp", firstUse);
        FileUtils.writeSDcard(String.valueOf(firstUse), "firstTimeTxt", context);
    }

    /** Pictures the user has saved into the app's picture folder. */
    public static void savePictures(Context context, int count) throws IOException {
        for (int i = 0; i < count; i++) {
            new File(FileUtils.getFilesDirForFile(context, ""), "saved" + i + ".png").createNewFile();
        }
    }

    private static void clear(Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

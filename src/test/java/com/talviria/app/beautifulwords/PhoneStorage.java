package com.talviria.app.beautifulwords;

import android.os.Environment;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's shared storage, as a phone has it: Robolectric starts with none (not mounted, no
 * external dir). FileProvider keeps the folders of the process's first test; each test is a fresh
 * process, so that cache starts empty.
 */
public final class PhoneStorage {
    private PhoneStorage() {
    }

    public static void mount() throws ReflectiveOperationException {
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}

/*
 * Wraps one private SharedPreferences file behind a process-wide singleton. Each typed getter
 * returns the stored value or the caller's default, and each putter writes a single key with
 * apply().
 */
package com.share.cool;

import android.content.Context;
import android.content.SharedPreferences;

import com.talviria.app.beautifulimageshow.R;

/**
 * 应用唯一的偏好存储：所有设置、解锁与试用记录都写在同一个 SharedPreferences 文件里。
 */
public class PreferenceUtil {
    private static final String FILE_NAME = "beautifulwords_config";
    private static PreferenceUtil instance;
    private final SharedPreferences sp;

    private PreferenceUtil(Context context) {
        // The application context is kept so the singleton does not hold on to whichever activity
        // first asked for it.
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context passed in
     * later calls is ignored.
     */
    public static synchronized PreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtil(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get made right after sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** 保存的文字颜色（editTextColor），未保存时为默认文字颜色。 */
    public int getEditTextColor(Context context) {
        return sp.getInt("editTextColor", context.getResources().getColor(R.color.edit_default_color));
    }
}

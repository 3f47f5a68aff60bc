package com.example.educationalpower.untlis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved values, in one preferences file. MyApplication hands over the context.
 */
public class SharedPreferenceUtil {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("educationalpower", Context.MODE_PRIVATE);
    }

    /**
     * A key never saved reads as "".
     */
    public static String getStringData(String key) {
        return sp.getString(key, "");
    }

    /**
     * Booleans are saved as booleans, everything else as its text.
     */
    public static void SaveData(String key, Object data) {
        SharedPreferences.Editor editor = sp.edit();
        if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else {
            editor.putString(key, String.valueOf(data));
        }
        editor.apply();
    }
}

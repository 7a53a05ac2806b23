/*
 * Wraps one private SharedPreferences file with typed int and boolean reads and writes. Its
 * constructor is package-private, so Prefs creates it.
 */
package com.i1515.ywchangeclient.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public final class PrefsStore {

    public static final String PREFS_FILE_NAME = "org.horaapps.leafpic.SHARED_PREFS";
    private static final int PREFS_MODE = Context.MODE_PRIVATE;
    private final SharedPreferences preferences;

    PrefsStore(@NonNull Context context) {
        // Using the application context means the store never holds on to a shorter-lived context
        // passed in.
        preferences = context.getApplicationContext()
                .getSharedPreferences(PREFS_FILE_NAME, PREFS_MODE);
    }

    @NonNull
    private SharedPreferences.Editor editor() {
        return preferences.edit();
    }

    int getInt(@NonNull String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    void putInt(@NonNull String key, int value) {
        // Each write uses a fresh editor and is committed synchronously; the boolean result of
        // commit is ignored.
        editor().putInt(key, value).commit();
    }

    boolean getBoolean(@NonNull String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    void putBoolean(@NonNull String key, boolean value) {
        editor().putBoolean(key, value).commit();
    }

}

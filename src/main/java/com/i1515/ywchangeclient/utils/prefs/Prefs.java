/*
 * Static entry point for reading and writing app settings. init must run exactly once, before any
 * other call, to create the single PrefsStore; a second init throws. Every getter or setter
 * reaches the store through getPrefs, which throws if init has not run. Getters pass the matching
 * PrefDefaults value, so an unsaved key yields its default, and setters write straight through the
 * store.
 */
package com.i1515.ywchangeclient.utils.prefs;

import android.content.Context;
import android.support.annotation.NonNull;

public class Prefs {

    private static PrefsStore instance;

    /**
     * The store keeps only the application context, so passing an Activity here does not keep it
     * alive.
     */
    public static void init(@NonNull Context context) {
        if (instance == null) instance = new PrefsStore(context);
        else throw new RuntimeException("Prefs has already been instantiated");

    }

    public static int getFolderColumnsPortrait() {
        return getPrefs().getInt(PrefKeys.KEY_FOLDER_COLUMNS_PORTRAIT, PrefDefaults.DEFAULT_FOLDER_COLUMNS_PORTRAIT);
    }

    public static int getFolderColumnsLandscape() {
        return getPrefs().getInt(PrefKeys.KEY_FOLDER_COLUMNS_LANDSCAPE, PrefDefaults.DEFAULT_FOLDER_COLUMNS_LANDSCAPE);
    }

    public static int getMediaColumnsPortrait() {
        return getPrefs().getInt(PrefKeys.KEY_MEDIA_COLUMNS_PORTRAIT, PrefDefaults.DEFAULT_MEDIA_COLUMNS_PORTRAIT);
    }

    public static int getMediaColumnsLandscape() {
        return getPrefs().getInt(PrefKeys.KEY_MEDIA_COLUMNS_LANDSCAPE, PrefDefaults.DEFAULT_MEDIA_COLUMNS_LANDSCAPE);
    }


    public static boolean getShowVideos() {
        return getPrefs().getBoolean(PrefKeys.KEY_SHOW_VIDEOS, PrefDefaults.DEFAULT_SHOW_VIDEOS);
    }

    public static boolean getShowMediaCount() {
        return getPrefs().getBoolean(PrefKeys.KEY_SHOW_MEDIA_COUNT, PrefDefaults.DEFAULT_SHOW_MEDIA_COUNT);
    }

    public static boolean getShowAlbumPath() {
        return getPrefs().getBoolean(PrefKeys.KEY_SHOW_ALBUM_PATH, PrefDefaults.DEFAULT_SHOW_ALBUM_PATH);
    }


    public static boolean getShowEasterEgg() {
        return getPrefs().getBoolean(PrefKeys.KEY_SHOW_EASTER_EGG, PrefDefaults.DEFAULT_SHOW_EASTER_EGG);
    }

    /**
     * Reads the disable flag and negates it: with nothing stored, the default false gives true.
     */
    public static boolean getAnimationsEnabled() {
        return !getPrefs().getBoolean(PrefKeys.KEY_DISABLE_ANIMATIONS, PrefDefaults.DEFAULT_DISABLE_ANIMATIONS);
    }

    public static boolean getTimelineEnabled() {
        return getPrefs().getBoolean(PrefKeys.KEY_ENABLE_TIMELINE, PrefDefaults.DEFAULT_ENABLE_TIMELINE);
    }


    /**
     * Returns 0 until setLastVersionCode has stored a value.
     */
    public static int getLastVersionCode() {
        return getPrefs().getInt(PrefKeys.KEY_LAST_VERSION_CODE, PrefDefaults.DEFAULT_LAST_VERSION_CODE);
    }


    /**
     * Stores the value as given; each setter writes synchronously via commit, so the call blocks
     * until the store has written it.
     */
    public static void setFolderColumnsPortrait(int column) {
        getPrefs().putInt(PrefKeys.KEY_FOLDER_COLUMNS_PORTRAIT, column);
    }

    public static void setFolderColumnsLandscape(int column) {
        getPrefs().putInt(PrefKeys.KEY_FOLDER_COLUMNS_LANDSCAPE, column);
    }

    public static void setMediaColumnsPortrait(int column) {
        getPrefs().putInt(PrefKeys.KEY_MEDIA_COLUMNS_PORTRAIT, column);
    }

    public static void setMediaColumnsLandscape(int column) {
        getPrefs().putInt(PrefKeys.KEY_MEDIA_COLUMNS_LANDSCAPE, column);
    }


    public static void setShowVideos(boolean value) {
        getPrefs().putBoolean(PrefKeys.KEY_SHOW_VIDEOS, value);
    }

    public static void setShowMediaCount(boolean value) {
        getPrefs().putBoolean(PrefKeys.KEY_SHOW_MEDIA_COUNT, value);
    }

    public static void setShowAlbumPath(boolean value) {
        getPrefs().putBoolean(PrefKeys.KEY_SHOW_ALBUM_PATH, value);
    }


    public static void setLastVersionCode(int lastVersionCode) {
        getPrefs().putInt(PrefKeys.KEY_LAST_VERSION_CODE, lastVersionCode);
    }

    public static void setShowEasterEgg(boolean showEasterEgg) {
        getPrefs().putBoolean(PrefKeys.KEY_SHOW_EASTER_EGG, showEasterEgg);
    }


    /**
     * Writes any caller-chosen key, bypassing the named setters and their PrefKeys constants.
     */
    @Deprecated
    public static void setBoolean(@NonNull String key, final boolean value) {
        getPrefs().putBoolean(key, value);
    }

    /**
     * If the key already holds a non-boolean value, SharedPreferences throws ClassCastException.
     */
    @Deprecated
    public static boolean getBoolean(@NonNull String key, final boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    /**
     * Single access path for every accessor; the exception names init() so the missing setup step
     * is obvious.
     */
    @NonNull
    private static PrefsStore getPrefs() {
        if (instance == null)
            throw new RuntimeException("Prefs has not been instantiated. Call init() with context");
        return instance;
    }
}

/*
 * Holds the string names under which settings are saved in the PrefsStore file; Prefs pairs each
 * one with a PrefDefaults value.
 */
package com.i1515.ywchangeclient.utils.prefs;

public final class PrefKeys {

    private PrefKeys() {
    }

    /**
     * Renaming any of these strings makes previously saved values unreadable, so getters fall back
     * to their defaults. Reading a key with a different type than it was written with makes
     * SharedPreferences throw ClassCastException.
     */
    public static final String KEY_FOLDER_COLUMNS_PORTRAIT  = "folder_columns_portrait" ;
    public static final String KEY_FOLDER_COLUMNS_LANDSCAPE = "folder_columns_landscape" ;
    public static final String KEY_MEDIA_COLUMNS_PORTRAIT   = "media_columns_portrait" ;
    public static final String KEY_MEDIA_COLUMNS_LANDSCAPE  = "media_columns_landscape" ;


    public static final String KEY_ALBUM_SORTING_MODE  = "album_sorting_mode" ;
    public static final String KEY_ALBUM_SORTING_ORDER = "album_sorting_order" ;


    public static final String KEY_SHOW_VIDEOS         = "show_videos" ;
    public static final String KEY_SHOW_MEDIA_COUNT    = "show_media_count" ;
    public static final String KEY_SHOW_ALBUM_PATH     = "show_album_path" ;
    public static final String KEY_CARD_STYLE          = "card_style"      ;


    public static final String KEY_LAST_VERSION_CODE = "last_version_code";
    public static final String KEY_SHOW_EASTER_EGG = "show_easter_egg";
    /**
     * Stores the inverted sense: true means animations are turned off.
     */
    public static final String KEY_DISABLE_ANIMATIONS = "disable_animations" ;

    public static final String KEY_ENABLE_TIMELINE = "enable_timeline";
}

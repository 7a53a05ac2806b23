/*
 * Holds the fallback values Prefs returns when a key from PrefKeys has not been stored yet; each
 * constant pairs with the key of the same suffix.
 */
package com.i1515.ywchangeclient.utils.prefs;

public final class PrefDefaults {

    private PrefDefaults() {
    }

    public static final int DEFAULT_FOLDER_COLUMNS_PORTRAIT = 2 ;
    public static final int DEFAULT_FOLDER_COLUMNS_LANDSCAPE = 3 ;
    public static final int DEFAULT_MEDIA_COLUMNS_PORTRAIT = 3 ;
    public static final int DEFAULT_MEDIA_COLUMNS_LANDSCAPE = 4 ;
    public static final int DEFAULT_ALBUM_COLUMNS = 4 ;
    public static final int MAX_COLUMNS = 5 ;


    public static final boolean DEFAULT_SHOW_VIDEOS = true ;
    public static final boolean DEFAULT_SHOW_MEDIA_COUNT = true ;
    public static final boolean DEFAULT_SHOW_ALBUM_PATH = false ;

    public static final int DEFAULT_LAST_VERSION_CODE = 0;

    public static final boolean DEFAULT_SHOW_EASTER_EGG = false;

    /**
     * False here means animations are on by default, since Prefs.getAnimationsEnabled negates this
     * stored flag.
     */
    public static final boolean DEFAULT_DISABLE_ANIMATIONS = false ;

    public static final boolean DEFAULT_ENABLE_TIMELINE = false;

}

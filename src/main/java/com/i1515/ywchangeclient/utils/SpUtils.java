/*
 * Reads and writes one app-private SharedPreferences file named by PrefsStore, always opened
 * through the application context. Writers choose the typed put from the value's runtime class and
 * save with apply. Readers go through getAll, so a value stored as one type can be read as
 * another, with number turning strings into longs.
 */
package com.i1515.ywchangeclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.i1515.ywchangeclient.utils.prefs.PrefsStore;

/**
 * 本地存储（与 prefs/PrefsStore 同一个 SharedPreferences 文件）。
 * 取字符串时缺省为 ""；以一种类型存入的数字可按另一种类型取出，不抛异常。
 */
public class SpUtils {

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(PrefsStore.PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    /** 按值的类型存入：String、Boolean、Integer、Long、Float，其它存为字符串 */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as a Double, is stored as its String.valueOf text, so 3.5d
            // becomes "3.5". A null value is passed to putString as null, which removes the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static void putString(Context context, String key, Object value) {
        sp(context).edit().putString(key, value == null ? null : String.valueOf(value)).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // Any stored type comes back as text: an int 5 gives "5", true gives "true", and a missing
        // key gives "".
        Object value = sp(context).getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String get(Context context, String key) {
        return getString(context, key);
    }

    public static String getParam(Context context, String key) {
        return getString(context, key);
    }

    public static Object getValue(Context context, String key) {
        return getString(context, key);
    }

    /** 取出与缺省值同类型的值（Boolean、Integer、Long、Float、String）；没有或不能转换时返回缺省值 */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        Object value = sp(context).getAll().get(key);
        // A missing key, a null default, or a value that is already of the default's class is
        // returned as it is. With a null default, the stored value is cast unchecked to T.
        if (value == null || defaultValue == null || defaultValue.getClass().isInstance(value)) {
            return value == null ? defaultValue : (T) value;
        }
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(getBoolean(context, key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Integer) {
            // Numbers and numeric strings are narrowed to int, keeping the low 32 bits. A stored
            // long 4294967297 reads as 1, and "12.7" reads as 12.
            return (T) Integer.valueOf((int) number(value, ((Integer) defaultValue).longValue()));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(number(value, (Long) defaultValue));
        } else if (defaultValue instanceof Float) {
            if (value instanceof Number) {
                return (T) Float.valueOf(((Number) value).floatValue());
            }
            try {
                // A non-numeric string such as "abc" gives the default. A stored Boolean also
                // reaches this point as "true" or "false" and gives the default.
                return (T) Float.valueOf(Float.parseFloat(String.valueOf(value).trim()));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else if (defaultValue instanceof String) {
            // With a String default, a stored number or Boolean comes back as its text, so 7 gives
            // "7".
            return (T) String.valueOf(value);
        }
        return defaultValue;
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        Object value = sp(context).getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Only a Boolean or a non-empty string counts. parseBoolean gives true only for "true" in
        // any letter case, so "yes" reads false, while a stored int returns the default.
        if (value instanceof String && !((String) value).isEmpty()) {
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }

    /** 数字：存为 int、long、float 或数字字符串都可取出；没有或不是数字时为 0 */
    public static long getLong(Context context, String key) {
        return number(sp(context).getAll().get(key), 0);
    }

    public static long getNumber(Context context, String key) {
        return getLong(context, key);
    }

    public static int getInt(Context context, String key) {
        return (int) getLong(context, key);
    }

    private static long number(Object value, long defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                try {
                    // A decimal or exponent string is parsed as a double and truncated toward
                    // zero: "-3.9" gives -3 and "1e3" gives 1000.
                    return (long) Double.parseDouble(text);
                } catch (NumberFormatException e2) {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }
}

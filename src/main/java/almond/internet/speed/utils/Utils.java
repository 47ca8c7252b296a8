/*
 * Gives typed save and read helpers over one private preferences file named by
 * Constant.SHARED_PREFS. Each save opens an editor and commits synchronously, and each read
 * supplies its own default when the key is absent. Callers pass every key in, so a save and its
 * matching read must use the same key.
 */
package almond.internet.speed.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Utils {

    public static void EnableNotification(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean isEnabledNotification(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        // An absent key reads as true, so notifications count as enabled until a false is saved.
        return prefs.getBoolean(key, true);
    }

    public static void saveToUserDefault(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getFromUserDefault(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public static void saveCountryCode(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getCountryCode(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        // An absent key returns "91". saveToUserDefault writes strings the same way, so it can
        // also set this value.
        return prefs.getString(key, "91");
    }

    public static void saveBlockList(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Reading a key stored as another type, such as a string, throws ClassCastException.
     */
    public static int getBlockList(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        // An absent key reads as 0.
        return prefs.getInt(key, 0);
    }
}

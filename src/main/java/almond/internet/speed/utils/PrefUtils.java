/*
 * Saves and reads two string values in the app's default shared preferences, each under its own
 * fixed key. These are in a different preferences file from the one Utils uses.
 */
package almond.internet.speed.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefUtils {

    public static final String PREF_ADS_LIST1 = "pref_ads_list1";


    public static String getADsInfo1(Context context) {
        // Returns an empty string when nothing is stored, so an unset value and a stored empty
        // string look the same.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_ADS_LIST1, "");
    }

    public static void setADsInfo1(Context context, String strResult) {
        // commit writes synchronously, so the value is stored before this returns; its boolean
        // result is ignored.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PREF_ADS_LIST1, strResult)
                .commit();
    }

    public static final String PREF_ADS_LIST2 = "pref_ads_list2";


    public static String getADsInfo2(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_ADS_LIST2, "");
    }

    public static void setADsInfo2(Context context, String strResult) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PREF_ADS_LIST2, strResult)
                .commit();
    }
}

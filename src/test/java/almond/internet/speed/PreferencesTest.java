/*
 * Checks the defaults and round trips of the two preference helpers, which use different files.
 * Utils keeps its four settings in the SppedTestMeter file, and PrefUtils keeps its ad lists in
 * the default shared preferences.
 */
package almond.internet.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import almond.internet.speed.utils.PrefUtils;
import almond.internet.speed.utils.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void utilsReadDefaultsUntilSavedThenTheSavedValuesFromTheirFile() {
        // Before any save the getters return their defaults: notifications on, an empty name,
        // country code 91 and a block count of 0.
        assertTrue(Utils.isEnabledNotification(context, "notification"));
        assertEquals("", Utils.getFromUserDefault(context, "name"));
        assertEquals("91", Utils.getCountryCode(context, "country"));
        assertEquals(0, Utils.getBlockList(context, "blocked"));

        Utils.EnableNotification(context, "notification", false);
        Utils.saveToUserDefault(context, "name", "Ada");
        Utils.saveCountryCode(context, "country", "44");
        Utils.saveBlockList(context, "blocked", 3);

        assertEquals(false, Utils.isEnabledNotification(context, "notification"));
        assertEquals("Ada", Utils.getFromUserDefault(context, "name"));
        assertEquals("44", Utils.getCountryCode(context, "country"));
        assertEquals(3, Utils.getBlockList(context, "blocked"));
        // Four distinct keys were saved, so the file holds exactly four entries; anything else
        // writing to that file would change the count.
        assertEquals(4, context.getSharedPreferences("SppedTestMeter", Context.MODE_PRIVATE).getAll().size());
    }

    @Test
    public void prefUtilsReadEmptyUntilSavedThenTheSavedListsFromTheDefaultFile() {
        assertEquals("", PrefUtils.getADsInfo1(context));
        assertEquals("", PrefUtils.getADsInfo2(context));

        PrefUtils.setADsInfo1(context, "[1]");
        PrefUtils.setADsInfo2(context, "[2]");

        assertEquals("[1]", PrefUtils.getADsInfo1(context));
        assertEquals("[2]", PrefUtils.getADsInfo2(context));
        // getADsInfo2 is read back through the key pref_ads_list2 of the default file.
        assertEquals("[2]", PreferenceManager.getDefaultSharedPreferences(context).getString("pref_ads_list2", null));
    }
}

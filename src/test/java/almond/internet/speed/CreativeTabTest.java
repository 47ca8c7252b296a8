/*
 * Drives the landing screen's creative tab against the catalogue the host serves by default, or a
 * small one set with hostServes. The tests check what the features, top and category lists show
 * and which pages their taps open. Each test launches as the device's launcher does and taps
 * tvcreative. list then lets the main looper run until a list shows exactly the expected number of
 * items, which also waits out the fragments' background fetches.
 */
package almond.internet.speed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import almond.internet.speed.ads.Ads_CategoryAppActivity;
import almond.internet.speed.ads.Ads_FeaturesAppActivity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreativeTabTest extends WithHost {

    /**
     * Taps in this tab open the store's web page rather than a market: address, and each check
     * appends the tapped app's package to this prefix.
     */
    private static final String PAGE = "http://play.google.com/store/apps/details?id=";

    private Activity creativeTab() throws Exception {
        Activity activity = launch();
        activity.findViewById(R.id.tvcreative).performClick();
        return activity;
    }

    /**
     * Counts laid-out children, not adapter items, so it times out after ten seconds if the list
     * shows more or fewer rows, or never appears.
     */
    private static RecyclerView list(Activity activity, int id, int items) throws Exception {
        waitFor(() -> activity.findViewById(id) != null && ((RecyclerView) activity.findViewById(id)).getChildCount() == items);
        return (RecyclerView) activity.findViewById(id);
    }

    private static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /**
     * The indexes follow the asserted orders: hot child 1 is Sky Weather and editor child 2 is
     * Step Counter, so each tap must open that app's page.
     */
    @Test
    public void featuresShowTheSingleAppAndFourHotAndFourEditorApps() throws Exception {
        Activity activity = creativeTab();
        RecyclerView hot = list(activity, R.id.rv_hot_app, 4);
        RecyclerView editor = list(activity, R.id.rv_editor_app, 4);
        assertEquals("Word Puzzle", text(activity, R.id.single_app_name).getText().toString());
        assertEquals(asList("Quick Notes", "Sky Weather", "Pocket Calc", "Photo Frame"), texts(hot, R.id.tvappname));
        assertEquals(asList("Pocket Calc", "Photo Frame", "Step Counter", "Word Puzzle"), texts(editor, R.id.tvappname));

        activity.findViewById(R.id.llsingleapp).performClick();
        assertEquals(PAGE + "com.example.wordpuzzle", nextStarted().getDataString());
        hot.getChildAt(1).performClick();
        assertEquals(PAGE + "com.example.skyweather", nextStarted().getDataString());
        editor.getChildAt(2).performClick();
        assertEquals(PAGE + "com.example.stepcounter", nextStarted().getDataString());
    }

    /**
     * Only two apps carry the hot tag, although four carry editor. The test expects the two hot
     * apps and the single app to show and the editor list to get no adapter, so filling stops at
     * the short list.
     */
    @Test
    public void aListOfFewerThanFourStopsThereAndKeepsWhatWasFilled() throws Exception {
        hostServes("{\"app_name\":\"Single\",\"package_name\":\"a.single\",\"lists\":[\"single\",\"editor\"]}",
                "{\"app_name\":\"Hot One\",\"package_name\":\"a.one\",\"lists\":[\"hot\",\"editor\"]}",
                "{\"app_name\":\"Hot Two\",\"package_name\":\"a.two\",\"lists\":[\"hot\",\"editor\"]}",
                "{\"app_name\":\"Other\",\"package_name\":\"a.other\",\"lists\":[\"editor\"]}");
        Activity activity = creativeTab();
        assertEquals(asList("Hot One", "Hot Two"), texts(list(activity, R.id.rv_hot_app, 2), R.id.tvappname));
        assertEquals("Single", text(activity, R.id.single_app_name).getText().toString());
        assertNull(((RecyclerView) activity.findViewById(R.id.rv_editor_app)).getAdapter());
    }

    @Test
    public void leavingTheTabBeforeTheAnswerArrivesLeavesTheAppRunning() throws Exception {
        // Holding the serial executor keeps the tab's fetch queued until the tab is gone.
        // Releasing it delivers the answer to views no longer shown, and the test passes as long
        // as nothing throws.
        CountDownLatch hold = holdBackgroundWork();
        Activity activity = creativeTab();
        waitFor(() -> activity.findViewById(R.id.rv_hot_app) != null);
        activity.findViewById(R.id.tvtopapp).performClick();
        waitFor(() -> activity.findViewById(R.id.rv_hot_app) == null);
        hold.countDown();
        finishBackgroundWork();
    }

    @Test
    public void noAnswerFromTheHostShowsNetworkProblem() throws Exception {
        // With the host stopped every request fails, and the tab is expected to report it with a
        // toast.
        host.stop();
        creativeTab();
        waitFor(() -> "Network Problem".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void moreOpensEveryHotOrEditorAppUnderItsTitle() throws Exception {
        Activity activity = creativeTab();
        list(activity, R.id.rv_hot_app, 4);
        // The screens opened by more show five apps each, one beyond the four the tab shows, under
        // the list's title.
        String[][] expected = {
                {"Hot Apps", "[Quick Notes, Sky Weather, Pocket Calc, Photo Frame, Step Counter]"},
                {"Editor's Choice Apps", "[Pocket Calc, Photo Frame, Step Counter, Word Puzzle, Flash Light]"}};
        int[] more = {R.id.tvhot_more, R.id.tveditor_more};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(more[i]).performClick();
            // The started intent is only recorded, so the test builds the screen itself from that
            // intent.
            Activity apps = start(Ads_FeaturesAppActivity.class, nextStarted());
            assertEquals(expected[i][0], text(apps, R.id.txt).getText().toString());
            assertEquals(expected[i][1], texts(list(apps, R.id.rv_features_app, 5), R.id.tvappname).toString());
            apps.findViewById(R.id.ivback).performClick();
            assertTrue(apps.isFinishing());
        }
    }

    @Test
    public void topAppsShowTheirDownloadsByTheAdaptersRule() throws Exception {
        Activity activity = creativeTab();
        RecyclerView top = list(activity, R.id.rv_topapps, 5);
        assertEquals(asList("Quick Notes", "Sky Weather", "Photo Frame", "Step Counter", "Word Puzzle"), texts(top, R.id.top_app_name));
        // These strings pin down how the adapter writes each app's download count, one of them as
        // empty text.
        assertEquals(asList("7", "10000+", "", "90000000+", "4000+"), texts(top, R.id.tv_downloads));
        ImageView banner = (ImageView) top.getChildAt(0).findViewById(R.id.top_ivbanner);
        // The banner loads after binding, so the test waits for its drawable before reading the
        // rating, which must fall between 3.2 and 5.
        waitFor(() -> banner.getDrawable() != null);
        float rating = ((RatingBar) top.getChildAt(0).findViewById(R.id.top_app_rating)).getRating();
        assertTrue(rating >= 3.2f && rating <= 5f);
        top.getChildAt(3).performClick();
        assertEquals(PAGE + "com.example.stepcounter", nextStarted().getDataString());
    }

    @Test
    public void aCategoryOpensItsScreenWithOnlyItsApps() throws Exception {
        Activity activity = creativeTab();
        RecyclerView categories = list(activity, R.id.rv_category, 3);
        assertEquals(asList("Tools", "Health and Weather", "Games and Photos"), texts(categories, R.id.tv_category));
        categories.getChildAt(1).performClick();
        Intent intent = nextStarted();
        // The second category's row carries id 2 in its intent, and the screen built from that
        // intent lists only that category's two apps.
        assertEquals(2, intent.getIntExtra("category_id", 0));

        Activity category = start(Ads_CategoryAppActivity.class, intent);
        assertEquals("Health and Weather", text(category, R.id.txt).getText().toString());
        List<String> apps = texts(list(category, R.id.rv_category_app, 2), R.id.tvappname);
        assertEquals(asList("Sky Weather", "Step Counter"), apps);
        category.findViewById(R.id.ivback).performClick();
        assertTrue(category.isFinishing());
    }
}

/*
 * Checks the promoted-apps grid on the apps tab and on the exit screen: where its list comes from,
 * what the host's answer must look like for it to fill, what a tap opens, and the download count
 * the first start posts. The list fetched on the apps tab is shared through Ads_AdData, so the
 * exit screen can show it while the host is down. The exit screen fetches the list itself only
 * when the shared list is empty, and WithHost empties it before each test.
 */
package almond.internet.speed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import almond.internet.speed.ads.Ads_AdData;
import almond.internet.speed.ads.Ads_ExitActivity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromotedAppsTest extends WithHost {

    /**
     * The five apps the default catalogue tags bottom, in the order the grid is expected to show
     * them.
     */
    private static final String BOTTOM = "Quick Notes, Sky Weather, Pocket Calc, Photo Frame, Flash Light";

    private static RecyclerView grid(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.fragment_app_inter_recycle_view);
    }

    private static RecyclerView filledGrid(Activity activity, int id) throws Exception {
        RecyclerView grid = (RecyclerView) activity.findViewById(id);
        // Waits until every adapter item is laid out as a child, whatever the count, so the grid's
        // own size decides when it is full.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getItemCount());
        return grid;
    }

    @Test
    public void appsTabShowsTheHostsBottomAppsAndOpensTheirStorePage() throws Exception {
        RecyclerView grid = filledGrid(launch(), R.id.fragment_app_inter_recycle_view);
        assertEquals(BOTTOM, String.join(", ", texts(grid, R.id.appname)));

        grid.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.skyweather", nextStarted().getDataString());

        onlyBrowserInstalled();
        grid.getChildAt(1).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.skyweather", nextStarted().getDataString());
    }

    @Test
    public void gridFillsOnlyOnResultTrueWithResponseCodeOne() throws Exception {
        String app = "{\"app_name\":\"A\",\"package_name\":\"a.b\",\"app_icon\":\"http://127.0.0.1:8089/icon/0.png\"}";
        // Each answer breaks one of the two conditions, ResponseCode 1 and Result true; stopHost
        // frees the port so the next round can bind to it again.
        for (String status : asList("\"ResponseCode\":1,\"Result\":false", "\"ResponseCode\":2,\"Result\":true")) {
            hostAnswersAlways("{" + status + ",\"data\":{\"bottom_app\":[" + app + "]}}");
            Activity activity = launch();
            finishBackgroundWork();
            assertNull(status, grid(activity).getAdapter());
            stopHost();
        }
    }

    @Test
    public void anEntryMissingAFieldEndsTheGridThere() throws Exception {
        // The nameless second entry ends the list: Third comes after it and is dropped, while
        // First stays.
        hostServes("{\"app_name\":\"First\",\"package_name\":\"a.first\",\"lists\":[\"bottom\"]}",
                "{\"package_name\":\"a.nameless\",\"lists\":[\"bottom\"]}",
                "{\"app_name\":\"Third\",\"package_name\":\"a.third\",\"lists\":[\"bottom\"]}");
        RecyclerView grid = filledGrid(launch(), R.id.fragment_app_inter_recycle_view);
        assertEquals(asList("First"), texts(grid, R.id.appname));
    }

    @Test
    public void theFirstStartPostsOneDownloadAndLaterStartsNone() throws Exception {
        // The count stays at 1 after the exit screen and a second launch, so the download is
        // posted only on the app's first start.
        launch();
        finishBackgroundWork();
        assertEquals(1, host.downloads(app.getPackageName()));
        start(Ads_ExitActivity.class, new Intent());
        launch();
        finishBackgroundWork();
        assertEquals(1, host.downloads(app.getPackageName()));
    }

    @Test
    public void leavingTheAppsTabBeforeItsFetchRunsStillCountsTheDownloadAndSharesTheList() throws Exception {
        CountDownLatch hold = holdBackgroundWork();
        Activity activity = launch();
        waitFor(() -> grid(activity) != null);
        activity.findViewById(R.id.tvcreative).performClick();
        waitFor(() -> grid(activity) == null);
        hold.countDown();
        finishBackgroundWork();
        assertEquals(1, host.downloads(app.getPackageName()));
        // Although the grid was gone when the fetch ran, the list still reaches Ads_AdData with
        // all five apps.
        assertEquals(5, Ads_AdData.getArrAdDataExit().size());
    }

    @Test
    public void exitScreenShowsTheSharedListWithoutFetchingAgain() throws Exception {
        filledGrid(launch(), R.id.fragment_app_inter_recycle_view);
        host.stop();
        RecyclerView grid = filledGrid(start(Ads_ExitActivity.class, new Intent()), R.id.ad_inter_recycle_view);
        assertEquals(BOTTOM, String.join(", ", texts(grid, R.id.appname)));
    }

    @Test
    public void exitScreenFetchesTheGridWhenNothingIsSharedAndOpensTheStorePage() throws Exception {
        RecyclerView grid = filledGrid(start(Ads_ExitActivity.class, new Intent()), R.id.ad_inter_recycle_view);
        assertEquals(BOTTOM, String.join(", ", texts(grid, R.id.appname)));
        grid.getChildAt(3).performClick();
        assertEquals("market://details?id=com.example.photoframe", nextStarted().getDataString());
    }
}

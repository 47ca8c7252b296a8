/*
 * Checks where each button of the exit screen leads. tap builds the screen afresh with an empty
 * intent and clicks one view, so every test sees a new screen.
 */
package almond.internet.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import almond.internet.speed.ads.Ads_ExitActivity;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest extends WithHost {

    private Activity tap(int id) {
        Activity activity = start(Ads_ExitActivity.class, new Intent());
        activity.findViewById(id).performClick();
        return activity;
    }

    @Test
    public void exitSendsTheUserHomeAndCloses() {
        Activity activity = tap(R.id.tvexit);
        Intent home = nextStarted();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noCloses() {
        assertTrue(tap(R.id.tvno).isFinishing());
    }

    @Test
    public void rateOpensThisAppsStorePageOrItsWebPage() {
        // With a store app taken as present, rate opens a market: address. Once only a browser
        // answers http, it falls back to the store's web page for this app's own package.
        tap(R.id.tvrate);
        assertEquals("market://details?id=almond.internet.speed", nextStarted().getDataString());
        onlyBrowserInstalled();
        tap(R.id.tvrate);
        assertEquals("http://play.google.com/store/apps/details?id=almond.internet.speed", nextStarted().getDataString());
    }

    @Test
    public void moreAppsOpensTheDevelopersPage() {
        tap(R.id.tvmoreapps);
        assertEquals("https://play.google.com/store/apps/developer?id=" + app.getString(R.string.developier_id), nextStarted().getDataString());
    }
}

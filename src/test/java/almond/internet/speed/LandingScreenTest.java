/*
 * Checks the landing screen that the launcher opens: which tab fragment fills child_fragment, how
 * the two tab labels are coloured, where the native ad sits, and what Start, the privacy row and
 * Back lead to. Tab swaps go through the main looper, so those tests wait for the fragment rather
 * than reading it right after the click.
 */
package almond.internet.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import almond.internet.speed.activity.MainActivity;
import almond.internet.speed.ads.Ads_AppsFragment;
import almond.internet.speed.ads.Ads_CreativeFragment;
import almond.internet.speed.ads.Ads_ExitActivity;
import almond.internet.speed.ads.Ads_MainActivity;
import almond.internet.speed.ads.Ads_Static_Data;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LandingScreenTest extends WithHost {

    private int color(int id) {
        return ContextCompat.getColor(app, id);
    }

    private static int textColor(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    /**
     * The tab shown is whichever fragment sits in child_fragment, so these tests compare that
     * fragment's class rather than any view.
     */
    private static Object tab(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.child_fragment);
    }

    @Test
    public void launcherOpensTheAppsTab() throws Exception {
        AppCompatActivity activity = (AppCompatActivity) launch();
        assertTrue(activity instanceof Ads_MainActivity);
        // The apps tab is the default: its label is red, set in a non-default typeface and
        // animated, all without a tap.
        waitFor(() -> tab(activity) instanceof Ads_AppsFragment);
        TextView tvtopapp = (TextView) activity.findViewById(R.id.tvtopapp);
        assertEquals(color(R.color.red), tvtopapp.getCurrentTextColor());
        assertNotEquals(Typeface.DEFAULT, tvtopapp.getTypeface());
        assertNotNull(tvtopapp.getAnimation());
    }

    @Test
    public void creativeTabSwapsTheFragmentAndTheColoursAndBack() throws Exception {
        AppCompatActivity activity = (AppCompatActivity) launch();
        activity.findViewById(R.id.tvcreative).performClick();
        waitFor(() -> tab(activity) instanceof Ads_CreativeFragment);
        // Each tap paints the chosen label red and the other grey, and tapping back restores the
        // first state.
        assertEquals(color(R.color.red), textColor(activity, R.id.tvcreative));
        assertEquals(color(R.color.grey), textColor(activity, R.id.tvtopapp));

        activity.findViewById(R.id.tvtopapp).performClick();
        waitFor(() -> tab(activity) instanceof Ads_AppsFragment);
        assertEquals(color(R.color.red), textColor(activity, R.id.tvtopapp));
        assertEquals(color(R.color.grey), textColor(activity, R.id.tvcreative));
    }

    @Test
    public void nativeAdSitsInItsContainersOnTheAppsTabAndTheExitScreen() throws Exception {
        // Both screens are expected to hold exactly one native ad view with a non-empty title,
        // plus one view in ad_choices_container.
        for (Activity activity : new Activity[] {launch(), start(Ads_ExitActivity.class, new Intent())}) {
            ViewGroup ads = (ViewGroup) activity.findViewById(R.id.native_ad_container);
            waitFor(() -> ads.getChildCount() > 0);
            assertEquals(1, ads.getChildCount());
            assertTrue(((TextView) ads.findViewById(R.id.native_ad_title)).getText().length() > 0);
            assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_choices_container)).getChildCount());
        }
    }

    @Test
    public void startOpensTheMainScreenAndClosesTheLandingScreen() throws Exception {
        Activity activity = launch();
        activity.findViewById(R.id.tvstart).performClick();
        // Start replaces the landing screen: MainActivity is started and this activity finishes.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyRowViewsThePolicy() throws Exception {
        launch().findViewById(R.id.llprivacy).performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Ads_Static_Data.PRIVACY_POLICY2, intent.getDataString());
    }

    @Test
    public void backOpensTheExitScreen() throws Exception {
        Activity activity = launch();
        // Back does not close the landing screen itself; it only starts the exit screen, which
        // decides what happens next.
        activity.onBackPressed();
        assertEquals(Ads_ExitActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(!activity.isFinishing());
    }
}

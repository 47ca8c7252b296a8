package almond.internet.speed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import almond.internet.speed.ads.Ads_AdData;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.HostStandIn;

/** Runs the host stand-in for each test, and launches the app as the device's launcher does. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class WithHost {
    protected HostStandIn host;
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startHost() throws Exception {
        host = HostStandIn.withCatalogueFile().start();
        Ads_AdData.setArrAdDataExit(new ArrayList<Ads_AdData>());
    }

    @After
    public void stopHost() {
        hold.countDown();
        host.stop();
        if (fixedServer != null) {
            fixedServer.stop(0);
        }
    }

    private HttpServer fixedServer;

    /** Puts the host stand-in with a catalogue of just these apps in the host's place. */
    protected void hostServes(String... apps) throws Exception {
        host.stop();
        host = new HostStandIn("{\"categories\":[],\"apps\":[" + String.join(",", apps) + "]}").start();
    }

    /** Puts a server that gives every request the same answer in the host's place. */
    protected void hostAnswersAlways(String answer) throws IOException {
        host.stop();
        fixedServer = HttpServer.create(new InetSocketAddress("127.0.0.1", HostStandIn.PORT), 0);
        fixedServer.createContext("/", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fixedServer.start();
    }

    private final CountDownLatch hold = new CountDownLatch(1);

    /** Keeps every AsyncTask started from now on waiting until the latch returned is counted down. */
    protected CountDownLatch holdBackgroundWork() {
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        return hold;
    }

    /** Waits until every AsyncTask started so far has done its background work. */
    protected static void finishBackgroundWork() throws Exception {
        FutureTask<Void> barrier = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(barrier);
        barrier.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** No store app is installed: only a web browser answers http addresses. */
    protected void onlyBrowserInstalled() {
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    protected Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Lets the main looper run, as the device would, until the condition holds (ten seconds at most). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The text of one view in each item that a list shows, in order. */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}

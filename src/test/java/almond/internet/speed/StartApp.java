/*
 * Shows what the launched app draws. It waits until the first grid cell has its icon, then lets
 * the looper run one more second for late work. It then prints the visible texts and renders the
 * whole window into a bitmap. Nothing is asserted beyond the waits, so it fails only on a timeout
 * or a write error.
 */
package almond.internet.speed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on its host here: runs the host stand-in, launches the launcher's activity, waits
 * for the promoted grid, prints the texts on screen and writes target/screen.png.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends WithHost {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.fragment_app_inter_recycle_view)).getChildCount() > 0);
        waitFor(() -> ((ImageView) activity.findViewById(R.id.appicon)).getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        System.out.println("On screen:");
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The PNG is written at quality 100 into target, which must already exist, since
        // FileOutputStream does not create folders.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png");
    }

    private static void print(View view) {
        // An invisible view hides its whole subtree, so the walk stops there; visible views are
        // visited depth-first in child order, and only non-empty texts are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

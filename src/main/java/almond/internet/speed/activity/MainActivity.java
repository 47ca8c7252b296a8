package almond.internet.speed.activity;

import almond.internet.speed.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The app's own main screen, opened by Start on the landing screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}

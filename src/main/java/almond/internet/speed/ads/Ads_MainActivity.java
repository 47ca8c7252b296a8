/*
 * Runs a full-screen ad hub with two tabs, top apps and creative, which swap Ads_AppsFragment or
 * Ads_CreativeFragment into child_fragment. onCreate starts OneSignal and shows the top-apps tab
 * first, styled red with a rotating icon and a blinking label. It also wires the tab, start and
 * privacy clicks. Each tab tap commits a fresh fragment, recolors both tabs, and moves the
 * rotation and blink animations to the chosen tab while clearing the other's. The start label
 * leaves for MainActivity, and back opens Ads_ExitActivity instead of closing this screen.
 */
package almond.internet.speed.ads;

import almond.internet.speed.R;
import almond.internet.speed.activity.MainActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.onesignal.OneSignal;

public class Ads_MainActivity extends AppCompatActivity {

    Context context;
    ImageView imgtopapp, imgcreative;
    Toolbar toolbar;
    TextView tvstart, tvtopapp, tvcreative, tvprivacyandpolicy;
    LinearLayout llprivacy;
    Animation animation;
    Animation animationcreative;
    Animation fadeOut, fadeIn;
    Boolean fadeflag = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_fragment_main);

        // Hides the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Initializes the OneSignal SDK with default settings.
        OneSignal.startInit(this).init();

        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        Fragment fragment = new Ads_AppsFragment();
        fragmentTransaction.replace(R.id.child_fragment, fragment);

        // Only views from the activity layout are looked up below, so they exist whether or not
        // the committed fragment has been attached yet.
        fragmentTransaction.commit();


        tvtopapp = (TextView) findViewById(R.id.tvtopapp);
        tvcreative = (TextView) findViewById(R.id.tvcreative);
        tvstart = (TextView) findViewById(R.id.tvstart);
        tvprivacyandpolicy = (TextView) findViewById(R.id.tvprivacyandpolicy);

        llprivacy = (LinearLayout) findViewById(R.id.llprivacy);

        imgtopapp = (ImageView) findViewById(R.id.imgtopapp);
        imgcreative = (ImageView) findViewById(R.id.imgcreative);

        tvtopapp.setTextColor(ContextCompat.getColor(this, R.color.red));
        // This first highlight tints with MULTIPLY and the red color resource. The click handlers
        // instead use SRC_IN with Color.RED, so the starting look can differ from the look after a
        // tab tap.
        imgtopapp.setColorFilter(ContextCompat.getColor(this, R.color.red), PorterDuff.Mode.MULTIPLY);

        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.linear_interpolator);
        // setFillAfter keeps the icon at the animation's end state when it finishes instead of
        // snapping back.
        rotation.setFillAfter(true);
        imgtopapp.startAnimation(rotation);


        Typeface type = Typeface.createFromAsset(getAssets(), "teen.ttf");
        tvtopapp.setTypeface(type);
        tvcreative.setTypeface(type);

        Typeface type1 = Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf");
        tvstart.setTypeface(type1);
        tvprivacyandpolicy.setTypeface(type1);

        animation = AnimationUtils.loadAnimation(this, R.anim.blink);
        animation.setFillAfter(true);
        tvtopapp.startAnimation(animation);

        tvtopapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FragmentManager fm = getSupportFragmentManager();

                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                // Every tap replaces the container with a new fragment instance, even when the
                // top-apps tab is already showing.
                Fragment fragment1 = new Ads_AppsFragment();
                fragmentTransaction.replace(R.id.child_fragment, fragment1);
                fragmentTransaction.commit();

                tvtopapp.setTextColor(ContextCompat.getColor(Ads_MainActivity.this, R.color.red));
                tvcreative.setTextColor(ContextCompat.getColor(Ads_MainActivity.this, R.color.grey));
                imgtopapp.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                imgcreative.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);


                // A view runs one animation at a time, so the blink started below on tvtopapp
                // cancels this fade-in almost at once.
                Animation animZoomin = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                tvtopapp.startAnimation(animZoomin);

                Animation rotation = AnimationUtils.loadAnimation(Ads_MainActivity.this, R.anim.linear_interpolator);
                rotation.setFillAfter(true);
                imgtopapp.startAnimation(rotation);

                animation = AnimationUtils.loadAnimation(Ads_MainActivity.this, R.anim.blink);
                animation.setFillAfter(true);

                tvtopapp.startAnimation(animation);

                // Clearing both creative-tab animations leaves only the selected tab moving.
                tvcreative.clearAnimation();
                imgcreative.clearAnimation();

            }
        });

        tvcreative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment1 = new Ads_CreativeFragment();
                FragmentManager fm = getSupportFragmentManager();

                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.child_fragment, fragment1);
                fragmentTransaction.commit();

                tvcreative.setTextColor(ContextCompat.getColor(Ads_MainActivity.this, R.color.red));
                tvtopapp.setTextColor(ContextCompat.getColor(Ads_MainActivity.this, R.color.grey));
                imgcreative.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                imgtopapp.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);

                tvtopapp.clearAnimation();
                imgtopapp.clearAnimation();

                Animation rotation = AnimationUtils.loadAnimation(Ads_MainActivity.this, R.anim.linear_interpolator);
                rotation.setFillAfter(true);
                imgcreative.startAnimation(rotation);

                // Held in its own field, so the creative tab's blink is a separate instance from
                // the top-apps one.
                animationcreative = AnimationUtils.loadAnimation(Ads_MainActivity.this, R.anim.blink);
                animationcreative.setFillAfter(true);
                tvcreative.startAnimation(animationcreative);


            }
        });

        tvstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Ads_MainActivity.this, MainActivity.class);
                startActivity(intent);
                // finish() removes this screen, so pressing back in MainActivity does not return
                // here.
                finish();

            }
        });

        llprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the policy address from Ads_Static_Data in whichever app handles
                // ACTION_VIEW for it.
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Ads_Static_Data.PRIVACY_POLICY2));
                startActivity(myIntent);
            }
        });
    }

    /**
     * Toggles tvtopapp between visible and invisible every 700 ms with no end. Each call starts a
     * thread that sleeps and then posts to a Handler tied to the calling thread's looper, and the
     * posted step calls blink() again, so every cycle starts a new thread. It has to be called
     * from a thread with a Looper, such as the main thread, or the Handler constructor throws.
     */
    private void blink() {
        final Handler hander = new Handler();
        new Thread(new Runnable() {

            @Override
            public void run() {
                int timeToBlink = 700;    //in milliseconds
                try {
                    // An interrupted sleep is swallowed, so the toggle then simply happens early.
                    Thread.sleep(timeToBlink);
                } catch (Exception e) {
                }
                hander.post(new Runnable() {

                    @Override
                    public void run() {
                        if (tvtopapp.getVisibility() == View.VISIBLE) {
                            tvtopapp.setVisibility(View.INVISIBLE);
                        } else {
                            tvtopapp.setVisibility(View.VISIBLE);
                        }
                        blink();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed() is not called, so this activity stays open beneath
        // Ads_ExitActivity.
        Intent intent = new Intent(Ads_MainActivity.this, Ads_ExitActivity.class);
        startActivity(intent);

    }
}

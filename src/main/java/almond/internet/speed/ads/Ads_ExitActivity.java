/*
 * Shows an exit screen with three parts: a native ad, a grid of promoted apps, and buttons to
 * exit, stay, rate the app or see more apps. The native ad is loaded only when
 * Ads_Static_Data.is_Ads_Active is set. The apps come from the list cached in Ads_AdData; when
 * that list is empty, AdDataExitFetch POSTs to the host on a worker thread, fills the cache and
 * then calls showAd on the UI thread. A download-counter POST is sent once per install, guarded by
 * a flag in SharedPreferences.
 */
package almond.internet.speed.ads;

import almond.internet.speed.R;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ads_ExitActivity extends AppCompatActivity {

    /**
     * Labels used as buttons for exit, cancel, rate and more apps, plus the screen title; onCreate
     * gives each a font from assets.
     */
    TextView tvexit, tvno, tvrate, tvmoreapps, exit_title;
    RecyclerView ad_exit_recycle_view;

    /**
     * Points at the shared exit-app list from Ads_AdData; getAdDataExit replaces it with a fresh
     * list on the worker thread.
     */
    ArrayList<Ads_AdData> arrAdData;

    /**
     * Body of the last download-counter reply, written on the worker thread.
     */
    String result = "";
    /**
     * ResponseCode from the last app-list reply; only the value 1 lets entries through.
     */
    int success = 0;
    /**
     * Key in the per-package preferences file that marks the counter as already sent.
     */
    private static String INSTALL_PREF = "install_pref_infius";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_exit);
        // The ad's views are looked up in its load callback, which fires after setContentView
        // above has built the layout.
        if (Ads_Static_Data.is_Ads_Active) {
            showFBNativeAd();
        }
        tvexit = (TextView) findViewById(R.id.tvexit);
        tvmoreapps = (TextView) findViewById(R.id.tvmoreapps);
        tvrate = (TextView) findViewById(R.id.tvrate);
        tvno = (TextView) findViewById(R.id.tvno);
        exit_title = (TextView) findViewById(R.id.exit_title);

        Typeface type = Typeface.createFromAsset(getAssets(), "teen.ttf");
        exit_title.setTypeface(type);

        Typeface type1 = Typeface.createFromAsset(getAssets(), "BreeSerif-Regular.ttf");
        tvmoreapps.setTypeface(type1);
        tvexit.setTypeface(type1);
        tvno.setTypeface(type1);
        tvrate.setTypeface(type1);

        ad_exit_recycle_view = (RecyclerView) findViewById(R.id.ad_inter_recycle_view);
        ad_exit_recycle_view.setHasFixedSize(true);
        // A frozen layout also blocks scrolling of the grid.
        ad_exit_recycle_view.setLayoutFrozen(true);
        // Four columns filled row by row: six apps give one row of four and one row of two.
        GridLayoutManager llm = new GridLayoutManager(this, 4);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        ad_exit_recycle_view.setLayoutManager(llm);



        // Reads the shared cached list. If the cache has items they are shown now; otherwise they
        // are fetched in the background and shown afterwards.
        arrAdData = Ads_AdData.getArrAdDataExit();
        if (arrAdData.size() > 0) {
            showAd();
        } else {
            new AdDataExitFetch().execute();


        }
        // checkNewInstall returns false only on the first run, so the counter is posted once per
        // install, until the app's data is cleared.
        if (!checkNewInstall()) {
            new UpdateDownloadCounter().execute();
        }
        tvexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the home screen; finish then removes this screen from the back stack.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
                finish();


            }
        });
        tvno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel acts like the back key and leaves this screen.
                onBackPressed();
            }
        });
        tvrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market scheme needs a store app to handle it; without one, startActivity
                    // throws ActivityNotFoundException and the web page for the same listing opens
                    // instead.
                    Intent rateintent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(rateintent);
                } catch (ActivityNotFoundException anfe) {
                    Intent rateintent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(rateintent);
                }
            }
        });
        tvmoreapps.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             try {
                 // Opens the developer page named by the developier_id string; on failure it falls
                 // back to a store search for this package name.
                 Intent moreintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.developier_id)));
                 startActivity(moreintent);
             } catch (ActivityNotFoundException anfe) {
                 Intent moreintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + getPackageName() + "&hl=en"));
                 startActivity(moreintent);
             }
         }
     });

    }




    /**
     * Reads and sets the first-run flag in one step. The first call returns false and stores true;
     * every later call returns true. commit writes synchronously, so the flag is saved before the
     * counter task starts.
     */
    private boolean checkNewInstall() {
        SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        boolean isInstalled = sp.getBoolean(INSTALL_PREF, false);
        if (isInstalled == false) {
            sp.edit().putBoolean(INSTALL_PREF, true).commit();
        }
        return isInstalled;
    }

    /**
     * Runs on the UpdateDownloadCounter worker thread because HttpClient blocks. It posts this
     * app's package name as the form field packagename to host_url plus the service path. Network
     * and protocol errors are swallowed, so a failed post is never retried, since the install flag
     * is already set.
     */
    private void updateDownloadCounter() {
        String adurl = this.getResources().getString(R.string.host_url) + "update_app_download_service.php";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("packagename", this.getPackageName()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpclient.execute(httppost);

            result = EntityUtils.toString(response.getEntity());
            httpclient.getConnectionManager().shutdown();
            Log.i("updateDownloadCounter: ", this.getPackageName() + "");
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        }
    }

    /**
     * Fetches the promoted apps on a worker thread. It POSTs packagename, then expects JSON with
     * Result true and ResponseCode 1, and reads data.bottom_app entries that hold app_name,
     * package_name and app_icon. A network error changes nothing; a JSONException is logged.
     */
    private void getAdDataExit() {
        String adurl = this.getResources().getString(R.string.host_url) + "get_all_ads_service.php";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);
        JSONObject jsonObject;
        JSONArray adDataJsonArray;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", this.getPackageName()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            // This local variable shadows the result field.
            String result = EntityUtils.toString(entity);
            httpclient.getConnectionManager().shutdown();
            Log.e("Response AdPopup: ", "" + result);
            // A fresh list on each call; it reaches the shared cache only through the setter
            // below.
            arrAdData = new ArrayList<Ads_AdData>();
            if (result != null) {
                jsonObject = new JSONObject(result);
                success = jsonObject.getInt("ResponseCode");
                Boolean res = jsonObject.getBoolean("Result");
                // Both checks must pass; Result false or a ResponseCode other than 1 leaves the
                // cache as it was.
                if (res) {
                    if (success == 1) {
                        jsonObject = jsonObject.getJSONObject("data");
                        adDataJsonArray = jsonObject.getJSONArray("bottom_app");
                        for (int i = 0; i < adDataJsonArray.length(); i++) {
                            JSONObject jObject = adDataJsonArray.getJSONObject(i);
                            String app_name = jObject.getString("app_name");
                            String package_name = jObject.getString("package_name");
                            String app_icon = jObject.getString("app_icon");

                            Ads_AdData adData = new Ads_AdData();
                            adData.setApp_name(app_name);
                            adData.setPackage_name(package_name);
                            adData.setApp_icon(app_icon);

                            arrAdData.add(adData);
                            // Publishes the same list after every entry, so when the loop ends the
                            // cache holds all entries. An empty array never reaches this call, and
                            // a missing key partway through leaves the entries read so far in the
                            // cache.
                            Ads_AdData.setArrAdDataExit(arrAdData);
                        }
                    }
                }
            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } catch (org.json.JSONException e) {
            Log.e("Error", e.toString());
        }
    }

    /**
     * Rereads the shared cache instead of the field, so it shows whatever the last successful
     * fetch stored. It is called directly when the cache was already full, and from onPostExecute
     * on the UI thread otherwise.
     */
    private void showAd() {
        boolean isAdVisible;
        arrAdData = Ads_AdData.getArrAdDataExit();
        if (arrAdData.size() > 0) isAdVisible = true;
        else isAdVisible = false;
        if (isAdVisible) {
            AdViewAdapter adViewAdapter = new AdViewAdapter(this, arrAdData);
            ad_exit_recycle_view.setAdapter(adViewAdapter);
            // A tap on a cell opens the store page for that item's package; position indexes
            // arrAdData, the same list the adapter displays.
            Ads_ItemClickSupport.addTo(ad_exit_recycle_view)
                    .setOnItemClickListener(new Ads_ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                            gotoAppStore(arrAdData.get(position).getApp_name(), arrAdData.get(position).getPackage_name());
                            arrAdData.get(position).getIcon_uri();
                        }
                    });

        } else {
            callWhenAdNotVisible();
        }
    }

    /**
     * Empty hook for when there are no apps; the grid then stays without an adapter.
     */
    private void callWhenAdNotVisible() {

    }

    /**
     * Uses the same market-then-web fallback as the rate button; appname is not part of the link.
     */
    private void gotoAppStore(String appname, String packagename) {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
        }

    }

    /**
     * doInBackground runs the blocking fetch off the UI thread. onPostExecute then calls showAd on
     * the UI thread, which is required because showAd touches views.
     */
    private class AdDataExitFetch extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            getAdDataExit();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            showAd();
        }
    }

    /**
     * The counter post runs in the background, and nothing is done with its outcome.
     */
    private class UpdateDownloadCounter extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... input) {
            updateDownloadCounter();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }


    /**
     * Grid adapter over the list it is given; it keeps that reference, so here it reads the shared
     * cached list directly.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<Ads_AdViewHolderView> {
        Context context;
        int layoutResourceId;
        ArrayList<Ads_AdData> data = new ArrayList<Ads_AdData>();

        /**
         * Leaves the default empty list, so getItemCount returns 0.
         */
        public AdViewAdapter() {
        }


        public AdViewAdapter(Context context, ArrayList<Ads_AdData> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public Ads_AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_adview_listitem, parent, false);
            Ads_AdViewHolderView viewHolder = new Ads_AdViewHolderView(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(Ads_AdViewHolderView holder, int position) {
            Ads_AdData adData = data.get(position);
            // Picasso loads the icon URL asynchronously into the cell; a text size of 14 is in sp.
            Picasso.with(context).load(adData.getApp_icon()).into(holder.appicon);
            holder.appname.setText(adData.getApp_name());
            holder.appname.setTextSize(14);
        }


        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Kept as fields so the load listener can reach the ad and the inflated views after loadAd
     * returns.
     */
    private NativeAd nativeAd;
    private LinearLayout adView;
    private LinearLayout nativeAdContainer;

    /**
     * Requests a native ad for the Ads_Static_Data.FACEBOOK_NATIVE placement. loadAd returns at
     * once, and the listener fills the layout when the ad arrives. Errors, clicks and impressions
     * are ignored, so after a failed load the container stays as laid out.
     */
    private void showFBNativeAd() {
        nativeAd = new NativeAd(this, Ads_Static_Data.FACEBOOK_NATIVE);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inside onAdLoaded this check is true, so any earlier view registration is
                // cleared before the new views are registered below.
                if (nativeAd.isAdLoaded()) {
                    nativeAd.unregisterView();
                }
                // Inflate Native Ad into Container
                nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(Ads_ExitActivity.this);
                adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Download and display the cover image.
                nativeAdMedia.setNativeAd(nativeAd);

                // Add adChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                // The AdChoices icon goes into ad_choices_container in the activity layout, not
                // into the inflated ad_unit.
                AdChoicesView adChoicesView = new AdChoicesView(Ads_ExitActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button respond to clicks, with the whole
                // container registered as the ad view.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

}

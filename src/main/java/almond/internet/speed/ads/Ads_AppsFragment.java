/*
 * Shows a grid of promoted apps fetched from the host server, and can add a Facebook native ad
 * above it. onCreateView builds the views and starts AdDataExitFetch, which calls getAdDataExit on
 * a worker thread. That method publishes the parsed list through the static Ads_AdData list, and
 * showAd later reads it back on the main thread to fill the grid and attach Play Store click
 * handling. The first time checkNewInstall finds its preference unset, a second background task
 * posts this app's package name to the download-counter endpoint.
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
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

public class Ads_AppsFragment extends Fragment {
    /**
     * Replaced three times: empty in onCreateView, rebuilt by the worker thread in getAdDataExit,
     * then swapped for the static list in showAd; the click handler indexes this field by grid
     * position.
     */
    ArrayList<Ads_AdData> arrAdData;
    /**
     * Last ResponseCode read from the ads response; the list is parsed only when it equals 1.
     */
    int success = 0;
    /**
     * Raw body of the last download-counter response.
     */
    String result = "";
    RecyclerView ad_exit_recycle_view;
    TextView recommended;
    ImageView imgnew;
    private LinearLayout nativeAdContainer;
    private NativeAd nativeAd;
    private LinearLayout adView;
    // Read by the background tasks, which may run after the fragment has left its activity.
    private Context appContext;

    /**
     * Preference key that checkNewInstall sets to true on its first call.
     */
    private static String INSTALL_PREF = "install_pref_infius";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.ads_fragment_apps, container, false);
        // The native ad is requested only while this static flag is set; the app grid below is
        // built either way.
        if (Ads_Static_Data.is_Ads_Active) {
            nativeAd = new NativeAd(getContext(), Ads_Static_Data.FACEBOOK_NATIVE);
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Unregister last ad
                    if (nativeAd.isAdLoaded()) {
                        // Drops any earlier view registration of this ad before the container is
                        // registered again at the end of this callback.
                        nativeAd.unregisterView();
                    }
                    // Add the Ad view into the ad container.
                    nativeAdContainer = (LinearLayout) rootView.findViewById(R.id.native_ad_container);
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    // Inflate the Ad view.
                    adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                    // A new ad view is added to the container on every load callback; nothing here
                    // removes the earlier one.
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
                    // Add the AdChoices icon
                    LinearLayout adChoicesContainer = (LinearLayout) rootView.findViewById(R.id.ad_choices_container);
                    // The AdChoices icon goes into its own container, separate from the inflated
                    // ad unit.
                    AdChoicesView adChoicesView = new AdChoicesView(getActivity(), nativeAd, true);
                    adChoicesContainer.addView(adChoicesView);
                    // Register the Title and CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    // The whole container is registered, but only the title and call-to-action
                    // button are passed as the views that react to clicks.
                    nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            // Request an ad
            nativeAd.loadAd();
        }
        recommended = (TextView) rootView.findViewById(R.id.recommended);
        Typeface type1 = Typeface.createFromAsset(getActivity().getAssets(), "BreeSerif-Regular.ttf");
        recommended.setTypeface(type1);

        ad_exit_recycle_view = (RecyclerView) rootView.findViewById(R.id.fragment_app_inter_recycle_view);
        ad_exit_recycle_view.setHasFixedSize(true);
        // While frozen, the grid does not carry out layout or scroll updates.
        ad_exit_recycle_view.setLayoutFrozen(true);
        // Four columns filled row by row; for example, 10 apps give rows of 4, 4 and 2.
        GridLayoutManager llm = new GridLayoutManager(getActivity(), 4);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        ad_exit_recycle_view.setLayoutManager(llm);
        arrAdData = new ArrayList<Ads_AdData>();
        // Must be set before either task is started below, because both background methods read it
        // to build the URL and the package name.
        appContext = getActivity().getApplicationContext();

        // The list was just created empty, so this always starts the network fetch.
        // showAd runs once the fetch completes.
        if (arrAdData.size() > 0) {
            showAd();
        } else {
            new AdDataExitFetch().execute();
        }

        // checkNewInstall returns false only when its preference was unset, so the counter is
        // posted on the first run and skipped on every later one.
        if (!checkNewInstall()) {
            new UpdateDownloadCounter().execute();
        }

        imgnew=(ImageView)rootView.findViewById(R.id.imgnew);
        // setFillAfter keeps the view at the animation's final transform once the animation ends.
        Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.linear_interpolator);
        rotation.setFillAfter(true);
        imgnew.startAnimation(rotation);
        return rootView;
    }

    /**
     * Returns the flag as it was before this call, then stores true: the first call gives false
     * and later calls give true. commit writes synchronously before the method returns.
     */
    private boolean checkNewInstall() {
        SharedPreferences sp = getActivity().getSharedPreferences(getContext().getPackageName(), Context.MODE_PRIVATE);
        boolean install_pref = sp.getBoolean(INSTALL_PREF, false);
        if (!install_pref)
            sp.edit().putBoolean(INSTALL_PREF, true).commit();

        return install_pref;
    }

    private void getAdDataExit() {
        // The endpoint is appended to the host_url string resource, so that resource must end with
        // the path separator.
        String adurl = appContext.getResources().getString(R.string.host_url) + "get_all_ads_service.php";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);
        try {
            // The capacity of 3 is only a size hint; a single pair, the package name, is sent.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", appContext.getPackageName()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            String responseString = EntityUtils.toString(entity);
            // The body is read fully by EntityUtils.toString before shutdown, which closes the
            // connection.
            httpclient.getConnectionManager().shutdown();
            Log.e("Response AdPopup: ", "" + responseString);
            // The field is reset before parsing, so after a JSON error it holds whatever rows were
            // parsed up to that point.
            arrAdData = new ArrayList<Ads_AdData>();
            if (responseString != null) {
                JSONObject responsejson = new JSONObject(responseString);
                success = responsejson.getInt("ResponseCode");
                Boolean status = responsejson.getBoolean("Result");
                // Rows are parsed only when Result is true and ResponseCode is 1; otherwise the
                // static list keeps its previous value.
                if (status && success == 1) {
                    JSONObject data = responsejson.getJSONObject("data");
                    JSONArray bottom_app_jsonArray = data.getJSONArray("bottom_app");
                    for (int i = 0; i < bottom_app_jsonArray.length(); i++) {
                        JSONObject AdJson = bottom_app_jsonArray.getJSONObject(i);
                        String app_name = AdJson.getString("app_name");
                        String package_name = AdJson.getString("package_name");
                        String app_icon = AdJson.getString("app_icon");
                        Ads_AdData adData = new Ads_AdData();
                        adData.setApp_name(app_name);
                        adData.setPackage_name(package_name);
                        adData.setApp_icon(app_icon);
                        arrAdData.add(adData);
                        // The static list is set after every add, so a full array leaves it
                        // holding every row; an empty array never calls it and leaves the old
                        // value in place.
                        Ads_AdData.setArrAdDataExit(arrAdData);
                    }
                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (JSONException j) {
            Log.e("Error", j.toString());
        }
    }

    /**
     * doInBackground runs the HTTP call on a worker thread; onPostExecute then runs showAd on the
     * main thread, where view changes are allowed.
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
     * Posts this app's package name to the counter endpoint and keeps the raw reply in result;
     * network errors are ignored.
     */
    private void updateDownloadCounter() {
        String updateDownloadCounter = appContext.getResources().getString(R.string.host_url) + "update_app_download_service.php";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(updateDownloadCounter);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("packagename", appContext.getPackageName()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Execute HTTP Post Request
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            result = EntityUtils.toString(entity);
            httpclient.getConnectionManager().shutdown();
            Log.i("updateDownloadCounter: ", "" + appContext.getPackageName());
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Fire-and-forget wrapper that runs updateDownloadCounter off the main thread; nothing happens
     * when it finishes.
     */
    private class UpdateDownloadCounter extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            updateDownloadCounter();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    private void showAd() {
        // The grid is filled from the static list written during the fetch, not from a list built
        // in this method.
        arrAdData = Ads_AdData.getArrAdDataExit();
        boolean isAdVisible = false;
        if (arrAdData.size() > 0) {
            isAdVisible = true;
        }
        if (isAdVisible) {
            // The adapter holds the same list object that the click handler indexes, so grid
            // positions map directly to its rows.
            AdViewAdapter adViewAdapter = new AdViewAdapter(getActivity(), arrAdData);
            ad_exit_recycle_view.setAdapter(adViewAdapter);
            Ads_ItemClickSupport.addTo(ad_exit_recycle_view).setOnItemClickListener(new Ads_ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    // The clicked position selects the row whose package name is used to open the
                    // store listing.
                    gotoAppStore(arrAdData.get(position).getApp_name(), arrAdData.get(position).getPackage_name());
                    arrAdData.get(position).getIcon_uri();
                }
            });
        } else {
            callWhenAdNotVisible();
        }
    }

    private void callWhenAdNotVisible() {

    }

    /**
     * Tries the market: scheme first, so the Play Store app opens directly; if no activity handles
     * it, it falls back to the web listing URL with the same package id.
     */
    private void gotoAppStore(String app_name, String package_name) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + package_name)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + package_name)));
        }
    }

    /**
     * Binds each row of the shared list to one grid cell, with an icon loaded by Picasso and the
     * app name.
     */
    public class AdViewAdapter extends RecyclerView.Adapter<Ads_AdViewHolderView> {

        Context context;
        int layoutResourceId;         // Layout to work with
        ArrayList<Ads_AdData> data = new ArrayList<Ads_AdData>();
        
        /**
         * Leaves context null and data as an empty list, so the grid shows nothing.
         */
        public AdViewAdapter() {

        }

        public AdViewAdapter(Context context, ArrayList<Ads_AdData> data) {
            this.data = data;
            this.context = context;
        }

        @Override
        public Ads_AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_adview_listitem, parent, false);
            Ads_AdViewHolderView viewHolder = new Ads_AdViewHolderView(v);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(Ads_AdViewHolderView holder, int position) {
            Ads_AdData adData = data.get(position);
            // Picasso downloads the icon URL asynchronously and sets it on the holder's image when
            // it arrives.
            Picasso.with(context).load(adData.getApp_icon()).into(holder.appicon);
            holder.appname.setText(adData.getApp_name());
            // The size is in scale-independent pixels, the default unit of this setTextSize
            // overload.
            holder.appname.setTextSize(14);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}

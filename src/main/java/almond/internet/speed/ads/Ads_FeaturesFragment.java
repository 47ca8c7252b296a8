/*
 * Builds the features screen: one featured app at the top and two vertical two-column grids, one
 * of hot apps and one of editor's apps, filled from a JSON response. onCreateView binds the views,
 * applies the fonts and the blink animation, and wires the two "more" labels to
 * Ads_FeaturesAppActivity. It then starts GetData on the host URL plus
 * feature_app_list_service.php. GetData posts in the background, and its onPostExecute fills the
 * single-app views, sets single_package_name for the tap handler and gives each grid its adapter.
 * A null result shows a "Network Problem" toast instead.
 */
package almond.internet.speed.ads;

import almond.internet.speed.R;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ads_FeaturesFragment extends Fragment {

    TextView single_app_name;
    ImageView single_app_icon;
    RecyclerView rv_hot_app;
    RecyclerView rv_editor_app;

    Ads_HotAppAdapter hotAppAdapter;
    Ads_FeaturesAppAdapter editorAppAdapter;
    Ads_FeaturesAppAdapter featuresAppAdapter;

    TextView tvnewapp_dwn;
    ImageView ivnewapp;
    TextView tvhot_more, tveditor_more, tvhot_title, tveditor_title;

    LinearLayout llsingleapp;
    Animation animation;
    /**
     * Package of the featured single app; it is set only in GetData.onPostExecute and read by the
     * llsingleapp click handler.
     */
    String single_package_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ads_fragment_features, container, false);


        single_app_name = (TextView) rootView.findViewById(R.id.single_app_name);
        single_app_icon = (ImageView) rootView.findViewById(R.id.single_app_icon);

        rv_hot_app = (RecyclerView) rootView.findViewById(R.id.rv_hot_app);
        rv_editor_app = (RecyclerView) rootView.findViewById(R.id.rv_editor_app);

        // Each grid gets its own manager instance, since a layout manager can be attached to only
        // one RecyclerView at a time.
        GridLayoutManager llm = new GridLayoutManager(getActivity(), 2);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv_hot_app.setLayoutManager(llm);

        GridLayoutManager llm2 = new GridLayoutManager(getActivity(), 2);
        llm2.setOrientation(LinearLayoutManager.VERTICAL);
        rv_editor_app.setLayoutManager(llm2);

        tvnewapp_dwn = (TextView) rootView.findViewById(R.id.tvnewapp_dwn);
        ivnewapp = (ImageView) rootView.findViewById(R.id.ivnewapp);

        tvhot_more = (TextView) rootView.findViewById(R.id.tvhot_more);
        tveditor_more = (TextView) rootView.findViewById(R.id.tveditor_more);
        tvhot_title = (TextView) rootView.findViewById(R.id.tvhot_title);
        tveditor_title = (TextView) rootView.findViewById(R.id.tveditor_title);

        Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "teen.ttf");
        tvhot_title.setTypeface(type);
        tveditor_title.setTypeface(type);
        tvnewapp_dwn.setTypeface(type);

        Typeface type1 = Typeface.createFromAsset(getActivity().getAssets(), "BreeSerif-Regular.ttf");
        tvhot_more.setTypeface(type1);
        tveditor_more.setTypeface(type1);
        single_app_name.setTypeface(type1);

        llsingleapp = (LinearLayout) rootView.findViewById(R.id.llsingleapp);

        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);
        // One Animation instance drives both the icon and the download label, so the two blink in
        // step.
        ivnewapp.startAnimation(animation);
        tvnewapp_dwn.startAnimation(animation);

        tvhot_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Ads_FeaturesAppActivity.class);
                // The "more_apps" extra names which list was asked for: "Hot" here and "Editor" in
                // the handler below.
                intent.putExtra("more_apps", "Hot");
                startActivity(intent);
            }
        });

        tveditor_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Ads_FeaturesAppActivity.class);
                intent.putExtra("more_apps", "Editor");
                startActivity(intent);
            }
        });

        // The host_url resource and the service file name are joined with no separator added
        // between them.
        String features_adurl = rootView.getResources().getString(R.string.host_url) + "feature_app_list_service.php";
        // The request runs on AsyncTask's background thread; the views are filled later, on the
        // main thread, in onPostExecute.
        new GetData().execute(features_adurl);

        llsingleapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                   // single_package_name stays null until the response is parsed; a tap before
                   // then opens nothing.
                   if (single_package_name != null) {
                       startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + single_package_name)));
                   }
            }
        });

        return rootView;
    }


    private class GetData extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            // Stays null if any step throws, for example a failed connection or a body that is not
            // a JSON object; onPostExecute treats null as a network problem.
            JSONObject json = null;
            String str = "";
            HttpResponse response;

            try {
                HttpClient myClient = new DefaultHttpClient();
                // A POST with no body, sent to the single URL passed to execute.
                HttpPost myConnection = new HttpPost(strings[0]);
                response = myClient.execute(myConnection);
                HttpEntity httpEntity = response.getEntity();
                str = EntityUtils.toString(httpEntity);
                myClient.getConnectionManager().shutdown();
                Log.d("response is", str);

                json = new JSONObject(str);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // The fragment may have left its activity while the request ran; nothing is shown then.
            if (getActivity() == null) {
                return;
            }

            if (jsonObject != null) {
                try {

                    // The expected shape is an object whose "data" object holds "single_app",
                    // "hot_app" and "editor_app". Any missing key throws JSONException and skips
                    // the rest of the parse.
                    JSONObject data = jsonObject.getJSONObject("data");

                    JSONObject single_app = data.getJSONObject("single_app");

                    String app_name1 = single_app.getString("app_name");
                    String app_icon1 = single_app.getString("app_icon");
                    single_package_name = single_app.getString("package_name");

                    Log.e("icon path  ", app_icon1);
                    Picasso.with(getActivity()).load(app_icon1).into(single_app_icon);

                    single_app_name.setText(app_name1);

                    ArrayList<Ads_FeaturesApp> hot_dataSet = new ArrayList<>();
                    JSONArray hot_jsonArray = data.getJSONArray("hot_app");

                    // Exactly the first four entries are read, and any further ones are ignored.
                    // With only three, getJSONObject(3) throws. The three items already added stay
                    // shown because the adapter was set inside the loop, and the editor grid is
                    // never filled because the exception leaves the whole try block.
                    for (int j = 0; j < 4; j++) {

                        JSONObject json = hot_jsonArray.getJSONObject(j);
                        String app_name = json.getString("app_name");
                        // The icon value is discarded, but getString still throws if the key is
                        // absent, so every entry must carry app_icon.
                        json.getString("app_icon");
                        Uri banner_image = Uri.parse(json.getString("banner_image"));
                        String hot_package_name = json.getString("package_name");

                        Ads_FeaturesApp app = new Ads_FeaturesApp();
                        app.setApp_name(app_name);
                        app.setBanneruri(banner_image);
                        app.setPackage_name(hot_package_name);

                        hot_dataSet.add(app);
                        // Each pass sets a fresh adapter over the growing list. After four passes,
                        // the grid holds the last adapter, which wraps all four items.
                        hotAppAdapter = new Ads_HotAppAdapter(hot_dataSet);
                        rv_hot_app.setAdapter(hotAppAdapter);
                    }


                    ArrayList<Ads_FeaturesApp> editor_dataSet = new ArrayList<>();
                    JSONArray editor_jsonArray = data.getJSONArray("editor_app");

                    // The same four-entry rule applies as for the hot list: a short array leaves
                    // this grid with only the items read before the throw.
                    for (int i = 0; i < 4; i++) {

                        JSONObject json = editor_jsonArray.getJSONObject(i);
                        String app_name = json.getString("app_name");
                        json.getString("app_icon");
                        Uri banner_image = Uri.parse(json.getString("banner_image"));
                        String editor_package_name = json.getString("package_name");

                        Ads_FeaturesApp app = new Ads_FeaturesApp();
                        app.setApp_name(app_name);
                        app.setBanneruri(banner_image);
                        app.setPackage_name(editor_package_name);

                        editor_dataSet.add(app);
                        // Editor apps use Ads_FeaturesAppAdapter, while hot apps use
                        // Ads_HotAppAdapter; both inflate the same row layout.
                        featuresAppAdapter = new Ads_FeaturesAppAdapter(editor_dataSet);
                        rv_editor_app.setAdapter(featuresAppAdapter);
                    }

                } catch (JSONException e) {
                    // A malformed response is only logged, and any views filled before the throw
                    // keep their new values.
                    e.printStackTrace();
                }

            } else {
                // Reached when doInBackground returned null, meaning the request or the JSON parse
                // of its body failed.
                Toast.makeText(getActivity(), "Network Problem", Toast.LENGTH_LONG).show();
            }
        }
    }
}

/*
 * Shows a two-column grid of promoted apps for the category named by the more_apps extra. "Hot" or
 * "Editor" picks which host service is POSTed to, with no form body, on a background task. The
 * JSON reply's data array is mapped into Ads_FeaturesApp items on the UI thread and given to
 * Ads_HotAppAdapter or Ads_FeaturesAppAdapter. A network or parse failure yields null and leaves
 * the grid empty.
 */
package almond.internet.speed.ads;

import almond.internet.speed.R;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class Ads_FeaturesAppActivity extends AppCompatActivity {
    ImageView ivback;
    /**
     * Category from the more_apps extra; it must be present, because equals is called on it.
     */
    public String more;
    TextView txt;
    RecyclerView rv_features_app;
    Ads_HotAppAdapter hotAppAdapter;
    Ads_FeaturesAppAdapter editorAppAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_features_app);
        more=getIntent().getStringExtra("more_apps");
        txt=(TextView)findViewById(R.id.txt);

        rv_features_app=(RecyclerView) findViewById(R.id.rv_features_app);
        // Two columns, so each row holds a pair of app cards.
        GridLayoutManager llm = new GridLayoutManager(this, 2);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv_features_app.setLayoutManager(llm);
        Typeface type = Typeface.createFromAsset(getAssets(), "teen.ttf");
        txt.setTypeface(type);

        String hot_adurl = this.getResources().getString(R.string.host_url ) + "hot_app_list_service.php";
        String editor_adurl = this.getResources().getString(R.string.host_url ) + "editor_app_list_service.php";

        // The Hot and Editor checks are separate. Any other value keeps the layout's title and
        // starts no request.
        if (more.equals("Hot")){
            txt.setText("Hot Apps");
            new GetHotData().execute(hot_adurl);
        }
        if (more.equals("Editor")) {
            txt.setText("Editor's Choice Apps");
            new GetEditorData().execute(editor_adurl);
        }

        ivback=(ImageView)findViewById(R.id.ivback);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Loads editor's picks with a POST to the URL passed to execute.
     */
    private class GetEditorData extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {

            JSONObject object = null;
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(strings[0]);
                HttpResponse responce = httpclient.execute(httppost);
                HttpEntity httpEntity = responce.getEntity();
                String response = EntityUtils.toString(httpEntity);
                httpclient.getConnectionManager().shutdown();
                Log.e("response is", response);
                object = new JSONObject(response);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return object;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            if (jsonObject != null) {
                try {
                    // Each entry must have app_name, app_icon, banner_image and package_name, or
                    // getString throws. app_icon is read but not stored in the item.
                    JSONArray editor_jsonArray = jsonObject.getJSONArray("data");
                    ArrayList<Ads_FeaturesApp> dataSet = new ArrayList<>();
                    for (int i = 0; i < editor_jsonArray.length(); i++) {
                        jsonObject = editor_jsonArray.getJSONObject(i);
                        String app_name = jsonObject.getString("app_name");
                        String app_icon = jsonObject.getString("app_icon");
                        Uri banner_image=Uri.parse(jsonObject.getString("banner_image"));
                        String package_name = jsonObject.getString("package_name");
                        Ads_FeaturesApp featuresApp = new Ads_FeaturesApp();
                        featuresApp.setApp_name(app_name);
                        featuresApp.setBanneruri(banner_image);
                        featuresApp.setPackage_name(package_name);
                        dataSet.add(featuresApp);
                        // A new adapter over the growing list is set after each entry, so the last
                        // one covers all entries. If an entry fails to parse, the grid keeps the
                        // entries read before it.
                        editorAppAdapter = new Ads_FeaturesAppAdapter(dataSet);
                        rv_features_app.setAdapter(editorAppAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Follows the same flow as GetEditorData against the hot-app service, but feeds
     * Ads_HotAppAdapter.
     */
    private class GetHotData extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {

            JSONObject object = null;
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(strings[0]);
                HttpResponse responce = httpclient.execute(httppost);
                HttpEntity httpEntity = responce.getEntity();
                String response = EntityUtils.toString(httpEntity);
                httpclient.getConnectionManager().shutdown();
                Log.e("response is", response);
                object = new JSONObject(response);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return object;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            if (jsonObject != null) {
                try {
                    JSONArray hot_jsonArray = jsonObject.getJSONArray("data");
                    ArrayList<Ads_FeaturesApp> dataSet = new ArrayList<>();
                    for (int i = 0; i < hot_jsonArray.length(); i++) {
                        jsonObject = hot_jsonArray.getJSONObject(i);
                        String app_name = jsonObject.getString("app_name");
                        String app_icon = jsonObject.getString("app_icon");
                        // Uri.parse does not validate the string, so the banner link is stored as
                        // given.
                        Uri banner_image=Uri.parse(jsonObject.getString("banner_image"));
                        String package_name = jsonObject.getString("package_name");
                        Ads_FeaturesApp featuresApp = new Ads_FeaturesApp();
                        featuresApp.setApp_name(app_name);
                        featuresApp.setBanneruri(banner_image);
                        featuresApp.setPackage_name(package_name);
                        dataSet.add(featuresApp);
                        hotAppAdapter = new Ads_HotAppAdapter(dataSet);
                        rv_features_app.setAdapter(hotAppAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

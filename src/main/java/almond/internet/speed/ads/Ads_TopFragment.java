/*
 * Shows a two-column grid of top apps fetched from a server. onCreateView sets up the grid and
 * starts a background task that POSTs to the host's top-app service and parses the reply into a
 * JSON object. Back on the main thread, each entry of data.top_app becomes an Ads_TopApp, and an
 * adapter is attached to the grid. A failure while fetching or parsing is printed and leaves the
 * grid empty, or holding only the entries read before the failure.
 */
package almond.internet.speed.ads;

import almond.internet.speed.R;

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

public class Ads_TopFragment extends Fragment {

    public Ads_TopFragment() {
        // Required empty public constructor
    }

    RecyclerView rv_topapps;
    Ads_TopAppAdapter topAppAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.ads_fragment__top, container, false);

        rv_topapps=(RecyclerView)view.findViewById(R.id.rv_topapps);

        // Two spans per row; the orientation call keeps the grid scrolling vertically.
        GridLayoutManager llm = new GridLayoutManager(getActivity(),2);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv_topapps.setLayoutManager(llm);



        // The endpoint is the host_url string resource with the service file name appended
        // directly, so host_url needs its trailing separator.
        String top_adurl=view.getResources().getString(R.string.host_url)+"top_app_list_service.php";
        // Each onCreateView starts a new fetch, whose result is applied to whatever rv_topapps
        // refers to when it finishes.
        new GetData().execute(top_adurl);

        return view;
    }

    private class GetData extends AsyncTask<String,Void,JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {


            // Stays null if any step throws, which makes onPostExecute skip all work.
            JSONObject object = null;
            try {
                HttpClient httpclient = new DefaultHttpClient();
                // Only the first URL argument is used, and the POST carries no body.
                HttpPost httppost = new HttpPost(strings[0]);
                HttpResponse responce = httpclient.execute(httppost);
                HttpEntity httpEntity = responce.getEntity();
                String response = EntityUtils.toString(httpEntity);
                // The connection manager is shut down only after the body has been fully read into
                // a string.
                httpclient.getConnectionManager().shutdown();
                Log.e("Top App response is",response);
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
                    // Expects an object whose data member holds a top_app array; a missing key
                    // throws JSONException, and nothing is shown.
                    JSONArray top_jsonArray=jsonObject.getJSONObject("data").getJSONArray("top_app");

                    ArrayList<Ads_TopApp> topdataset = new ArrayList<>();
                    for (int i = 0; i < top_jsonArray.length(); i++) {
                        JSONObject appJson = top_jsonArray.getJSONObject(i);
                        String app_name=appJson.getString("app_name");
                        String app_download=appJson.getString("downloads");
                        // The value is discarded, but getString still throws if app_icon is
                        // absent, which stops the loop.
                        appJson.getString("app_icon");
                        String banner_image=appJson.getString("banner_image");
                        String package_name=appJson.getString("package_name");

                        Ads_TopApp topApp = new Ads_TopApp();
                        topApp.setApp_name(app_name);
                        topApp.setDownloads(app_download);
                        // Stored as a Uri so the adapter can pass it straight to Picasso.
                        topApp.setBanner_image(Uri.parse(banner_image));
                        topApp.setPackage_name(package_name);
                        topdataset.add(topApp);
                        // A new adapter over the same growing list is set on every iteration, so
                        // items parsed before a later exception stay displayed, and an empty array
                        // leaves the grid without an adapter.
                        topAppAdapter = new Ads_TopAppAdapter(topdataset);
                        rv_topapps.setAdapter(topAppAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

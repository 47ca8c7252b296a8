/*
 * Builds the creative tab. Inflation places the features and top fragments into their containers,
 * then a background POST to the host's category_list_service.php fetches the categories. Back on
 * the main thread, the result becomes rows of rv_category through Ads_CategoryAdapter. The fetch
 * runs once per onCreateView, and the adapter is attached only after the answer has been parsed.
 * Until then, or when the request or parsing fails, the list has no adapter and stays blank.
 */
package almond.internet.speed.ads;

import almond.internet.speed.R;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

/**
 * The landing screen's creative tab: the featured apps, the host's categories and the top apps,
 * one above the other.
 */
public class Ads_CreativeFragment extends Fragment {

    /**
     * Kept as fields so that onPostExecute, which runs later on the main thread, can attach the
     * adapter to the list inflated here.
     */
    RecyclerView rv_category;
    Ads_CategoryAdapter categoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ads_fragment_creative, container, false);

        // The child fragment manager ties the features and top fragments to this fragment, so they
        // go with it when the tab is swapped; both replacements go in one commit.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.features_container, new Ads_FeaturesFragment())
                .replace(R.id.top_container, new Ads_TopFragment())
                .commit();

        rv_category = (RecyclerView) rootView.findViewById(R.id.rv_category);
        rv_category.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The service name is appended directly, so host_url must supply the trailing separator
        // itself.
        String category_adurl = rootView.getResources().getString(R.string.host_url) + "category_list_service.php";
        new GetData().execute(category_adurl);

        return rootView;
    }

    /**
     * Posts to the given URL off the main thread; any failure leaves the category list empty.
     */
    private class GetData extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... strings) {
            JSONObject object = null;
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(strings[0]);
                // The POST carries no body; the whole answer is read as text before the connection
                // manager is shut down.
                HttpResponse responce = httpclient.execute(httppost);
                HttpEntity httpEntity = responce.getEntity();
                String response = EntityUtils.toString(httpEntity);
                httpclient.getConnectionManager().shutdown();
                Log.e("Category response is", response);
                // A body that is not a JSON object throws here and, like a network failure, is
                // caught below, so the task delivers null.
                object = new JSONObject(response);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return object;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // Null means the fetch or the parse failed; nothing is shown then, and this fragment
            // reports no error to the user.
            if (jsonObject != null) {
                try {
                    // Expects {"data":[{"category_id":..,"category_name":..,"banner_image":..}]}.
                    JSONArray category_jsonArray = jsonObject.getJSONArray("data");
                    ArrayList<Ads_Category> categorydataset = new ArrayList<>();
                    // An empty data array leaves the list without any adapter, since the loop body
                    // never runs.
                    for (int i = 0; i < category_jsonArray.length(); i++) {
                        JSONObject json = category_jsonArray.getJSONObject(i);
                        int category_id = json.getInt("category_id");
                        String category_name = json.getString("category_name");
                        Uri banner_image = Uri.parse(json.getString("banner_image"));

                        categorydataset.add(new Ads_Category(category_id, category_name, banner_image));
                        // The adapter is rebuilt after each row, so the list holds the rows parsed
                        // so far; with three rows where the third lacks banner_image, getString
                        // throws and the list keeps the first two.
                        categoryAdapter = new Ads_CategoryAdapter(categorydataset);
                        rv_category.setAdapter(categoryAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

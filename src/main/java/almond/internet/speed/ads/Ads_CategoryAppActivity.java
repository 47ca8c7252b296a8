/*
 * Shows the apps of one category in a two-column grid. It reads the category id and name from the
 * launching intent, shows the name as a title, then runs GetData. GetData posts the id to the
 * category endpoint on a worker thread and turns the JSON "data" array into Ads_CategoryApp rows
 * on the main thread. Any failure in the request or the first parse yields a null result, and the
 * grid is left empty.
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
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//this activity is used to display CategoryApp list rows through the category app adapter
public class Ads_CategoryAppActivity extends AppCompatActivity {
    /**
     * Sent as a string form field; it is the intent's int extra turned into text.
     */
    public String category_id;
    RecyclerView rv_category_app;
    Ads_CategoryAppAdapter categoryAppAdapter;
    TextView txt;
    ImageView ivback;
    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ads_activity_category_app);

       // A missing extra gives the default 0, so the request is sent with category_id "0".
       category_id=String.valueOf(getIntent().getIntExtra("category_id",0));
        String category_name=getIntent().getStringExtra("category_name");

        txt=(TextView)findViewById(R.id.txt);
        txt.setText(category_name);
        txt.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

       rv_category_app=(RecyclerView)findViewById(R.id.rv_category_app);
        // Two columns, filled row by row from top to bottom.
        GridLayoutManager llm=new GridLayoutManager(this,2);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
       rv_category_app.setLayoutManager(llm);

        //for adding font for item name
        Typeface type= Typeface.createFromAsset(getAssets(),"teen.ttf");
        // The title uses a different asset font from the adapters in this package.
        txt.setTypeface(type);
        
        ivback=(ImageView)findViewById(R.id.ivback);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back image behaves like the system back button.
                onBackPressed();

            }
        });

       String category_app_url = getResources().getString(R.string.host_url)+"app_list_by_category_service.php";

        // The URL travels to doInBackground as strings[0].
        new GetData().execute(category_app_url);
    }
//this class is used to fetch data from server
    private class GetData extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            // Stays null when any exception occurs, which tells onPostExecute to skip building the
            // list.
            JSONObject jsonObject = null;
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(strings[0]);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("category_id",category_id));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse responce = httpclient.execute(httppost);
                HttpEntity httpEntity = responce.getEntity();
                String response = EntityUtils.toString(httpEntity);
                // Called after the body has been fully read into a string, so closing the
                // connection loses no data.
                httpclient.getConnectionManager().shutdown();
                Log.e("response is", response);
                jsonObject = new JSONObject(response);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            // A null result means the request or the parse failed; the grid is then left without
            // an adapter.
            if (result!=null){
                try {
                    // A missing "data" key throws here and is caught below, and no rows are shown.
                    JSONArray category_app_jsonArray = result.getJSONArray("data");
                    ArrayList<Ads_CategoryApp> categorydataset = new ArrayList<>();
                    for (int i = 0; i < category_app_jsonArray.length(); i++) {
                        JSONObject appJson = category_app_jsonArray.getJSONObject(i);
                        String app_name = appJson.getString("app_name");
                        String app_icon_url = appJson.getString("app_icon");

                        String banner_image_url = appJson.getString("banner_image");
                        Uri banner_uri=Uri.parse(banner_image_url);
                        String package_name=appJson.getString("package_name");

                        Ads_CategoryApp categoryApp = new Ads_CategoryApp();
                        categoryApp.setApp_name(app_name);
                        categoryApp.setBanneruri(banner_uri);
                        categoryApp.setPackage_name(package_name);
                        // A new adapter over the growing list is set after each add. Rows parsed
                        // before a JSONException therefore stay visible; for example, if the third
                        // entry lacks "package_name", the first two are shown. An empty array
                        // never sets an adapter.
                        categorydataset.add(categoryApp);
                        //Now creating an adapter object and the adding data to the adapter
                        categoryAppAdapter = new Ads_CategoryAppAdapter(categorydataset);

                        //now settting this adapter object to the recyclerview
                        rv_category_app.setAdapter(categoryAppAdapter);

                    }
                }

                catch (JSONException e) {
                    // Parsing stops at the first bad entry; the rows before it remain in the last
                    // adapter set.
                    e.printStackTrace();
                }
            }
        }
    }
}

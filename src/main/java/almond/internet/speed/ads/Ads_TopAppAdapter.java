/*
 * Binds a list of top apps into grid rows: each row shows a banner loaded by Picasso, the app
 * name, a rounded download figure and a random rating, and tapping it opens the app's store page.
 * The holder applies asset fonts and loads the blink animation into the adapter's shared field,
 * which binding then starts on the row's label. The list is held by reference, and its current
 * size is the item count.
 */
package almond.internet.speed.ads;

import almond.internet.speed.R;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class Ads_TopAppAdapter extends RecyclerView.Adapter<Ads_TopAppAdapter.MyViewHolder> {

    private ArrayList<Ads_TopApp> topdataset;
    /**
     * Shared by every row: each holder constructor overwrites it with a freshly loaded blink, and
     * binding starts whichever instance was loaded last.
     */
    Animation animation;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView top_app_name,top_app_dwn,tv_downloads;
        LinearLayout lltopapp;
        ImageView top_ivbanner;
        RatingBar top_app_rating;
        public MyViewHolder(View itemView) {
            super(itemView);

            tv_downloads=(TextView)itemView.findViewById(R.id.tv_downloads);
            top_app_dwn=(TextView)itemView.findViewById(R.id.top_app_dwn);
            top_ivbanner=(ImageView)itemView.findViewById(R.id.top_ivbanner);
            lltopapp=(LinearLayout)itemView.findViewById(R.id.lltopapp);
            top_app_name=(TextView)itemView.findViewById(R.id.top_app_name);
            top_app_rating=(RatingBar)itemView.findViewById(R.id.top_app_rating);

            // Typefaces are built once per holder creation, not on every bind.
            Typeface type1 = Typeface.createFromAsset(itemView.getContext().getAssets(),"BreeSerif-Regular.ttf");
            top_app_name.setTypeface(type1);

            Typeface type = Typeface.createFromAsset(itemView.getContext().getAssets(),"teen.ttf");
            top_app_dwn.setTypeface(type);
            animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.blink);
        }
    }

    public Ads_TopAppAdapter(ArrayList<Ads_TopApp> topdataset) {
        this.topdataset = topdataset;

    }

    @Override
    public Ads_TopAppAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ads_topapp_list_row, parent, false);
        return new Ads_TopAppAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final Ads_TopAppAdapter.MyViewHolder holder, int position) {
        Ads_TopApp topapp = topdataset.get(position);
        // The Uri is set directly first, then Picasso loads the same Uri asynchronously into the
        // view and replaces it.
        holder.top_ivbanner.setImageURI(topapp.getBanner_image());
        Picasso.with(holder.itemView.getContext()).load(topapp.getBanner_image()).into(holder.top_ivbanner);
        holder.top_app_name.setText(topapp.getApp_name());
        final TextView top_app_dwn=holder.top_app_dwn;
        final RatingBar top_app_rating=holder.top_app_rating;

        ///////////////////////Modifying downloads /////////////////////////////////////
        String downloads=topapp.getDownloads();
        // The loop only counts characters, so counter ends equal to downloads.length().
        int counter=0;
        for(int i=0;i<(downloads.length());i++) {
            counter=counter+1;
        }
        Log.e("Downloads :  "+downloads," Charachters :   "+counter);
        // Only lengths 1 to 9 are mapped; an empty string or more than nine characters leaves this
        // null, and the label is set with null.
        String final_download = null;
        // A single character is shown unchanged, without a plus sign.
        if(counter==1) {
            final_download = downloads;
        }
        // Longer values keep only the leading character and pad with zeros to the original length,
        // plus a plus sign; for example "15342" has 5 characters and becomes "10000+".
        if(counter==2) {
            String ones = String.valueOf(downloads.charAt(0));
            final_download = ones + "0+";
        }
        if(counter==3) {
            String tens = String.valueOf(downloads.charAt(0));
            final_download = tens + "00+";
        }
        if(counter==4) {
            String hundreds = String.valueOf(downloads.charAt(0));
            final_download = hundreds + "000+";

        }if(counter==5) {
            String thousands = String.valueOf(downloads.charAt(0));
            final_download = thousands + "0000+";
        }if(counter==6) {
            String lacs = String.valueOf(downloads.charAt(0));
            final_download = lacs + "00000+";

        }if(counter==7) {
            String tenlacs = String.valueOf(downloads.charAt(0));
            final_download = tenlacs+ "000000+";
        }if(counter==8) {
            String crore = String.valueOf(downloads.charAt(0));
            final_download = crore + "0000000+";
        }
        if(counter==9){
            String hundredcrore = String.valueOf(downloads.charAt(0));
            final_download = hundredcrore + "00000000+";
        }
        Log.e("Downloads :  "+downloads," final_ download :   "+final_download);
        holder.tv_downloads.setText(final_download);

        final String package_name=topapp.getPackage_name();
        // Starts the shared animation on this row's label.
        holder.top_app_dwn.startAnimation(animation);
        Random random1 = new Random();
        // Gives a uniform value in [3.2, 5.0) that is redrawn on every bind, so a rebound row
        // shows a different rating.
        double d1=3.2+((5.0-3.2) * random1.nextDouble());
        top_app_rating.setRating((float) d1);
        // The listener captures this row's package name; rebinding the holder replaces it.
        holder.lltopapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store details page with ACTION_VIEW, passing the package name as the
                // id query parameter; if no activity can handle the intent, startActivity throws.
                holder.itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+package_name)));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read from the list the caller passed in, so items that caller adds later are
        // counted too.
        return topdataset.size();
    }
}

/*
 * Does the same row binding as Ads_FeaturesAppAdapter and serves the features screen's hot-apps
 * grid. Each item shows its name and banner, its download label blinks, and a tap opens the Play
 * Store page for its package. Holders created in onCreateViewHolder find the views, set the fonts
 * and load the blink animation. That animation is written into the adapter field that
 * onBindViewHolder reads.
 */
package almond.internet.speed.ads;

import almond.internet.speed.R;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Ads_HotAppAdapter extends RecyclerView.Adapter<Ads_HotAppAdapter.MyViewHolder> {

    /**
     * Holds the blink animation loaded by whichever holder was built last. It is non-null from the
     * first holder on, and RecyclerView always creates a holder before binding it.
     */
    Animation animation;
    private ArrayList<Ads_FeaturesApp> dataSet;

    /**
     * The list is kept by reference; its size is the item count and its entries are read on each
     * bind.
     */
    public Ads_HotAppAdapter(ArrayList<Ads_FeaturesApp> data) {
        this.dataSet = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ads_featuresapp_list_row, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        final Ads_FeaturesApp features = dataSet.get(listPosition);

        holder.tvappname.setText(features.getApp_name());
        // The banner is set from its URI here and is then also requested through Picasso into the
        // same ImageView.
        holder.ivbanner.setImageURI(features.getBanneruri());

        final String package_name = features.getPackage_name();

        Picasso.with(holder.itemView.getContext()).load(features.getBanneruri()).into(holder.ivbanner);

        holder.app_dwn.startAnimation(animation);

        // The listener is replaced on every bind, so the final package_name always matches the
        // item bound to this holder.
        holder.llfeaturesapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                holder.itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + package_name)));
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvappname;
        TextView app_dwn;
        ImageView ivbanner;
        LinearLayout llfeaturesapp;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tvappname = (TextView) itemView.findViewById(R.id.tvappname);
            this.app_dwn = (TextView) itemView.findViewById(R.id.app_dwn);
            this.ivbanner = (ImageView) itemView.findViewById(R.id.ivbanner);
            this.llfeaturesapp = (LinearLayout) itemView.findViewById(R.id.llfeaturesapp);

            // New Typeface objects are created from assets for each inflated row.
            Typeface type1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "BreeSerif-Regular.ttf");
            tvappname.setTypeface(type1);

            Typeface type = Typeface.createFromAsset(itemView.getContext().getAssets(), "teen.ttf");
            app_dwn.setTypeface(type);

            // The "free" label only gets a font, and it is not kept in a field because binding
            // never changes it.
            TextView free = (TextView) itemView.findViewById(R.id.free);
            free.setTypeface(type);

            // Because this is an inner class, the enclosing adapter's field is overwritten each
            // time a holder is made.
            animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.blink);
        }
    }
}

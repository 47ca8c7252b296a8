/*
 * Binds a list of Ads_FeaturesApp entries to rows inflated from ads_featuresapp_list_row. Each row
 * shows the app's name and banner, and a tap opens that app's Play Store page. The nested view
 * holder finds the row's views, applies the two asset fonts and loads the blink animation into the
 * adapter's shared field. onBindViewHolder then starts that animation on each row's download
 * label. The item count is simply the size of the list the adapter was given.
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

public class Ads_FeaturesAppAdapter extends RecyclerView.Adapter<Ads_FeaturesAppAdapter.MyViewHolder> {

    /**
     * Written by every MyViewHolder constructor, so it holds the blink animation loaded by the
     * most recent holder. A holder is always created before it is bound, so this is set by the
     * time onBindViewHolder reads it.
     */
    Animation animation;
    private ArrayList<Ads_FeaturesApp> dataSet;

    /**
     * Keeps the caller's list itself rather than a copy, and both getItemCount and binding read it
     * directly.
     */
    public Ads_FeaturesAppAdapter(ArrayList<Ads_FeaturesApp> data) {
        this.dataSet = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ads_featuresapp_list_row, parent, false);

         MyViewHolder myViewHolder = new Ads_FeaturesAppAdapter.MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        final Ads_FeaturesApp features = dataSet.get(listPosition);

        holder.tvappname.setText(features.getApp_name());
        // The banner is first set directly from its URI, and Picasso below then loads the same URI
        // into the same view.
        holder.ivbanner.setImageURI(features.getBanneruri());

        final String package_name = features.getPackage_name();

        Picasso.with(holder.itemView.getContext()).load(features.getBanneruri()).into(holder.ivbanner);

        holder.app_dwn.startAnimation(animation);

        // A new listener is attached on every bind, so a recycled row opens the package of the
        // item it now shows, captured in package_name.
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

            // Both typefaces are created from assets again for every holder, that is, each time a
            // row view is inflated.
            Typeface type1 = Typeface.createFromAsset(itemView.getContext().getAssets(), "BreeSerif-Regular.ttf");
            tvappname.setTypeface(type1);

            Typeface type = Typeface.createFromAsset(itemView.getContext().getAssets(), "teen.ttf");
            app_dwn.setTypeface(type);

            TextView free = (TextView) itemView.findViewById(R.id.free);
            free.setTypeface(type);

            // The inner, non-static holder class writes straight into the enclosing adapter's
            // animation field.
            animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.blink);

        }
    }
}

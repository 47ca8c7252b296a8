/*
 * RecyclerView adapter that shows one card per Ads_Category, with a banner loaded by Picasso and
 * an upper-case name in a font from the assets. Tapping a card opens Ads_CategoryAppActivity with
 * that category's id and name as extras.
 */
package almond.internet.speed.ads;

import almond.internet.speed.R;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

//this is called category adapter because it displays the category list on its listrow
public class Ads_CategoryAdapter extends RecyclerView.Adapter<Ads_CategoryAdapter.MyViewHolder>{
    /**
     * Held by reference; the item count and each bound row come straight from this list.
     */
    private ArrayList<Ads_Category> categorydataset;

    public Ads_CategoryAdapter(ArrayList<Ads_Category> categorydataset) {
        this.categorydataset = categorydataset;
    }

    //this inner class is used for holding views so that they can be access instantly
    public class MyViewHolder extends RecyclerView.ViewHolder{
        CardView cv_category;
        ImageView iv_banner;
        TextView tv_category;
        //used for passing category id to other activity
        int category_id;

        /**
         * Each new holder loads the font from the assets again, once per created view rather than
         * once per bind.
         */
        public MyViewHolder( View itemView) {
            super(itemView);
            //accessing the category_list_row views
            cv_category= (CardView)itemView.findViewById(R.id.cv_category);
            iv_banner=(ImageView)itemView.findViewById(R.id.iv_banner);
            tv_category=(TextView)itemView.findViewById(R.id.tv_category);
            // setAllCaps shows the name in upper case without changing the stored text.
            tv_category.setAllCaps(true);

            //for adding font for item name
            Typeface type= Typeface.createFromAsset(itemView.getContext().getAssets(),"BreeSerif-Regular.ttf");
            tv_category.setTypeface(type);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemview= LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_category_list_row,parent,false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Ads_Category categoryapp=categorydataset.get(position);
        //adding banner image to imageview
        holder.iv_banner.setImageURI(categoryapp.getBanner_image());

        // The id is stored on the holder so the click listener sends the category currently bound
        // to this recycled view.
        holder.category_id=categoryapp.getCategory_id();
        holder.tv_category.setText(categoryapp.getCategory_name());
        // Picasso loads the banner asynchronously and replaces whatever the direct URI set left in
        // the view.
        Picasso.with(holder.itemView.getContext())
                .load(categoryapp.getBanner_image())
                .into(holder.iv_banner);

        // A fresh listener is set on every bind and replaces the one from the holder's previous
        // position.
        holder.cv_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(holder.itemView.getContext(),Ads_CategoryAppActivity.class);
                // Sent as an int extra, which matches the getIntExtra read in
                // Ads_CategoryAppActivity.
                intent.putExtra("category_id",holder.category_id);
                intent.putExtra("category_name",categoryapp.getCategory_name());
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categorydataset.size();
    }
}

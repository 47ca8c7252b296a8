/*
 * Finds the icon and the name view once, when the holder is built, so each later bind of this cell
 * sets them without searching the layout again.
 */
package almond.internet.speed.ads;

import almond.internet.speed.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one cell of ads_adview_listitem in the promoted-apps grids.
 */
public class Ads_AdViewHolderView extends RecyclerView.ViewHolder {
    ImageView appicon;
    TextView appname;

    public Ads_AdViewHolderView(View itemView) {
        super(itemView);
        appicon = (ImageView) itemView.findViewById(R.id.appicon);
        appname = (TextView) itemView.findViewById(R.id.appname);
    }
}

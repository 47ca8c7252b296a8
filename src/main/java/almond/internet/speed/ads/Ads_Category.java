package almond.internet.speed.ads;

import android.net.Uri;

/**
 * One category of the host's category list, shown as a row by Ads_CategoryAdapter.
 */
public class Ads_Category {
    int category_id;
    String category_name;
    Uri banner_image;

    public Ads_Category(int category_id, String category_name, Uri banner_image) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.banner_image = banner_image;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public Uri getBanner_image() {
        return banner_image;
    }
}

package almond.internet.speed.ads;

import java.util.ArrayList;

/**
 * Binds a category's apps the way Ads_HotAppAdapter binds the hot apps: banner, name, and a tap
 * that opens the app's store page.
 */
public class Ads_CategoryAppAdapter extends Ads_HotAppAdapter {

    public Ads_CategoryAppAdapter(ArrayList<Ads_CategoryApp> data) {
        super(toFeaturesApps(data));
    }

    private static ArrayList<Ads_FeaturesApp> toFeaturesApps(ArrayList<Ads_CategoryApp> data) {
        ArrayList<Ads_FeaturesApp> apps = new ArrayList<>();
        for (Ads_CategoryApp app : data) {
            apps.add(new Ads_FeaturesApp(app.getApp_name(), app.getPackage_name(), app.getBanneruri()));
        }
        return apps;
    }
}

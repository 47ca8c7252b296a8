package almond.internet.speed.ads;

import android.net.Uri;

import java.util.ArrayList;

/**
 * One promoted app of the host's bottom_app list. The list last fetched is shared, so the exit
 * screen can show it without fetching again.
 */
public class Ads_AdData {

    private static ArrayList<Ads_AdData> arrAdDataExit = new ArrayList<Ads_AdData>();

    String app_name, package_name, app_icon;

    public static ArrayList<Ads_AdData> getArrAdDataExit() {
        return arrAdDataExit;
    }

    public static void setArrAdDataExit(ArrayList<Ads_AdData> arrAdDataExit) {
        Ads_AdData.arrAdDataExit = arrAdDataExit;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public Uri getIcon_uri() {
        return Uri.parse(app_icon);
    }
}

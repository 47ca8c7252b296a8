/*
 * Plain data holder for one promoted app: its download count text, package name, display name and
 * banner image Uri, filled through setters from parsed JSON and read by the list adapter when
 * binding a row.
 */
package almond.internet.speed.ads;

import android.net.Uri;

public class Ads_TopApp {

    /**
     * These fields are package-private, so other code in this package can reach them without the
     * accessors.
     */
    String downloads,package_name,app_name;
    Uri banner_image;

    public Ads_TopApp() {
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public Uri getBanner_image() {
        return banner_image;
    }

    public void setBanner_image(Uri banner_image) {
        this.banner_image = banner_image;
    }

    /**
     * Sets only downloads and package name; app name and banner stay null until their setters run.
     */
    public Ads_TopApp(String downloads, String package_name) {
        this.downloads = downloads;
        this.package_name = package_name;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }
}

/*
 * Holds one promoted app's name, package name and banner URI, plus an optional decoded banner
 * bitmap; it is filled either by setters or by the three-argument constructor.
 */
package almond.internet.speed.ads;

import android.graphics.Bitmap;
import android.net.Uri;

public class Ads_FeaturesApp {
    /**
     * Set only through setBanner_image; both constructors leave it null.
     */
    Bitmap banner_image;
    String app_name ,package_name;
    Uri banneruri;

    public Ads_FeaturesApp() {

    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public Uri getBanneruri() {
        return banneruri;
    }

    public void setBanneruri(Uri banneruri) {
        this.banneruri = banneruri;
    }

    public Ads_FeaturesApp(String app_name, String package_name, Uri banneruri) {
        this.banneruri = banneruri;
        this.package_name = package_name;
        this.app_name = app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setBanner_image(Bitmap banner_image) {
        this.banner_image = banner_image;
    }

    public String getApp_name() {

        return app_name;
    }

    public Bitmap getBanner_image() {
        return banner_image;
    }
}

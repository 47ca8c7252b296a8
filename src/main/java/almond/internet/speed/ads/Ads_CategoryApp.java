package almond.internet.speed.ads;

import android.graphics.Bitmap;
import android.net.Uri;

//this class holds the data of one app shown in a category list row
public class Ads_CategoryApp {
    String app_name;
    /**
     * banneruri is the banner's address. banner_image holds a decoded bitmap and is set only by
     * setBanner_image.
     */
    Uri banneruri;
    String package_name;
    Bitmap banner_image;

    /**
     * Ads_CategoryAppActivity uses this constructor and fills the fields through setters.
     */
    public Ads_CategoryApp(){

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

    //this is the parametrized constructor which is used for passing values to object
    public Ads_CategoryApp(String app_name, String package_name, Uri banneruri) {


        this.banneruri=banneruri;
        this.package_name = package_name;
        this.app_name=app_name;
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

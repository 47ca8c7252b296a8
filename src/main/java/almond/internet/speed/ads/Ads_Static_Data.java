/*
 * Holds app-wide mutable static values: an ads switch, three ad placement ids and the privacy
 * policy address that Ads_MainActivity opens.
 */
package almond.internet.speed.ads;

public class Ads_Static_Data {

    public static boolean is_Ads_Active = true;

    public static String FACEBOOK_INTERSTITIAL = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID"; //place id
    public static String FACEBOOK_NATIVE = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID"; //place id
    public static String FACEBOOK_BANNER = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID"; //place id
    public static String PRIVACY_POLICY2 = "http://policy.example/2017/10/privacy-policy.html";

}

// Stand-in for the ad service SDK's Ad type, which is not served here: lets the app's ad code build and run.
package com.facebook.ads;

public interface Ad {
}

// Stand-in for the ad service SDK's AdError, which is not served here. The stand-in never fails a load.
package com.facebook.ads;

public class AdError {
}

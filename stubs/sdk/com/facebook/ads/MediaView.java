// Stand-in for the ad service SDK's MediaView, which is not served here: shows the stand-in ad's
// cover as a plain colour.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        setBackgroundColor(Color.rgb(0x90, 0xA4, 0xD4));
    }
}

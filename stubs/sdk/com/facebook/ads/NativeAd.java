// Stand-in for the ad service SDK's NativeAd, which is not served here. It makes no network call:
// loadAd answers onAdLoaded on the main looper with a plain ad whose texts say it is a stand-in,
// and the registered views report onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {

    /** An ad image; the stand-in's is a plain colour. */
    public static class Image {
        final int color;

        Image(int color) {
            this.color = color;
        }
    }

    private final String placementId;
    private AdListener adListener;
    private boolean adLoaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adLoaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public String getAdTitle() {
        return "Stand-in ad";
    }

    public String getAdSocialContext() {
        return "Placement " + placementId;
    }

    public String getAdBody() {
        return "The ad service is not reachable here; this stand-in shows where its ad sits.";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public Image getAdIcon() {
        return new Image(Color.rgb(0x42, 0x67, 0xB2));
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setBackgroundColor(image.color);
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adListener.onAdClicked(NativeAd.this);
            }
        };
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(click);
        }
        adListener.onLoggingImpression(this);
    }

    public void unregisterView() {
    }
}

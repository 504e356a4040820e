// Stand-in for the ads SDK's banner size (the ad service is not rebuilt here): a width and height
// in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner as wide as asked and 50 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The SDK picks the banner height for the device; here it never varies.
        return new AdSize(width, 50);
    }
}

// Stand-in for the ads SDK's full-screen ad callback (the ad service is not rebuilt here).
package com.google.android.gms.ads;

/**
 * It lacks the SDK's onAdClicked and onAdImpression.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}

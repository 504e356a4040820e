// Stand-in for the ads SDK's error (the ad service is not rebuilt here).
package com.google.android.gms.ads;

/**
 * It has no code, message or domain, unlike the SDK's AdError.
 */
public class AdError {
}

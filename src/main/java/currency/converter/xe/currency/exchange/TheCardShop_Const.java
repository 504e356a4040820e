/*
 * Holds process-wide mutable statics, so a change to any of them affects every later ad request in
 * the same run.
 */
package currency.converter.xe.currency.exchange;

/**
 * Ad settings: AdMob on or off, and the ad unit ids of the banner and the interstitial.
 */
public class TheCardShop_Const {
    public static boolean isActive_adMob = true;
    public static String BANNER_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000001";
    public static String INTERSTITIAL_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000002";
}

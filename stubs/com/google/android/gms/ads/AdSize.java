// Stand-in for Google Mobile Ads (AdMob). This network never fills here.
package com.google.android.gms.ads;

/**
 * An enum with one value here, whereas AdMob's AdSize is a class with many sizes.
 */
public enum AdSize {
    BANNER
}

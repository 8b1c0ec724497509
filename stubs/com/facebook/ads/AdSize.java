// Stand-in for Facebook Audience Network. This network never fills here.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}

// Stand-in for Facebook Audience Network. This network never fills here.
package com.facebook.ads;

public interface Ad {
}

// Stand-in for the StartApp SDK. This network never fills here.
package com.startapp.android.publish.adsCommon;

public interface Ad {
}

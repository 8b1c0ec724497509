/*
 * Holds one ad entry that Gson fills from the JSON keys adName, adUId and isAdShow, and @Keep
 * preserves the members Gson reads by reflection.
 */
package com.tordabex.ptvsports.worldcup2019.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AdmobAds {

    @SerializedName("adName")
    public String adName;
    @SerializedName("adUId")
    public String adUId;

    /**
     * Boxed, so a missing key leaves null, and unboxing it throws NullPointerException.
     */
    @SerializedName("isAdShow")
    public Boolean isAdShow;

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdUId() {
        return adUId;
    }

    public void setAdUId(String adUId) {
        this.adUId = adUId;
    }

    public Boolean getIsAdShow() {
        return isAdShow;
    }

    public void setIsAdShow(Boolean isAdShow) {
        this.isAdShow = isAdShow;
    }

}

/*
 * Gson-mapped sponsor entry with a show flag, an image link and a click target, where @Keep and
 * @SerializedName pin the JSON names that shrinking would otherwise rename.
 */
package com.tordabex.ptvsports.worldcup2019.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SponsorAdsList {

    /**
     * isAdShow is boxed and stays null until it is set.
     */
    @SerializedName("isAdShow")
    public Boolean isAdShow;
    @SerializedName("adUrlImage")
    public String adUrlImage;
    @SerializedName("clickAdToGo")
    public String clickAdToGo;

    /**
     * A caller that unboxes this while it is null gets a NullPointerException.
     */
    public Boolean getIsAdShow() {
        return isAdShow;
    }

    public String getAdUrlImage() {
        return adUrlImage;
    }

    public String getClickAdToGo() {
        return clickAdToGo;
    }

}

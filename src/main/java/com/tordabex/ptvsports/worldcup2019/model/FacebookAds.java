/*
 * Gson-mapped ad entry holding adUId and a show flag, where @Keep and @SerializedName tie the
 * fields to fixed JSON names so that renaming by a shrinker does not break parsing.
 */
package com.tordabex.ptvsports.worldcup2019.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class FacebookAds {

    @SerializedName("adUId")
    public String adUId;

    /**
     * isAdShow is boxed and stays null until it is set.
     */
    @SerializedName("isAdShow")
    public Boolean isAdShow;

    public String getAdUId() {
        return adUId;
    }

    /**
     * Unboxing this while it is null throws a NullPointerException.
     */
    public Boolean getIsAdShow() {
        return isAdShow;
    }

}

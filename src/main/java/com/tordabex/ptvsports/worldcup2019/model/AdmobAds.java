package com.tordabex.ptvsports.worldcup2019.model;

import androidx.annotation.Keep;

import e.f.d.r.b;

@Keep
public class AdmobAds {

    @b("adName")
    public String adName;
    @b("adUId")
    public String adUId;

    /**
     * isAdShow is boxed and stays null until it is set.
     */
    @b("isAdShow")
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

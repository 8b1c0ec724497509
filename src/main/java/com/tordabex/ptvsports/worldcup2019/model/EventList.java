/*
 * One event entry that Gson fills from JSON: name, picture address, HD and SD video addresses, a
 * sponsor click address, and flags for visibility, quality choice, extraction, token and sponsor
 * status. Keys are fixed by SerializedName and @Keep preserves the fields. Every flag is a boxed
 * Boolean that stays null when its key is absent.
 */
package com.tordabex.ptvsports.worldcup2019.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class EventList {

    @SerializedName("eventName")
    public String eventName;
    @SerializedName("eventPicUrl")
    public String eventPicUrl;
    /**
     * The two video addresses are separate keys; nothing here requires either one or ties them to
     * isQualityAvailable.
     */
    @SerializedName("hdVideoUrl")
    public String hdVideoUrl;
    @SerializedName("isExtractUrl")
    public Boolean isExtractUrl;
    @SerializedName("isItemShow")
    public Boolean isItemShow;
    @SerializedName("isQualityAvailable")
    public Boolean isQualityAvailable;
    @SerializedName("isSponsorAd")
    public Boolean isSponsorAd;
    @SerializedName("isTokenAdded")
    public Boolean isTokenAdded;
    @SerializedName("sdVideoUrl")
    public String sdVideoUrl;
    @SerializedName("sponsorAdClickUrl")
    public String sponsorAdClickUrl;

    public String getEventName() {
        return eventName;
    }

    public String getEventPicUrl() {
        return eventPicUrl;
    }

    public String getHdVideoUrl() {
        return hdVideoUrl;
    }

    /**
     * Boolean getters return null for absent keys, so passing them to EventCustomModel's boolean
     * parameters needs a null check or Boolean.TRUE.equals(...) first.
     */
    public Boolean getIsExtractUrl() {
        return isExtractUrl;
    }

    public Boolean getIsItemShow() {
        return isItemShow;
    }

    public Boolean getIsQualityAvailable() {
        return isQualityAvailable;
    }

    public Boolean getIsSponsorAd() {
        return isSponsorAd;
    }

    public Boolean getIsTokenAdded() {
        return isTokenAdded;
    }

    public String getSdVideoUrl() {
        return sdVideoUrl;
    }

    public String getSponsorAdClickUrl() {
        return sponsorAdClickUrl;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventPicUrl(String eventPicUrl) {
        this.eventPicUrl = eventPicUrl;
    }

    public void setHdVideoUrl(String hdVideoUrl) {
        this.hdVideoUrl = hdVideoUrl;
    }

    /**
     * Setters accept null, which then reads back the same as an absent flag.
     */
    public void setIsExtractUrl(Boolean isExtractUrl) {
        this.isExtractUrl = isExtractUrl;
    }

    public void setIsItemShow(Boolean isItemShow) {
        this.isItemShow = isItemShow;
    }

    public void setIsQualityAvailable(Boolean isQualityAvailable) {
        this.isQualityAvailable = isQualityAvailable;
    }

    public void setIsSponsorAd(Boolean isSponsorAd) {
        this.isSponsorAd = isSponsorAd;
    }

    public void setIsTokenAdded(Boolean isTokenAdded) {
        this.isTokenAdded = isTokenAdded;
    }

    public void setSdVideoUrl(String sdVideoUrl) {
        this.sdVideoUrl = sdVideoUrl;
    }

    public void setSponsorAdClickUrl(String sponsorAdClickUrl) {
        this.sponsorAdClickUrl = sponsorAdClickUrl;
    }
}

/*
 * Event holder with no SerializedName keys, whose only constructor takes 11 arguments. Its fields
 * mirror EventList with the flags as primitives, plus two auth key strings and an
 * isItemClickFbExtractor flag. isItemShow and isItemClickFbExtractor are not constructor
 * parameters, so they start false until set.
 */
package com.tordabex.ptvsports.worldcup2019.model;

import androidx.annotation.Keep;

@Keep
public class EventCustomModel {


    public boolean isItemShow;

    public boolean isQualityAvailable;
    public String eventName;
    public String eventPicUrl;

    public boolean isExtractUrl;

    public String hdVideoUrl;
    public String sdVideoUrl;

    public boolean isTokenAdded;
    public boolean isItemClickFbExtractor;
    public boolean isSponsorAd;

    public String authKey1;
    public String authKey2;
    public String sponsorAdClickUrl;


    /**
     * Parameter order differs from field order, and adjacent parameters often share a type (two
     * URLs, then three booleans, then four strings), so swapped arguments compile silently.
     * Passing a null Boolean, such as an absent EventList flag, to a boolean parameter throws
     * NullPointerException on unboxing.
     */
    public EventCustomModel(String hdVideoUrl, String sdVideoUrl, boolean isQualityAvailable,
                            String eventName,
                            boolean isTokenAdded,
                            boolean isExtractUrl,
                            boolean isSponsorAd, String sponsorAdClickUrl, String authKey1, String authKey2, String eventPicUrl) {
        this.hdVideoUrl = hdVideoUrl;
        this.sdVideoUrl = sdVideoUrl;
        this.isQualityAvailable = isQualityAvailable;
        this.eventName = eventName;
        this.isTokenAdded = isTokenAdded;
        this.isExtractUrl = isExtractUrl;
        this.isSponsorAd = isSponsorAd;
        this.sponsorAdClickUrl = sponsorAdClickUrl;
        this.authKey1=authKey1;
        this.authKey2=authKey2;
        this.eventPicUrl=eventPicUrl;
    }

    public String getAuthKey1() {
        return authKey1;
    }

    public String getAuthKey2() {
        return authKey2;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventPicUrl() {
        return eventPicUrl;
    }

    public String getHdVideoUrl() {
        return hdVideoUrl;
    }

    public boolean getIsItemClickFbExtractor() {
        return isItemClickFbExtractor;
    }

    /**
     * Returns the primitive boxed as Boolean, so the result is never null even though the type
     * allows it.
     */
    public Boolean getIsItemShow() {
        return isItemShow;
    }

    public boolean getIsQualityAvailable() {
        return isQualityAvailable;
    }

    public Boolean getIsSponsorAd() {
        return isSponsorAd;
    }

    public String getSdVideoUrl() {
        return sdVideoUrl;
    }

    public String getSponsorAdClickUrl() {
        return sponsorAdClickUrl;
    }

    /**
     * isExtractUrl and isTokenAdded use is-style getters, while the other flags use getIs names.
     */
    public boolean isExtractUrl() {
        return isExtractUrl;
    }

    public boolean isTokenAdded() {
        return isTokenAdded;
    }

    public void setAuthKey1(String authKey1) {
        this.authKey1 = authKey1;
    }

    public void setAuthKey2(String authKey2) {
        this.authKey2 = authKey2;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventPicUrl(String eventPicUrl) {
        this.eventPicUrl = eventPicUrl;
    }

    public void setExtractUrl(boolean extractUrl) {
        isExtractUrl = extractUrl;
    }

    public void setHdVideoUrl(String hdVideoUrl) {
        this.hdVideoUrl = hdVideoUrl;
    }

    public void setIsItemClickFbExtractor(boolean isItemClickFbExtractor) {
        this.isItemClickFbExtractor = isItemClickFbExtractor;
    }

    /**
     * Takes a Boolean but stores it into a boolean, so passing null throws NullPointerException;
     * the same holds for setIsSponsorAd.
     */
    public void setIsItemShow(Boolean isItemShow) {
        this.isItemShow = isItemShow;
    }

    public void setIsQualityAvailable(boolean qualityAvailable) {
        isQualityAvailable = qualityAvailable;
    }

    public void setIsSponsorAd(Boolean isSponsorAd) {
        this.isSponsorAd = isSponsorAd;
    }

    public void setSdVideoUrl(String sdVideoUrl) {
        this.sdVideoUrl = sdVideoUrl;
    }

    public void setSponsorAdClickUrl(String sponsorAdClickUrl) {
        this.sponsorAdClickUrl = sponsorAdClickUrl;
    }

    public void setTokenAdded(boolean tokenAdded) {
        isTokenAdded = tokenAdded;
    }

}

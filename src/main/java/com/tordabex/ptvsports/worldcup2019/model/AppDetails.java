/*
 * Remote configuration object that Gson fills from JSON: per-network app ids, ad lists and
 * show/online toggles, interval settings, an IP-check address, version and suspension settings,
 * and package names. Each field is bound to a fixed JSON key by SerializedName and kept by @Keep,
 * so renaming a Java field does not change the JSON format. Gson sets fields directly, so the
 * getters and setters play no part in parsing.
 */
package com.tordabex.ptvsports.worldcup2019.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class AppDetails{

    @SerializedName("admobAppId")
    public String admobAppId;
    /**
     * Starts as null, and Gson leaves it null when the key is absent, so callers must check before
     * iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("admobAds")
    public List<AdmobAds> admobAds = null;
    /**
     * Boxed like every scalar here: an absent key leaves null, and using it where an int or
     * boolean is needed unboxes it and throws NullPointerException.
     */
    @SerializedName("adsIntervalTime")
    public Integer adsIntervalTime;
    /**
     * Stored as a plain string; nothing here checks that it is a well-formed address.
     */
    @SerializedName("checkIpAddressApiUrl")
    public String checkIpAddressApiUrl;
    @SerializedName("facebookAds")
    public List<FacebookAds> facebookAds = null;
    @SerializedName("facebookAppId")
    public String facebookAppId;
    /**
     * Each network has a separate show flag and online flag, and this class does not keep the two
     * consistent.
     */
    @SerializedName("isAdmobAdsShow")
    public Boolean isAdmobAdsShow;
    @SerializedName("isAdmobOnline")
    public Boolean isAdmobOnline;
    @SerializedName("isAdsInterval")
    public Boolean isAdsInterval;
    @SerializedName("isBannerPlayer")
    public Boolean isBannerPlayer;
    @SerializedName("isFacebookAdsShow")
    public Boolean isFacebookAdsShow;
    @SerializedName("isFacebookOnline")
    public Boolean isFacebookOnline;
    @SerializedName("isIpAddressApiCall")
    public Boolean isIpAddressApiCall;
    @SerializedName("isMessageDialogDismiss")
    public Boolean isMessageDialogDismiss;
    @SerializedName("isSponsorAdsShow")
    public Boolean isSponsorAdsShow;
    @SerializedName("isStartAppAdsShow")
    public Boolean isStartAppAdsShow;
    @SerializedName("isStartAppOnline")
    public Boolean isStartAppOnline;
    /**
     * Boxed Integer: comparing two of these with == compares references, so use equals, or unbox
     * after a null check.
     */
    @SerializedName("minimumVersionSupport")
    public Integer minimumVersionSupport;
    /**
     * Same key name as the data-payload key read by MyFirebaseMessagingService. The two values are
     * read independently, and nothing here links them.
     */
    @SerializedName("newAppPackage")
    public String newAppPackage;
    /**
     * Separate key from newAppPackage; this class never compares the two.
     */
    @SerializedName("ourAppPackage")
    public String ourAppPackage;
    @SerializedName("sponsorAdsList")
    public List<SponsorAdsList> sponsorAdsList = null;
    @SerializedName("startAppId")
    public String startAppId;
    /**
     * suspendApp and suspendAppMessage are independent keys, so a true flag with a missing message
     * leaves the message null.
     */
    @SerializedName("suspendApp")
    public Boolean suspendApp;
    @SerializedName("suspendAppMessage")
    public String suspendAppMessage;


    /**
     * List getters return the stored list itself, not a copy, so a caller that adds or removes
     * items changes this object.
     */
    public List<AdmobAds> getAdmobAds() {
        return admobAds;
    }

    public String getAdmobAppId() {
        return admobAppId;
    }

    public Integer getAdsIntervalTime() {
        return adsIntervalTime;
    }

    public String getCheckIpAddressApiUrl() {
        return checkIpAddressApiUrl;
    }

    public List<FacebookAds> getFacebookAds() {
        return facebookAds;
    }

    public String getFacebookAppId() {
        return facebookAppId;
    }

    /**
     * Boolean getters return the boxed value, null included, so Boolean.TRUE.equals(...) is the
     * null-safe way to test them.
     */
    public Boolean getIsAdmobAdsShow() {
        return isAdmobAdsShow;
    }

    public Boolean getIsAdmobOnline() {
        return isAdmobOnline;
    }

    public Boolean getIsAdsInterval() {
        return isAdsInterval;
    }

    public Boolean getIsBannerPlayer() {
        return isBannerPlayer;
    }

    public Boolean getIsFacebookAdsShow() {
        return isFacebookAdsShow;
    }

    public Boolean getIsFacebookOnline() {
        return isFacebookOnline;
    }

    public Boolean getIsIpAddressApiCall() {
        return isIpAddressApiCall;
    }


    public Boolean getIsMessageDialogDismiss() {
        return isMessageDialogDismiss;
    }

    public Boolean getIsSponsorAdsShow() {
        return isSponsorAdsShow;
    }

    public Boolean getIsStartAppAdsShow() {
        return isStartAppAdsShow;
    }

    public Boolean getIsStartAppOnline() {
        return isStartAppOnline;
    }

    public Integer getMinimumVersionSupport() {
        return minimumVersionSupport;
    }

    public String getNewAppPackage() {
        return newAppPackage;
    }

    public String getOurAppPackage() {
        return ourAppPackage;
    }

    public List<SponsorAdsList> getSponsorAdsList() {
        return sponsorAdsList;
    }

    public String getStartAppId() {
        return startAppId;
    }

    public Boolean getSuspendApp() {
        return suspendApp;
    }

    public String getSuspendAppMessage() {
        return suspendAppMessage;
    }

    /**
     * List setters keep the caller's list reference, so later changes to that list show up here.
     */
    public void setAdmobAds(List<AdmobAds> admobAds) {
        this.admobAds = admobAds;
    }

    public void setAdmobAppId(String admobAppId) {
        this.admobAppId = admobAppId;
    }

    public void setAdsIntervalTime(Integer adsIntervalTime) {
        this.adsIntervalTime = adsIntervalTime;
    }

    public void setCheckIpAddressApiUrl(String checkIpAddressApiUrl) {
        this.checkIpAddressApiUrl = checkIpAddressApiUrl;
    }

    public void setFacebookAds(List<FacebookAds> facebookAds) {
        this.facebookAds = facebookAds;
    }

    public void setFacebookAppId(String facebookAppId) {
        this.facebookAppId = facebookAppId;
    }

    public void setIsAdmobAdsShow(Boolean isAdmobAdsShow) {
        this.isAdmobAdsShow = isAdmobAdsShow;
    }

    public void setIsAdmobOnline(Boolean isAdmobOnline) {
        this.isAdmobOnline = isAdmobOnline;
    }

    public void setIsAdsInterval(Boolean isAdsInterval) {
        this.isAdsInterval = isAdsInterval;
    }

    public void setIsBannerPlayer(Boolean isBannerPlayer) {
        this.isBannerPlayer = isBannerPlayer;
    }

    public void setIsFacebookAdsShow(Boolean isFacebookAdsShow) {
        this.isFacebookAdsShow = isFacebookAdsShow;
    }

    public void setIsFacebookOnline(Boolean isFacebookOnline) {
        this.isFacebookOnline = isFacebookOnline;
    }

    public void setIsIpAddressApiCall(Boolean isIpAddressApiCall) {
        this.isIpAddressApiCall = isIpAddressApiCall;
    }

    public void setIsMessageDialogDismiss(Boolean isMessageDialogDismiss) {
        this.isMessageDialogDismiss = isMessageDialogDismiss;
    }

    public void setIsSponsorAdsShow(Boolean isSponsorAdsShow) {
        this.isSponsorAdsShow = isSponsorAdsShow;
    }

    public void setIsStartAppAdsShow(Boolean isStartAppAdsShow) {
        this.isStartAppAdsShow = isStartAppAdsShow;
    }

    public void setIsStartAppOnline(Boolean isStartAppOnline) {
        this.isStartAppOnline = isStartAppOnline;
    }

    public void setMinimumVersionSupport(Integer minimumVersionSupport) {
        this.minimumVersionSupport = minimumVersionSupport;
    }

    public void setNewAppPackage(String newAppPackage) {
        this.newAppPackage = newAppPackage;
    }

    public void setOurAppPackage(String ourAppPackage) {
        this.ourAppPackage = ourAppPackage;
    }

    public void setSponsorAdsList(List<SponsorAdsList> sponsorAdsList) {
        this.sponsorAdsList = sponsorAdsList;
    }

    public void setStartAppId(String startAppId) {
        this.startAppId = startAppId;
    }

    public void setSuspendApp(Boolean suspendApp) {
        this.suspendApp = suspendApp;
    }

    public void setSuspendAppMessage(String suspendAppMessage) {
        this.suspendAppMessage = suspendAppMessage;
    }
}

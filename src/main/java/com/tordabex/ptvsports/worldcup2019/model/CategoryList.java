/*
 * One category entry that Gson fills from JSON: id, name, picture address, a stored-data version
 * with clear and save flags, and flags for visibility, live state, sponsor status and
 * subcategories. Keys are fixed by SerializedName, and @Keep preserves the fields for reflection.
 */
package com.tordabex.ptvsports.worldcup2019.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CategoryList {

    /**
     * The id is a string, so values such as "01" and "1" stay distinct.
     */
    @SerializedName("categoryId")
    public String categoryId;
    @SerializedName("categoryName")
    public String categoryName;
    @SerializedName("categoryPicUrl")
    public String categoryPicUrl;
    /**
     * Primitive float: an absent key gives 0.0f, not null, so its getter cannot throw on unboxing.
     */
    @SerializedName("databaseVersion")
    public float databaseVersion;
    @SerializedName("isDatabaseClear")
    public Boolean isDatabaseClear;
    @SerializedName("isDatabaseSave")
    public Boolean isDatabaseSave;
    /**
     * Boxed flags: an absent key leaves null, so test them with Boolean.TRUE.equals(...) or a null
     * check rather than a bare if.
     */
    @SerializedName("isItemShow")
    public Boolean isItemShow;
    @SerializedName("isLive")
    public Boolean isLive;
    @SerializedName("isSponsorAd")
    public Boolean isSponsorAd;
    @SerializedName("isSubCategory")
    public Boolean isSubCategory;
    /**
     * Independent of isSponsorAd here, so either can be set without the other.
     */
    @SerializedName("sponsorAdClickUrl")
    public String sponsorAdClickUrl;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryPicUrl() {
        return categoryPicUrl;
    }

    public float getDatabaseVersion() {
        return databaseVersion;
    }

    public Boolean getIsDatabaseClear() {
        return isDatabaseClear;
    }

    public Boolean getIsDatabaseSave() {
        return isDatabaseSave;
    }

    public Boolean getIsItemShow() {
        return isItemShow;
    }

    public Boolean getIsLive() {
        return isLive;
    }

    public Boolean getIsSponsorAd() {
        return isSponsorAd;
    }

    public Boolean getIsSubCategory() {
        return isSubCategory;
    }

    public String getSponsorAdClickUrl() {
        return sponsorAdClickUrl;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryPicUrl(String categoryPicUrl) {
        this.categoryPicUrl = categoryPicUrl;
    }

    public void setDatabaseVersion(float databaseVersion) {
        this.databaseVersion = databaseVersion;
    }

    public void setIsDatabaseClear(Boolean isDatabaseClear) {
        this.isDatabaseClear = isDatabaseClear;
    }

    public void setIsDatabaseSave(Boolean isDatabaseSave) {
        this.isDatabaseSave = isDatabaseSave;
    }

    public void setIsItemShow(Boolean isItemShow) {
        this.isItemShow = isItemShow;
    }

    public void setIsLive(Boolean isLive) {
        this.isLive = isLive;
    }

    public void setIsSponsorAd(Boolean isSponsorAd) {
        this.isSponsorAd = isSponsorAd;
    }

    public void setIsSubCategory(Boolean isSubCategory) {
        this.isSubCategory = isSubCategory;
    }

    public void setSponsorAdClickUrl(String sponsorAdClickUrl) {
        this.sponsorAdClickUrl = sponsorAdClickUrl;
    }
}

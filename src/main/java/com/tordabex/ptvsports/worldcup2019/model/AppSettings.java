/*
 * Settings object that Gson fills from JSON: two auth key strings, cache and shared-preference
 * ids, version numbers for two stored data sets, and flags asking to clear or save them. Fields
 * are bound to fixed keys by SerializedName and kept by @Keep for reflective access. Scalars are
 * boxed and stay null when absent, except the two float versions.
 */
package com.tordabex.ptvsports.worldcup2019.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AppSettings {

    /**
     * The two key strings are held exactly as received; this class neither checks nor transforms
     * them.
     */
    @SerializedName("appAuthKey1")
    public String appAuthKey1;
    @SerializedName("appAuthKey2")
    public String appAuthKey2;
    /**
     * Integer ids: compare with equals or after unboxing, because == on boxed values outside the
     * cached range of -128 to 127 compares references.
     */
    @SerializedName("appCacheId")
    public Integer appCacheId;
    /**
     * Primitive float, unlike its neighbours: a missing key gives 0.0f rather than null, so an
     * absent version cannot be told apart from 0. A JSON value such as 1.1 is stored as the
     * nearest float.
     */
    @SerializedName("appDetailsDatabaseVersion")
    public float appDetailsDatabaseVersion;
    @SerializedName("appSharedPrefId")
    public Integer appSharedPrefId;
    @SerializedName("categoryDatabaseVersion")
    public float categoryDatabaseVersion;
    /**
     * Clear and save flags come in a pair for each store. Both may be true, false or null at once,
     * and this class sets no order between them.
     */
    @SerializedName("isAppClearCache")
    public Boolean isAppClearCache;
    @SerializedName("isAppClearSharedPref")
    public Boolean isAppClearSharedPref;
    @SerializedName("isAppDetailsDatabaseClear")
    public Boolean isAppDetailsDatabaseClear;
    @SerializedName("isAppDetailsDatabaseSave")
    public Boolean isAppDetailsDatabaseSave;
    @SerializedName("isCategoryDatabaseClear")
    public Boolean isCategoryDatabaseClear;
    @SerializedName("isCategoryDatabaseSave")
    public Boolean isCategoryDatabaseSave;

    public String getAppAuthKey1() {
        return appAuthKey1;
    }

    public String getAppAuthKey2() {
        return appAuthKey2;
    }

    public Integer getAppCacheId() {
        return appCacheId;
    }

    /**
     * Returns the primitive, so it never throws, unlike the Boolean and Integer getters when a
     * caller unboxes a null.
     */
    public float getAppDetailsDatabaseVersion() {
        return appDetailsDatabaseVersion;
    }

    public Integer getAppSharedPrefId() {
        return appSharedPrefId;
    }

    public float getCategoryDatabaseVersion() {
        return categoryDatabaseVersion;
    }

    public Boolean getIsAppClearCache() {
        return isAppClearCache;
    }

    public Boolean getIsAppClearSharedPref() {
        return isAppClearSharedPref;
    }

    public Boolean getIsAppDetailsDatabaseClear() {
        return isAppDetailsDatabaseClear;
    }

    public Boolean getIsAppDetailsDatabaseSave() {
        return isAppDetailsDatabaseSave;
    }

    public Boolean getIsCategoryDatabaseClear() {
        return isCategoryDatabaseClear;
    }

    public Boolean getIsCategoryDatabaseSave() {
        return isCategoryDatabaseSave;
    }

    public void setAppAuthKey1(String appAuthKey1) {
        this.appAuthKey1 = appAuthKey1;
    }

    public void setAppAuthKey2(String appAuthKey2) {
        this.appAuthKey2 = appAuthKey2;
    }

    public void setAppCacheId(Integer appCacheId) {
        this.appCacheId = appCacheId;
    }

    public void setAppDetailsDatabaseVersion(float appDetailsDatabaseVersion) {
        this.appDetailsDatabaseVersion = appDetailsDatabaseVersion;
    }

    public void setAppSharedPrefId(Integer appSharedPrefId) {
        this.appSharedPrefId = appSharedPrefId;
    }

    public void setCategoryDatabaseVersion(float categoryDatabaseVersion) {
        this.categoryDatabaseVersion = categoryDatabaseVersion;
    }

    public void setIsAppClearCache(Boolean isAppClearCache) {
        this.isAppClearCache = isAppClearCache;
    }

    public void setIsAppClearSharedPref(Boolean isAppClearSharedPref) {
        this.isAppClearSharedPref = isAppClearSharedPref;
    }

    public void setIsAppDetailsDatabaseClear(Boolean isAppDetailsDatabaseClear) {
        this.isAppDetailsDatabaseClear = isAppDetailsDatabaseClear;
    }

    public void setIsAppDetailsDatabaseSave(Boolean isAppDetailsDatabaseSave) {
        this.isAppDetailsDatabaseSave = isAppDetailsDatabaseSave;
    }

    public void setIsCategoryDatabaseClear(Boolean isCategoryDatabaseClear) {
        this.isCategoryDatabaseClear = isCategoryDatabaseClear;
    }

    public void setIsCategoryDatabaseSave(Boolean isCategoryDatabaseSave) {
        this.isCategoryDatabaseSave = isCategoryDatabaseSave;
    }
}

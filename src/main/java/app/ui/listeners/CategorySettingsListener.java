/*
 * Reads AppSettings from a Firebase snapshot into CategoryActivity, then uses its flags to drop
 * stored preference keys and decide where the category list comes from. The clearing steps run
 * before that decision, so a removed "categoryListDbVersion" then reads as 0.0 and any positive
 * server version leads to a fetch. From there the activity's fetchCategories, showCategories or
 * checkAppDetails carries on. A cancelled read instead switches the activity to its retry screen
 * and sets the static loadSource to 1.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tordabex.ptvsports.worldcup2019.R;
import com.tordabex.ptvsports.worldcup2019.activities.CategoryActivity;
import com.tordabex.ptvsports.worldcup2019.model.AppSettings;

import app.util.CategoryListType;
import app.util.KeyEncoder;

import common.util.AdsPreferences;
import crypto.AppDetailsCipher;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.List;

/**
 * ValueEventListener class implemented for fetching settings value
 * in CategoryActivity
 *
 * Here is the task performed in this class
 * 1. Clear the stored app details if the settings ask for it
 * 2. Clear the stored categories if the settings ask for it
 * 3. Fetch categories either from the server or from the local storage as per the setting
 */

public class CategorySettingsListener implements ValueEventListener {
    public final CategoryActivity activity;

    public CategorySettingsListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // If the snapshot has no value, appSettings stays null and none of the steps below run.
        activity.appSettings = dataSnapshot.getValue(AppSettings.class);
        if (activity.appSettings != null) {

            if (activity.appSettings.getIsAppDetailsDatabaseClear()) {
                // Each key is removed and committed only when it is present, so a repeated clear
                // flag does nothing on later reads.
                if (AdsPreferences.prefs.contains("AppDetailsJson")) {
                    AdsPreferences.editor.remove("AppDetailsJson");
                    AdsPreferences.editor.commit();
                }
                if (AdsPreferences.prefs.contains("AppDetailsDbVersion")) {
                    AdsPreferences.editor.remove("AppDetailsDbVersion");
                    AdsPreferences.editor.commit();
                }
            }

            if (activity.appSettings.getIsCategoryDatabaseClear()) {
                if (AdsPreferences.prefs.contains("jsonCategoryList")) {
                    AdsPreferences.editor.remove("jsonCategoryList");
                    AdsPreferences.editor.commit();
                }
                if (AdsPreferences.prefs.contains("categoryListDbVersion")) {
                    AdsPreferences.editor.remove("categoryListDbVersion");
                    AdsPreferences.editor.commit();
                }
            }

            // Saving off means always fetch. Otherwise fetch only when the server version is newer
            // than the stored float. For example, server 2.0 against stored 1.5 fetches, while 2.0
            // against 2.0 uses the local copy.
            if (!activity.appSettings.getIsCategoryDatabaseSave()) {
                activity.fetchCategories(activity.appSettings);
            } else if (activity.appSettings.getCategoryDatabaseVersion() > AdsPreferences.prefs.getFloat("categoryListDbVersion", 0.0F)) {
                activity.fetchCategories(activity.appSettings);
            } else {
                // A null filteredCategories means no list has been loaded yet, so the stored copy
                // is decoded and shown. Otherwise only the app details are checked again.
                if (activity.filteredCategories == null) {
                    // The stored category list is encrypted with a key built from both auth keys
                    String appAuthKey1 = activity.appSettings.getAppAuthKey1();
                    String appAuthKey2 = activity.appSettings.getAppAuthKey2();
                    String key = appAuthKey1 + appAuthKey2;
                    try {
                        // If either encode call throws, the key stays as the plain concatenation
                        // set just above.
                        key = KeyEncoder.encode(appAuthKey1) + KeyEncoder.encode(appAuthKey2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // When "jsonCategoryList" is absent, an empty string is passed to decrypt.
                    String categoriesJson = AppDetailsCipher.decrypt(AdsPreferences.prefs.getString("jsonCategoryList", ""), key);
                    activity.showCategories(new Gson().fromJson(categoriesJson, new CategoryListType().getType()));
                } else {
                    activity.checkAppDetails();
                }
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // Sets the static loadSource to 1, which is the same value SplashSettingsListener sets
        // when its read fails.
        CategoryActivity.loadSource = 1;
        activity.listLayout.setVisibility(View.GONE);
        activity.findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
        activity.findViewById(R.id.retry).setVisibility(View.VISIBLE);
        // The message is set only when an error object exists, but the text view is shown either
        // way.
        if (databaseError != null) {
            ((TextView) activity.findViewById(R.id.notification_text)).setText(databaseError.getMessage());
        }
        activity.findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
    }
}

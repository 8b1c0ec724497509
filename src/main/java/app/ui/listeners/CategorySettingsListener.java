package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tordabex.ptvsports.worldcup2019.R;
import com.tordabex.ptvsports.worldcup2019.activities.CategoryActivity;
import com.tordabex.ptvsports.worldcup2019.model.AppSettings;

import app.util.CategoryListType;
import app.util.KeyEncoder;

import common.util.f_2;
import e.f.c.h.s;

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

public class CategorySettingsListener implements s {
    public final CategoryActivity activity;

    public CategorySettingsListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e.f.c.h.a dataSnapshot) {
        // A null result leaves everything untouched: nothing is cleared and nothing is fetched.
        activity.appSettings = e.f.c.h.w.z0.n.a.a(dataSnapshot.a_4.a_4.getValue(), AppSettings.class);
        if (activity.appSettings != null) {

            if (activity.appSettings.getIsAppDetailsDatabaseClear()) {
                if (f_2.a_4.contains("AppDetailsJson")) {
                    f_2.b.remove("AppDetailsJson");
                    f_2.b.commit();
                }
                if (f_2.a_4.contains("AppDetailsDbVersion")) {
                    f_2.b.remove("AppDetailsDbVersion");
                    f_2.b.commit();
                }
            }

            // Removing categoryListDbVersion makes the version check below read the 0.0 default,
            // so any positive server version then forces a fetch.
            if (activity.appSettings.getIsCategoryDatabaseClear()) {
                if (f_2.a_4.contains("jsonCategoryList")) {
                    f_2.b.remove("jsonCategoryList");
                    f_2.b.commit();
                }
                if (f_2.a_4.contains("categoryListDbVersion")) {
                    f_2.b.remove("categoryListDbVersion");
                    f_2.b.commit();
                }
            }

            // The server is used when saving is off or the server version is newer than the stored
            // one, e.g. 2.0 against a stored 1.5; an equal or older version uses the local copy.
            if (!activity.appSettings.getIsCategoryDatabaseSave()) {
                activity.fetchCategories(activity.appSettings);
            } else if (activity.appSettings.getCategoryDatabaseVersion() > f_2.a_4.getFloat("categoryListDbVersion", 0.0F)) {
                activity.fetchCategories(activity.appSettings);
            } else {
                // The stored list is decoded only while no filtered list is in memory; otherwise
                // only the app details are checked.
                if (activity.filteredCategories == null) {
                    // The stored category list is encrypted with a key built from both auth keys
                    String appAuthKey1 = activity.appSettings.getAppAuthKey1();
                    String appAuthKey2 = activity.appSettings.getAppAuthKey2();
                    String key = appAuthKey1 + appAuthKey2;
                    // If encoding throws, the key stays the plain concatenation of the two auth
                    // keys.
                    try {
                        key = KeyEncoder.encode(appAuthKey1) + KeyEncoder.encode(appAuthKey2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String categoriesJson = e.f.c.q.o.b(f_2.a_4.getString("jsonCategoryList", ""), key);
                    activity.showCategories((List) new Gson().fromJson(categoriesJson, new CategoryListType().getType()));
                } else {
                    activity.checkAppDetails();
                }
            }
        }
    }

    @Override
    public void a(e.f.c.h.b databaseError) {
        // The message text is set only for a non-null error, but the retry and message views are
        // shown either way.
        CategoryActivity.loadSource = 1;
        activity.listLayout.setVisibility(View.GONE);
        activity.findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
        activity.findViewById(R.id.retry).setVisibility(View.VISIBLE);
        if (databaseError != null) {
            ((TextView) activity.findViewById(R.id.notification_text)).setText(databaseError.b);
        }
        activity.findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
    }
}

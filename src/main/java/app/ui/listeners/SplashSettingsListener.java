/*
 * Reads AppSettings from Firebase into SplashActivity and applies server-driven resets before app
 * details load. The cache directory and the whole preference file are each reset at most once per
 * new id, because the applied id is stored after the reset. App-details keys are then removed if
 * asked. The same version comparison used for categories picks fetchAppDetails or
 * loadLocalAppDetails. A cancelled read shows the retry screen and sets loadSource to 1.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import com.tordabex.ptvsports.worldcup2019.R;
import com.tordabex.ptvsports.worldcup2019.activities.SplashActivity;
import com.tordabex.ptvsports.worldcup2019.model.AppSettings;

import common.util.AdsPreferences;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * ValueEventListener class implemented for fetching settings value
 * in SplashActivity
 *
 * Here is the task performed in this class
 * 1. Check clear app's cache setting value (Which has been returned from database)
 * 2. Check clear app's shared preference setting value (Which has been returned from database)
 * 3. Check whether to store app details to local database (Which has been returned from database)
 */

public class SplashSettingsListener implements ValueEventListener {
    public final SplashActivity activity;

    public SplashSettingsListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        activity.appSettings = dataSnapshot.getValue(AppSettings.class);
        if (activity.appSettings != null) {

            if (activity.appSettings.getIsAppClearCache()) {
                int appCacheId = activity.appSettings.getAppCacheId();
                // The stored id defaults to 0. A server id of 5 against a stored 0 deletes the
                // cache and stores 5, so the next start with 5 skips the deletion.
                if (appCacheId != AdsPreferences.prefs.getInt("appCacheId", 0)) {
                    try {
                        // A failed delete is only printed. The id is still stored below, so that
                        // id does not trigger another attempt.
                        SplashActivity.deleteDir(activity.context.getCacheDir());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AdsPreferences.editor.putInt("appCacheId", appCacheId);
                    AdsPreferences.editor.commit();
                }
            }
            if (activity.appSettings.getIsAppClearSharedPref()) {
                int appSharedPrefId = activity.appSettings.getAppSharedPrefId();
                if (appSharedPrefId != AdsPreferences.prefs.getInt("appSharedPrefId", 0)) {
                    // clear() removes every key, stored versions included, so the version check
                    // below then reads its 0.0 default. The new id is written afterwards so the
                    // wipe is not repeated.
                    AdsPreferences.editor.clear().commit();
                    AdsPreferences.editor.putInt("appSharedPrefId", appSharedPrefId);
                    AdsPreferences.editor.commit();
                }
            }

            if (activity.appSettings.getIsAppDetailsDatabaseClear()) {
                if (AdsPreferences.prefs.contains("AppDetailsJson")) {
                    AdsPreferences.editor.remove("AppDetailsJson");
                    AdsPreferences.editor.commit();
                }
                if (AdsPreferences.prefs.contains("AppDetailsDbVersion")) {
                    AdsPreferences.editor.remove("AppDetailsDbVersion");
                    AdsPreferences.editor.commit();
                }
            }

            // Saving off always fetches. A server version above the stored "AppDetailsDbVersion"
            // also fetches, for example 3.0 against 2.0. Any other version loads the local copy.
            if (!activity.appSettings.getIsAppDetailsDatabaseSave()) {
                activity.fetchAppDetails(activity.appSettings);
            } else if (activity.appSettings.getAppDetailsDatabaseVersion() > AdsPreferences.prefs.getFloat("AppDetailsDbVersion", 0.0F)) {
                activity.fetchAppDetails(activity.appSettings);
            } else {
                activity.loadLocalAppDetails();
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        SplashActivity.loadSource = 1;
        activity.findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
        activity.findViewById(R.id.retry).setVisibility(View.VISIBLE);
        // The error text is set only for a non-null error, but the text view is shown in both
        // cases.
        if (databaseError != null) {
            ((TextView) activity.findViewById(R.id.notification_text)).setText(databaseError.getMessage());
        }
        activity.findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
    }
}

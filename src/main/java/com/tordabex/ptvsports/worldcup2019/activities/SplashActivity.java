/*
 * Drives a resumable two-step start, a Firebase settings read followed by a one-time app-details
 * read, with loadSource recording where to resume. Offline checks and database errors switch the
 * screen to a retry button that reenters loadData. The details listener stores its result through
 * AdsPreferences, which onCreate must initialise first, then hands off to HomeActivity and
 * finishes. onDestroy detaches whichever listeners are still held so that no callback reaches a
 * closed screen.
 */
package com.tordabex.ptvsports.worldcup2019.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.tordabex.ptvsports.worldcup2019.R;
import com.tordabex.ptvsports.worldcup2019.model.AppDetails;
import com.tordabex.ptvsports.worldcup2019.model.AppSettings;

import java.io.File;

import app.ui.listeners.SplashSettingsListener;
import common.util.AdsPreferences;

/**
 * The launcher. Loads the app settings, lets SplashSettingsListener clear what they ask for, then
 * fetches and stores the app details (or keeps the stored ones) and opens HomeActivity.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Read by loadData when loadSource is 3 so that the settings read can be skipped, and when it
     * is null the settings are loaded again.
     */
    public AppSettings appSettings;
    public Context context;
    // Step to load next: 1 = app settings, 3 = app details
    public static int loadSource;
    public DatabaseReference appSettingsRef;
    public DatabaseReference appDetailsRef;
    public ValueEventListener appSettingsListener, appDetailsListener;

    /**
     * Deletes the contents of a folder, and of the folders in it.
     */
    public static void deleteDir(File dir) {
        // listFiles gives null when dir is not a folder or cannot be read, so the null check turns
        // that into a no-op, and dir itself is always left in place.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Subfolders are emptied first because File.delete fails on a non-empty
                    // folder, and the results of the deletes are not checked.
                    deleteDir(file);
                }
                file.delete();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        // Initialised before any load, so fetchAppDetails can save through AdsPreferences.
        AdsPreferences.init(this);
        // The field is static and outlives this instance, so every new splash starts again from
        // the settings step.
        loadSource = 1;
        appSettingsRef = FirebaseDatabase.getInstance().getReference(getString(R.string.firebase_db_name_app_settings));
        appDetailsRef = FirebaseDatabase.getInstance().getReference(getString(R.string.firebase_db_name_app_details));
        loadData();
    }

    /**
     * Shows the loading state and resumes at the step held in loadSource, or offline shows the
     * retry button, which loads again from the same step.
     */
    public final void loadData() {
        findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
        if (AdsPreferences.isNetworkConnected(getApplicationContext())) {
            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.notification_text)).setText("Loading\n Please wait...");
            // Takes the details step only when loadSource is 3 and the settings are held, and any
            // other state reads the settings again.
            if (loadSource == 3 && appSettings != null) {
                fetchAppDetails(appSettings);
            } else {
                appSettingsListener = new SplashSettingsListener(this);
                appSettingsRef.addValueEventListener(appSettingsListener);
            }
        } else {
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            findViewById(R.id.retry).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.notification_text)).setText(getString(R.string.please_check_connection_retry));
        }
        // Setting the listener again on each call replaces the old one, so a single tap runs
        // loadData once.
        findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.retry).setVisibility(View.GONE);
                loadData();
            }
        });
    }

    /**
     * Stores the fetched details under the two auth keys, where the other screens read them, and
     * records their version when the settings keep a saved copy.
     */
    public void fetchAppDetails(final AppSettings setting) {
        appDetailsListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Removing the listener first makes the read one-shot, because later database
                // changes would otherwise save again and start HomeActivity again.
                appDetailsRef.removeEventListener(appDetailsListener);
                AppDetails appDetails = dataSnapshot.getValue(AppDetails.class);
                AdsPreferences.saveAppDetails(context, appDetails, setting.getAppAuthKey1(), setting.getAppAuthKey2());
                // The version is recorded under the fixed key AppDetails, and only when the
                // settings ask for a saved copy.
                if (setting.getIsAppDetailsDatabaseSave()) {
                    AdsPreferences.putDbVersion("AppDetails", setting.getAppDetailsDatabaseVersion());
                }
                loadLocalAppDetails();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Set to 3 so that Retry skips the settings read and repeats only this step.
                loadSource = 3;
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                findViewById(R.id.retry).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.notification_text)).setText(databaseError.getMessage());
            }
        };
        appDetailsRef.addValueEventListener(appDetailsListener);
    }

    public void loadLocalAppDetails() {
        // finish takes the splash off the back stack, so Back from HomeActivity does not return
        // here.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover the offline path, where no listener was ever added.
        if (appSettingsListener != null)
            appSettingsRef.removeEventListener(appSettingsListener);
        if (appDetailsListener != null)
            appDetailsRef.removeEventListener(appDetailsListener);
    }
}

/*
 * Shows the sub-categories of one category that arrives as JSON in the intent. The list comes
 * either from a Firebase node under the category id or from an encrypted copy kept in shared
 * preferences, and the screen can open a next screen after an interstitial ad. onCreate decodes
 * the intent, builds the ad objects and a bottom-banner fallback chain, then calls
 * checkConnectionAndLoad, which either starts loading or shows a retry panel. Both loading paths
 * end in populateCategories, which builds the adapter that afterTextChanged filters. EventBus
 * events replace the app details or the category and rerun the dialogs or the loading, and the
 * interstitial close callbacks reload ads and call openNextScreen.
 */
package com.tordabex.ptvsports.worldcup2019.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.load.engine.GlideException;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.tordabex.ptvsports.worldcup2019.R;
import com.tordabex.ptvsports.worldcup2019.model.AppDetails;
import com.tordabex.ptvsports.worldcup2019.model.CategoryList;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import ui.adapters.SubCategoryAdapter;
import app.sports.stream.core.common.AppDetailsDataEvent;
import app.sports.stream.core.common.CategorySelectedEvent;
import app.util.CategoryListType;
import app.sports.stream.core.common.LoadErrorMessageEvent;
import app.util.KeyEncoder;
import app.ui.listeners.SubCategoryItemClickListener;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import common.util.AdsPreferences;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import crypto.AppDetailsCipher;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own TextWatcher for the search box, its own click listener for the rating and share
 * icons, and its own Facebook interstitial listener. Through that listener, dismissing a Facebook
 * interstitial leads into openNextScreen.
 */
public class SubCategoryActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener, InterstitialAdListener {

    public LinearLayout listLayout;
    public ListView listView;
    /**
     * filteredCategories is rebuilt on every populateCategories call from the items flagged to
     * show. categories is the list openNextScreen indexes with selectedPosition.
     */
    public ArrayList<CategoryList> categories, filteredCategories;
    public ImageView shareImage, ratingImage, sponsorBannerImage;
    public TextView titleText;
    public EditText searchEditText;
    public SubCategoryAdapter categoryAdapter;
    public AdView admobBanner;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public com.facebook.ads.AdView facebookBanner;
    public InterstitialAd facebookInterstitial;
    public AdRequest adRequest;
    public Context context;
    public CategoryList category;
    public String categoryJson;
    /**
     * The two keys come from the intent. They unlock the stored app details, build the cipher key
     * for the cached list, and are forwarded unchanged to the next screen.
     */
    public String authKey1, authKey2, categoryId;
    /**
     * openNextScreen uses this as the index into categories.
     */
    public int selectedPosition;
    public AppDetails appDetails;
    /**
     * Stays 0 until onCreate reads the package info. While it is 0, the expiry check in
     * handleAppDetails is skipped.
     */
    public int versionCode;
    /**
     * Holds the one Firebase listener this screen keeps attached. fetchCategoriesFromFirebase
     * swaps it out and onDestroy detaches it.
     */
    public ValueEventListener valueEventListener;
    public DatabaseReference databaseReference;
    /**
     * Starts true and is toggled by onResume and onStop. handleAppDetails shows a dialog only
     * while it is true, so details that arrive while the screen is stopped build dialogs that are
     * never shown.
     */
    public boolean isResumed = true;
    /**
     * Only the dialog built last is kept here, so onDestroy can dismiss that one. When
     * handleAppDetails builds more than one dialog in a pass, each new one replaces the reference.
     */
    public AlertDialog alertDialog;
    public StartAppAd startAppAd;

    /**
     * Static entry point used by the retry button's listener to rerun the connection check on the
     * given activity.
     */
    public static void retryLoad(SubCategoryActivity activity) {
        activity.checkConnectionAndLoad();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.sub_category_activity);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = this;
        categoryJson = getIntent().getStringExtra("categoryObject");
        authKey1 = getIntent().getStringExtra("authKey1");
        authKey2 = getIntent().getStringExtra("authKey2");

        // Gson returns null for a null string, so a missing extra leads to the finish below, just
        // as undecodable details do.
        category = new Gson().fromJson(categoryJson, CategoryList.class);
        // The stored app details can only be read with both intent keys. If they cannot be read,
        // the screen closes before any view or ad is set up.
        appDetails = AdsPreferences.getAppDetails(context, authKey1, authKey2);
        if (category == null || appDetails == null) {
            finish();
            return;
        }
        categoryId = category.getCategoryId();
        // This runs before versionCode is read below and before any ad object exists. On this
        // first call the expiry check sees versionCode 0 and is skipped. Its loadInterstitialAds
        // call also finds every ad object null and loads nothing. The expiry dialog can therefore
        // only appear on a later AppDetailsDataEvent. The dialogs need context, which is set
        // above.
        handleAppDetails(appDetails);
        // The installed version code feeds the minimum-version check in handleAppDetails on later
        // AppDetailsDataEvents.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionCode = pInfo.versionCode;

        ratingImage = findViewById(R.id.imageViewRating);
        shareImage = findViewById(R.id.imageViewShare);
        listLayout = findViewById(R.id.layout_listView);
        listView = findViewById(R.id.list);
        sponsorBannerImage = findViewById(R.id.imageView_banner_bottom);
        titleText = findViewById(R.id.textView_title);
        searchEditText = findViewById(R.id.editText_channle_list);
        // The title is the name of the parent category passed in, not of any sub-category.
        titleText.setText(category.getCategoryName());

        ratingImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        // Every edit of the search box ends in afterTextChanged, which filters the adapter in
        // place.
        searchEditText.addTextChangedListener(this);

        // One request object is shared by the AdMob banner and interstitial loads.
        adRequest = new AdRequest.Builder().build();

        //admob Ads
        admobBanner = new AdView(context);
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        admobBanner.setAdSize(AdSize.BANNER);

        // ad unit ids from the remote settings, else the built-in ones
        if (AdsPreferences.isAdmobOnline()) {
            // The remote ad lists are read by fixed slot: slot 2 for this screen's banner and slot
            // 7 for its interstitial. The same slots are checked for getIsAdShow in the banner
            // chain and in loadInterstitialAds.
            admobBanner.setAdUnitId(AdsPreferences.getAdmobAds(context).get(2).getAdUId());
            admobInterstitial.setAdUnitId(AdsPreferences.getAdmobAds(context).get(7).getAdUId());

        } else {
            admobBanner.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            admobInterstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        }

        //facebook Ads
        if (AdsPreferences.isFacebookOnline()) {

            // The Facebook banner and interstitial are built with their id at construction, so the
            // remote and string-resource ids are chosen here rather than set later.
            facebookBanner = new com.facebook.ads.AdView(context, AdsPreferences.getFacebookAds(context).get(2).getAdUId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            facebookInterstitial = new InterstitialAd(this, AdsPreferences.getFacebookAds(context).get(7).getAdUId());
        } else {

            facebookBanner = new com.facebook.ads.AdView(context, getString(R.string.fb_banner_sub_category), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            facebookInterstitial = new InterstitialAd(this, getString(R.string.fb_interstitial_sub_category));
        }
        // Set listeners for the Interstitial Ad
        facebookInterstitial.setAdListener(this);

        //startapp Ads
        startAppAd = new StartAppAd(context);

        // Runs once all three ad objects exist. This is the first call that can actually request
        // interstitials, unlike the earlier handleAppDetails call.
        loadInterstitialAds();

        //sponsor Ads
        if (AdsPreferences.isSponsorAds() && AdsPreferences.getSponsorAds(context) != null && AdsPreferences.getSponsorAds(context).size() > 0
                && AdsPreferences.getSponsorAds(context).get(3).getIsAdShow()) {
            // The sponsor image from slot 3 is used when sponsor ads are on and that slot is
            // flagged to show. Otherwise the else branch picks the first enabled network banner in
            // the order AdMob, Facebook, StartApp.
            sponsorBannerImage.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> request = Glide.with(context).load(AdsPreferences.getSponsorAds(context).get(3).getAdUrlImage());

            // If the sponsor image fails to load, the image is hidden and the same AdMob,
            // Facebook, StartApp fallback as the else branch runs. Returning false from both
            // callbacks lets Glide go on with its normal handling of the target.
            request.listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException exception, Object model, Target target, boolean isFirstResource) {
                    sponsorBannerImage.setVisibility(View.GONE);
                    if (AdsPreferences.isAdmobAdsShow() && AdsPreferences.getAdmobAds(context).get(2).getIsAdShow()) {
                        showAdmobBanner();
                    } else if (AdsPreferences.isFacebookAdsShow() && AdsPreferences.getFacebookAds(context).get(2).getIsAdShow()) {
                        showFacebookBanner();
                    } else if (AdsPreferences.isStartAppAdsShow()) {
                        LinearLayout layout = findViewById(R.id.layout_banner_bottom);
                        addStartAppBanner(layout);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });

            // Starts the image request into the sponsor view; the listener above decides what
            // happens when it fails.
            request.into(sponsorBannerImage);

            // A tap opens slot 3's click URL in whatever app handles it. With no handler, the user
            // gets a toast instead of a crash.
            sponsorBannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String adUrl = AdsPreferences.getSponsorAds(context).get(3).getClickAdToGo();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
                        startActivity(i);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                    }
                }
            });

        } else {
            // Only the first network that is enabled and flagged for slot 2 adds a banner. Later
            // networks come in only through the failure listeners inside showAdmobBanner and
            // showFacebookBanner.
            sponsorBannerImage.setVisibility(View.GONE);
            if (AdsPreferences.isAdmobAdsShow() && AdsPreferences.getAdmobAds(context).get(2).getIsAdShow()) {
                showAdmobBanner();
            } else if (AdsPreferences.isFacebookAdsShow()&&AdsPreferences.getFacebookAds(context).get(2).getIsAdShow()) {
                showFacebookBanner();
            } else if (AdsPreferences.isStartAppAdsShow()) {
                LinearLayout layout = findViewById(R.id.layout_banner_bottom);
                addStartAppBanner(layout);
            }
        }
        // The path is built from categoryId, so this must come after it is set. It must also come before
        // checkConnectionAndLoad, which attaches the listener to it.
        databaseReference = FirebaseDatabase.getInstance().getReference(getString(R.string.firebase_db_sub_category_name) + "/" + categoryId);
        // Starts the first load, which shows either the loading panel or the retry panel.
        checkConnectionAndLoad();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // startAppAd is still null when onCreate finished early, so both state hooks check it
        // before passing the bundle on.
        if (startAppAd != null) {
            startAppAd.onRestoreInstanceState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (startAppAd != null) {
            startAppAd.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here so it does not outlive the activity window.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
        //firebase
        if (valueEventListener != null) {
            // Detaching stops Firebase from calling back into a destroyed activity. When onCreate
            // finished early, the listener is null and this step is skipped.
            databaseReference.removeEventListener(valueEventListener);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible again, while unregistering happens
        // only in onDestroy. EventBus throws if the same subscriber registers twice, hence this
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {/* Only register, if it has not been registered. */
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here until the next onResume, handleAppDetails builds dialogs without showing them.
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    /**
     * Both branches hide the list and show the status panel. Only the connected branch loads data
     * and sets the item click handler. The retry handler is reattached on every call.
     */
    public final void checkConnectionAndLoad() {
        //Internet Connection available
        if (AdsPreferences.isNetworkConnected(getApplicationContext())) {
            listLayout.setVisibility(View.GONE);
            findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            TextView notificationText = findViewById(R.id.notification_text);
            notificationText.setText("Loading\n Please wait...");
            findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
            // Passing true allows the encrypted cached copy to be used when its version is
            // current.
            loadCategories(true);
            // A new item click listener is installed each time this branch runs; it receives this
            // activity.
            listView.setOnItemClickListener(new SubCategoryItemClickListener(SubCategoryActivity.this));
        } else {
            listLayout.setVisibility(View.GONE);
            findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            findViewById(R.id.retry).setVisibility(View.VISIBLE);
            TextView notificationText = findViewById(R.id.notification_text);
            notificationText.setText(getString(R.string.please_check_connection_retry));
            findViewById(R.id.notification_text).setVisibility(View.VISIBLE);

        }
        // The retry button hides itself first, then reruns this whole method through retryLoad.
        findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.retry).setVisibility(View.GONE);
                retryLoad(SubCategoryActivity.this);
            }
        });
    }


    /**
     * Picks the data source. Categories not marked for saving are always fetched. A saved category
     * is fetched again when its remote version is newer than the stored one; for example remote 3
     * against stored 2 fetches, while 2 against 2 uses the cache. With isOfflineLoad false and
     * equal versions, nothing runs and the current list stays on screen.
     */
    public void loadCategories(boolean isOfflineLoad) {
        if (!category.getIsDatabaseSave()) {
            fetchCategoriesFromFirebase();
        } else {  //if category database is offline
            if (category.getDatabaseVersion() > AdsPreferences.getDbVersion(category.getCategoryId())) {
                fetchCategoriesFromFirebase();
            } else if (isOfflineLoad) {
                // The cache key is the category id followed by "Json", matching the key written in
                // fetchCategoriesFromFirebase. The empty string is the default when nothing is
                // stored.
                String categoriesJson = AdsPreferences.prefs.getString(category.getCategoryId() + "Json", "");
                // The key starts as the raw keys joined and is replaced by their encoded forms. If
                // encoding throws, the raw join is kept. The write side derives its key the same
                // way, so both sides fall back alike.
                String key = authKey1 + authKey2;
                try {
                    key = KeyEncoder.encode(authKey1)
                            + KeyEncoder.encode(authKey2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // decrypt the stored list
                categoriesJson = AppDetailsCipher.decrypt(categoriesJson, key);
                Type categoryTypeList = new CategoryListType().getType();
                // CategoryListType supplies the generic list type Gson needs to build CategoryList
                // elements rather than plain maps.
                List<CategoryList> savedCategories = new Gson().fromJson(categoriesJson, categoryTypeList);
                // The cached list goes through the same filtering and display path as a freshly
                // fetched one.
                populateCategories(savedCategories);
            }
        }
    }


    /**
     * Repeats the network check because this is also reached from CategorySelectedEvent. If the check
     * fails, the retry state is shown through checkConnectionAndLoad. Its failing branch never
     * calls back into loading, so the two methods cannot loop.
     */
    public void fetchCategoriesFromFirebase() {
        // Without a connection, control goes to checkConnectionAndLoad, which only shows the retry
        // panel.
        if (AdsPreferences.isNetworkConnected(getApplicationContext())) {
            // Dropping the previous listener keeps a single one attached. Otherwise every reload
            // would add another, and populateCategories would run once per listener on each
            // change.
            if (valueEventListener != null) {
                databaseReference.removeEventListener(valueEventListener);
            }
            // A value listener fires once with the current data and again on every later change,
            // so the list is rebuilt and the cache rewritten whenever the node changes while the
            // screen lives.
            valueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    GenericTypeIndicator<List<CategoryList>> categoryTypeList = new GenericTypeIndicator<List<CategoryList>>() {
                    };
                    // The anonymous GenericTypeIndicator subclass keeps the List<CategoryList>
                    // type, which Firebase needs to map each child into a CategoryList.
                    List<CategoryList> downloadedCategories = dataSnapshot.getValue(categoryTypeList);
                    // Reads the category field when the data arrives, so a category swapped in by
                    // CategorySelectedEvent decides whether the data is cached.
                    if (category.getIsDatabaseSave()) {
                        String key = authKey1 + authKey2;
                        try {
                            key = KeyEncoder.encode(authKey1)
                                    + KeyEncoder.encode(authKey2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // store the list encrypted with its database version
                        String json = new Gson().toJson(downloadedCategories);
                        json = AppDetailsCipher.encrypt(json, key);
                        // The encrypted JSON is committed first, then the version is saved. A
                        // later loadCategories with the same version therefore finds a cached copy
                        // to decrypt.
                        AdsPreferences.editor.putString(category.getCategoryId() + "Json", json);
                        AdsPreferences.editor.commit();
                        AdsPreferences.putDbVersion(category.getCategoryId(), category.getDatabaseVersion());
                    }
                    populateCategories(downloadedCategories);
                }

                @Override
                public void onCancelled(DatabaseError firebaseError) {
                    // Canceled
                    listLayout.setVisibility(View.GONE);
                    // A cancelled read shows the retry panel with the Firebase message. The retry
                    // button reruns the connection check and the fetch.
                    findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    findViewById(R.id.retry).setVisibility(View.VISIBLE);

                    // With no error object, the panel keeps whatever text it showed before.
                    if (firebaseError != null) {
                        TextView notificationText = findViewById(R.id.notification_text);
                        notificationText.setText(firebaseError.getMessage());
                    }
                    findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
                }
            };
            // Attaches to the path fixed in onCreate from the first category id.
            databaseReference.addValueEventListener(valueEventListener);
        } else {
            // This branch only reaches the offline panel; checkConnectionAndLoad calls
            // loadCategories only when connected.
            checkConnectionAndLoad();
        }

    }

    /**
     * Keeps only the items whose getIsItemShow is true and fills in a missing picture URL from the
     * parent category. It also clears cached data for any item flagged for clearing. For example,
     * three items with one hidden give an adapter of two. A null list yields an empty adapter and
     * still reveals the list layout.
     */
    public void populateCategories(List<CategoryList> categories) {
        filteredCategories = new ArrayList<>();
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getIsItemShow()) {
                    //if image url is not given then take category image
                    if ((categories.get(i).getCategoryPicUrl() == null) || categories.get(i).getCategoryPicUrl().isEmpty()) {
                        // The item is changed in place, so the parent's picture URL also ends up
                        // in anything else that holds this list.
                        categories.get(i).setCategoryPicUrl(category.getCategoryPicUrl());
                    }
                    filteredCategories.add(categories.get(i));
                }
                //If database clear is true
                if (categories.get(i).getIsDatabaseClear()) {
                    // This runs for hidden items too. It removes the stored JSON and version for
                    // that item's own id, so the next visit to that sub-category fetches it again.
                    AdsPreferences.removeJson(categories.get(i).getCategoryId());
                    AdsPreferences.removeDbVersion(categories.get(i).getCategoryId());
                }
            }
        }
        // Showing the list and hiding the status panel replaces the loading or retry state set by
        // checkConnectionAndLoad.
        listLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.no_data_internet_layout).setVisibility(View.GONE);
        // A fresh adapter is made each time, built with the application context rather than the
        // activity.
        categoryAdapter = new SubCategoryAdapter(filteredCategories, this.getApplicationContext());
        listView.setAdapter(categoryAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewRating:
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // Tries the store app's market URI first, then the web listing in a browser,
                    // and shows a toast only if neither can be opened.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    try {
                        String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    } catch (android.content.ActivityNotFoundException anfe2) {

                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                    }
                }

                break;
            case R.id.imageViewShare:
                String sharingText = getString(R.string.sharing_text);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // With this flag, the chooser is cleared from the task when the task is reset from
                // the launcher.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // The shared text is the string resource followed by a store link built from this
                // app's own package name.
                intent.putExtra(Intent.EXTRA_TEXT, sharingText + "\n\n Using: https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(intent, "Share link!"));
                break;
            default:
        }
    }

    /**
     * MAIN delivery lets this handler build and show dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChangeAppDetails(AppDetailsDataEvent event) {
        appDetails = event.appDetails;
        handleAppDetails(appDetails);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChangeCategories(CategorySelectedEvent event) {
        // Passing false means a cached list is not reloaded. Only a category that is not saved, or
        // one with a newer remote version, triggers a fetch. The fetch still uses the database
        // path built in onCreate.
        category = event.category;
        loadCategories(false);
    }


    /**
     * Load error events are received and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDatabaseErrorEvent(LoadErrorMessageEvent event) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The adapter is null until populateCategories first runs, so typing before then filters
        // nothing.
        if (categoryAdapter != null) {
            // filter the adapter's list by category name
            String query = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
            categoryAdapter.categories.clear();
            if (query.length() == 0) {
                categoryAdapter.categories.addAll(categoryAdapter.categoryCopy);
            } else {
                for (CategoryList item : categoryAdapter.categoryCopy) {
                    if (item.getCategoryName().toLowerCase(Locale.getDefault()).contains(query)) {
                        categoryAdapter.categories.add(item);
                    }
                }
            }
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    /**
     * A sponsor item opens its click URL. Any other item opens EventsActivity with that item.
     * Nothing happens when categories is null or empty.
     */
    public void openNextScreen() {
        if (categories != null && categories.size() > 0 && categories.get(selectedPosition) != null
                && categories.get(selectedPosition).getIsSponsorAd()) {
            String adUrl = categories.get(selectedPosition).getSponsorAdClickUrl();
            //open sponsor application
            if (adUrl.startsWith("https://play.google.com")) {
                try {
                    Intent i = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(adUrl));
                    startActivity(i);

                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(context, " You don't have playstore application to open this app.", Toast.LENGTH_LONG).show();
                }

            } else {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
                    startActivity(i);
                } catch (android.content.ActivityNotFoundException anfe2) {
                    Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            if (categories != null && categories.size() > 0) {
                // The selected item is passed under the same extra names this activity reads in
                // onCreate, along with both keys.
                Intent intent = new Intent(this.getApplicationContext(), EventsActivity.class);
                intent.putExtra("categoryObject", new Gson().toJson(categories.get(selectedPosition)));
                intent.putExtra("authKey1", authKey1);
                intent.putExtra("authKey2", authKey2);
                startActivity(intent);
            }
        }
    }


    /**
     * Each network loads only when its object exists, it has no ad loaded yet and it is enabled
     * (with slot 7 flagged for AdMob and Facebook). Repeated calls therefore never replace a
     * loaded ad. StartApp uses its automatic ad mode.
     */
    public void loadInterstitialAds() {
        if (admobInterstitial != null && !admobInterstitial.isLoaded() && AdsPreferences.isAdmobAdsShow() && AdsPreferences.getAdmobAds(context).get(7).getIsAdShow()) {
            admobInterstitial.loadAd(adRequest);
        }

        if (facebookInterstitial != null && !facebookInterstitial.isAdLoaded() && AdsPreferences.isFacebookAdsShow() && AdsPreferences.getFacebookAds(context).get(7).getIsAdShow()) {
            facebookInterstitial.loadAd();
        }
        if (startAppAd != null && !startAppAd.isReady() && AdsPreferences.isStartAppAdsShow()) {
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
        }
    }


    /**
     * Runs three independent checks: app suspended, package name different from this app, and
     * version below the minimum. Each check can build its own dialog, so up to three can be shown
     * in one pass. In every dialog, the buttons finish the screen unless the details allow
     * dismissing it, and that same flag decides whether the dialog can be cancelled. Interstitials
     * are reloaded at the end.
     */
    public void handleAppDetails(final AppDetails appDetails) {
        if (appDetails != null) {

            //check this app is running or suspended by developer
            if (appDetails.getSuspendApp()) {
                String appSuspendMessage = appDetails.getSuspendAppMessage();

                // The positive button opens the store page of the new package given in the
                // details, first through the store app and then through a browser.
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme)
                        .setTitle(getString(R.string.install_our_new_app))
                        .setMessage(appSuspendMessage)
                        .setIcon(R.drawable.download)
                        .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appDetails.getNewAppPackage())));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    try {
                                        String url = "https://play.google.com/store/apps/details?id=" + appDetails.getNewAppPackage();
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(i);
                                    } catch (android.content.ActivityNotFoundException anfe2) {
                                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                                    }
                                }

                                // The dialog is dismissed only while the activity is not already
                                // finishing, just before a possible finish.
                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!appDetails.getIsMessageDialogDismiss()) {
                                    finish();
                                }
                            }
                        })

                        .setNegativeButton(R.string.install_exit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!appDetails.getIsMessageDialogDismiss()) {
                                    finish();
                                }
                            }
                        });
                // Whether the dialog can be cancelled follows the same flag that decides whether
                // its buttons close the screen.
                if (appDetails.getIsMessageDialogDismiss()) {
                    builder.setCancelable(true);
                } else {
                    builder.setCancelable(false);
                }
                alertDialog = builder.create();
                // Showing is skipped while finishing or stopped. BadTokenException is caught for a
                // window that is no longer valid.
                if (alertDialog != null && !isFinishing() && isResumed) {
                    try {
                        alertDialog.show();
                    } catch (android.view.WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Fires when the package name in the details differs from the running app. This dialog
            // reuses the suspend message text.
            if (!appDetails.getOurAppPackage().equals(getPackageName())) {

                String appSuspendMessage = appDetails.getSuspendAppMessage();
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme)
                        .setTitle(getString(R.string.install_our_new_app))
                        .setMessage(appSuspendMessage)
                        .setCancelable(false)
                        .setIcon(R.drawable.download)
                        .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                try {

                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appDetails.getNewAppPackage())));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    try {
                                        String url = "https://play.google.com/store/apps/details?id=" + appDetails.getNewAppPackage();
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(i);
                                    } catch (android.content.ActivityNotFoundException anfe2) {
                                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                                    }

                                }
                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!appDetails.getIsMessageDialogDismiss()) {
                                    finish();
                                }
                            }
                        })

                        .setNegativeButton(R.string.install_exit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!appDetails.getIsMessageDialogDismiss()) {
                                    finish();
                                }
                            }
                        });
                // This overrides the setCancelable(false) set on the builder above.
                if (appDetails.getIsMessageDialogDismiss()) {
                    builder.setCancelable(true);
                } else {
                    builder.setCancelable(false);
                }
                alertDialog = builder.create();
                if (alertDialog != null && !isFinishing() && isResumed) {
                    try {
                        alertDialog.show();
                    } catch (android.view.WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }
            //check your app expired
            if (versionCode != 0 && appDetails.getMinimumVersionSupport() > versionCode) {
                // For example, a minimum of 12 against versionCode 10 shows the update dialog,
                // while versionCode 0 skips the check.
                String appSuspendMessage = getString(R.string.application_is_expired);
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme)
                        .setTitle(getString(R.string.update_your_app))
                        .setMessage(appSuspendMessage)
                        .setCancelable(false)
                        .setIcon(R.drawable.download)
                        .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                try {
                                    // Unlike the other two dialogs, this one opens the store page
                                    // of the running app itself.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    try {
                                        String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(i);
                                    } catch (android.content.ActivityNotFoundException anfe2) {

                                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                                    }
                                }

                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!appDetails.getIsMessageDialogDismiss()) {
                                    finish();
                                }
                            }
                        })

                        .setNegativeButton(R.string.offerapp_expiry_exit_txt, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (dialog != null && !isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (!appDetails.getIsMessageDialogDismiss()) {
                                    finish();
                                }
                            }
                        });
                if (appDetails.getIsMessageDialogDismiss()) {
                    builder.setCancelable(true);
                } else {
                    builder.setCancelable(false);
                }
                alertDialog = builder.create();
                if (alertDialog != null && !isFinishing() && isResumed) {
                    try {
                        alertDialog.show();
                    } catch (android.view.WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }
            // New details can change which networks are enabled, so interstitials are requested
            // again for any network that is now on and empty.
            loadInterstitialAds();
        }

    }

    /**
     * Loads and shows the AdMob banner in the bottom layout. If it fails, a StartApp banner is
     * added next to it when StartApp is enabled.
     */
    public void showAdmobBanner() {
        admobBanner.setVisibility(View.VISIBLE);
        final LinearLayout layout = findViewById(R.id.layout_banner_bottom);
        admobBanner.loadAd(adRequest);

        admobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (AdsPreferences.isStartAppAdsShow()) {
                    addStartAppBanner(layout);
                }
            }
        });

        layout.addView(admobBanner);
    }

    /**
     * The close listener is attached only when an ad is loaded; closing the ad reloads
     * interstitials and opens the next screen. When no ad is loaded, this method neither shows an
     * ad nor opens the next screen.
     */
    public void showAdmobInterstitial() {
        // Prepare the Interstitial Ad Listener
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadInterstitialAds();
                    openNextScreen();
                }
            });
        }
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    /**
     * The AdMob banner is hidden before the Facebook banner is added. If Facebook fails, the chain
     * moves on to AdMob and then StartApp, and the Facebook view stays in the layout.
     */
    public final void showFacebookBanner() {
        admobBanner.setVisibility(View.GONE);
        // Add the ad view to your activity layout
        LinearLayout layout = findViewById(R.id.layout_banner_bottom);
        layout.addView(facebookBanner);

        // Set a listener to get notified on changes or when the user interact with the ad.
        facebookBanner.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                if (AdsPreferences.isAdmobAdsShow() && AdsPreferences.getAdmobAds(context).get(2).getIsAdShow()) {
                    showAdmobBanner();
                } else if (AdsPreferences.isStartAppAdsShow()) {
                    LinearLayout layout = findViewById(R.id.layout_banner_bottom);
                    addStartAppBanner(layout);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Ad loaded callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // Request an ad
        facebookBanner.loadAd();
    }

    /**
     * Shows the StartApp interstitial only when it is ready, online and enabled. Both the hidden
     * and the not-displayed callbacks continue to openNextScreen. When it cannot be shown,
     * interstitials are reloaded and the next screen opens at once.
     */
    public void showStartAppAd() {
        if (startAppAd != null && startAppAd.isNetworkAvailable() && startAppAd.isReady() && AdsPreferences.isStartAppAdsShow()) {

            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                    openNextScreen();
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                    openNextScreen();
                }
            });
            loadInterstitialAds();
        } else {
            loadInterstitialAds();
            openNextScreen();
        }
    }

    /**
     * The remaining Facebook interstitial callbacks are empty; only dismissal drives navigation.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Requests new interstitials before moving on, so one can be ready for the next selection.
        loadInterstitialAds();
        openNextScreen();
    }

    /**
     * Every call adds a new StartApp banner view, so several fallback paths can each add one to
     * the same layout.
     */
    public void addStartAppBanner(LinearLayout layout) {
        Banner startAppBanner = new Banner(context);
        layout.addView(startAppBanner, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }


}

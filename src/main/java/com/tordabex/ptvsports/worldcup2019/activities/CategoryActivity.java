/*
 * Shows a searchable list of event categories loaded from Firebase Realtime Database, surrounded
 * by banner and interstitial ads whose settings come from AdsPreferences. onCreate builds the
 * header, wires the ad networks and database references, then calls loadData, which runs a staged
 * load keyed by the static loadSource: settings through CategorySettingsListener, then
 * fetchCategories feeding showCategories, then checkAppDetails or fetchAppDetails feeding
 * applyAppDetails. A failed stage sets loadSource to itself, so the retry button resumes from that
 * stage. Interstitial close callbacks, or the StartApp no-ad path, call openCategoryTarget, which
 * opens a sponsor URL or the next screen for the item at selectedIndex. onDestroy detaches all
 * three database listeners and dismisses the latest dialog.
 */
package com.tordabex.ptvsports.worldcup2019.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.tordabex.ptvsports.worldcup2019.R;
import com.tordabex.ptvsports.worldcup2019.model.AdmobAds;
import com.tordabex.ptvsports.worldcup2019.model.AppDetails;
import com.tordabex.ptvsports.worldcup2019.model.AppSettings;
import com.tordabex.ptvsports.worldcup2019.model.CategoryList;
import com.tordabex.ptvsports.worldcup2019.model.FacebookAds;
import com.tordabex.ptvsports.worldcup2019.model.SponsorAdsList;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import ui.adapters.CategoryAdapter;
import app.sports.stream.core.common.AppDetailsDataEvent;
import app.sports.stream.core.common.AppDetailsEvent;
import app.sports.stream.core.common.CategoryEvent;
import app.sports.stream.core.common.CategorySelectedEvent;
import app.util.KeyEncoder;
import app.sports.stream.core.common.LoadErrorEvent;
import app.sports.stream.core.common.LoadErrorMessageEvent;
import app.ui.listeners.CategoryItemClickListener;
import app.ui.listeners.CategorySettingsListener;
import common.util.AdsPreferences;
import crypto.AppDetailsCipher;
import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own search TextWatcher, as the click handler for the rating and share icons, and as
 * the Facebook interstitial listener. That last role is why onInterstitialDismissed opens the
 * chosen category.
 */
public class CategoryActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener, InterstitialAdListener {

    public ImageView ratingImage, shareImage, bannerImage;
    /**
     * Stays null until showCategories runs, and afterTextChanged does nothing while it is null.
     * Each call to showCategories replaces it with a new adapter, so any search filter is dropped
     * when fresh data arrives.
     */
    public CategoryAdapter categoryAdapter;
    /**
     * Read by openCategoryTarget together with selectedIndex. It is a different list from
     * filteredCategories, which is what the adapter shows.
     */
    public ArrayList<CategoryList> categories;
    /**
     * Holds only the items whose getIsItemShow is true. It is rebuilt from scratch on every
     * showCategories call and passed to the adapter.
     */
    public ArrayList<CategoryList> filteredCategories;

    public LinearLayout listLayout;
    public InterstitialAd facebookInterstitial;
    public AdRequest adRequest;
    public AdView admobBanner;
    public com.facebook.ads.AdView facebookBanner;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public ListView categoryListView;
    public TextView titleView;
    public EditText searchEditText;
    /**
     * Indexes categories in openCategoryTarget and filteredCategories in showCategories. It starts
     * at 0, so on first load the events carry the first shown item.
     */
    public int selectedIndex;
    /**
     * Holds the most recently created dialog from applyAppDetails; onDestroy dismisses it only if
     * it is still showing.
     */
    public AlertDialog messageDialog;
    public StartAppAd startAppAd;
    /**
     * Filled from PackageInfo in onCreate. A value of 0 turns off the minimum-version check in
     * applyAppDetails.
     */
    public int versionCode;
    /**
     * Kept as fields so a repeated fetch can detach the previous listener before attaching a new
     * one, and so onDestroy can detach all three.
     */
    public ValueEventListener appSettingsListener,appDetailsListener,categoryListener;
    public Context appContext;

    public DatabaseReference appSettingsRef;
    public DatabaseReference appDetailsRef;
    public DatabaseReference categoryRef;
    /**
     * Set only by applyAppDetails. checkAppDetails reads it: when it is still null and the cached
     * version is current, the cached details are applied.
     */
    public AppDetails appDetails = null;
    /**
     * Stages 2 and 3 of loadData and both fetch methods need this, and openCategoryTarget reads
     * the two auth keys from it. While it is null, loadData shows the loading view for those
     * stages but starts no fetch.
     */
    public AppSettings appSettings = null;
    /**
     * The last AppDetails decoded from a snapshot. It is passed to applyAppDetails and, when the
     * settings ask for it, cached through AdsPreferences.saveAppDetails.
     */
    public AppDetails fetchedAppDetails = null;
    // Step to load next: 1 = app settings, 2 = categories, 3 = app details
    public static int loadSource;
    /**
     * Gates every dialog in applyAppDetails. It starts true, is cleared in onStop and set again in
     * onResume, so a details update that arrives while the screen is stopped shows no dialog.
     */
    public boolean isResumed = true;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Filters the list on every edit, case-insensitively, keeping items whose name contains the
     * query. The adapter's categories list is cleared and rebuilt from its categoryCopy list each
     * time. For example, "CRI" becomes "cri" and keeps a category named "Cricket"; an empty query
     * copies every categoryCopy item back.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (categoryAdapter != null) {
            String query = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
            categoryAdapter.categories.clear();
            if (query.length() == 0) {
                categoryAdapter.categories.addAll(categoryAdapter.categoryCopy);
            } else {
                for (CategoryList category : categoryAdapter.categoryCopy) {
                    if (category.getCategoryName().toLowerCase(Locale.getDefault()).contains(query)) {
                        categoryAdapter.categories.add(category);
                    }
                }
            }
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen recording of this window, and blanks its
        // preview in the recent-apps list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.category_activity);
        // Lets vector drawables be inflated from resources inside compat widgets on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        PackageInfo packageInfo = null;
        appContext=CategoryActivity.this;
        // Every new instance restarts the staged load at the settings step, because loadSource is
        // static and may still hold a stage from an earlier instance.
        loadSource=1;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // versionCode is the integer build number, later compared against
        // getMinimumVersionSupport.
        versionCode = packageInfo.versionCode;

        ratingImage = findViewById(R.id.imageViewRating);
        shareImage = findViewById(R.id.imageViewShare);

        listLayout = findViewById(R.id.layout_listView);
        categoryListView = findViewById(R.id.list);
        bannerImage = findViewById(R.id.imageView_banner_bottom);

        titleView = findViewById(R.id.textView_title);
        searchEditText = findViewById(R.id.editText_channle_list);

        // The title reads as a two-digit day, a short month name and the full weekday name, such
        // as "07 Mar, Friday" (the weekday is not taken from the date shown), all in the default
        // locale, under the word "Events".
        SimpleDateFormat dateParam = new SimpleDateFormat("dd");
        SimpleDateFormat monthParam = new SimpleDateFormat("MMM");
        SimpleDateFormat dayParam = new SimpleDateFormat("EEEE");

        Date currentDate = new Date();
        String day = dateParam.format(currentDate) + " " + monthParam.format(currentDate) + ", " + dayParam.format(currentDate);
        titleView.setText("Events" + "\n" + day);

        ratingImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        searchEditText.addTextChangedListener(this);

        // A single AdRequest is built once and reused by the banner, the interstitial and every
        // reload in loadInterstitialAds.
        adRequest = new AdRequest.Builder().build();
        admobBanner = new AdView(appContext);
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(appContext);
        admobBanner.setAdSize(AdSize.BANNER);
        // When AdMob is marked online, unit ids come from the AdsPreferences list: entry 1 is used
        // for the banner and entry 6 for the interstitial. The same two positions are used for the
        // Facebook list below and for the isAdShow checks elsewhere.
        if(AdsPreferences.isAdmobOnline()){
            admobBanner.setAdUnitId(AdsPreferences.getAdmobAds(appContext).get(1).getAdUId());
            admobInterstitial.setAdUnitId(AdsPreferences.getAdmobAds(appContext).get(6).getAdUId());
        }
        else{
            admobBanner.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            admobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        }

        // Facebook ids follow the same rule, with string resources used when the online flag is
        // off. The banner is created here but added to the layout only by showFacebookBanner.
        if (AdsPreferences.isFacebookOnline()) {
            facebookBanner = new com.facebook.ads.AdView(appContext, AdsPreferences.getFacebookAds(appContext).get(1).getAdUId(),
                    com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            facebookInterstitial = new InterstitialAd(this, AdsPreferences.getFacebookAds(appContext).get(6).getAdUId());
        }
        else {
            facebookBanner = new com.facebook.ads.AdView(appContext, getString(R.string.fb_banner_category), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            facebookInterstitial = new InterstitialAd(this, getString(R.string.fb_interstitial_category));
        }

        // With this activity as listener, closing the Facebook interstitial leads to
        // onInterstitialDismissed, which opens the category.
        facebookInterstitial.setAdListener(this);
        startAppAd=new StartAppAd(appContext);
        // Preloads interstitials now so one can be ready by the time the user taps a category.
        loadInterstitialAds();

        // Chooses the bottom banner. The sponsor image at entry 2 wins when sponsor ads are on,
        // the list is non-empty and that entry's isAdShow is true. Otherwise the fallback order is
        // Facebook, then AdMob, then StartApp, each gated by its show flag and, for the first two,
        // entry 1 of its list.
        if (AdsPreferences.isSponsorAds()) {
            if(AdsPreferences.getSponsorAds(appContext)!=null&&AdsPreferences.getSponsorAds(appContext).size()>0) {
                /********sponsor ads*********/
                if (AdsPreferences.getSponsorAds(appContext).get(2).getIsAdShow()) {
                    bannerImage.setVisibility(View.VISIBLE);
                    RequestBuilder<Drawable> glideRequest = Glide.with(appContext)
                            .load(AdsPreferences.getSponsorAds(appContext).get(2).getAdUrlImage());
                    // If the sponsor image fails to load, the image view is hidden and the same
                    // network fallback chain runs, so a broken image URL still leaves a banner.
                    glideRequest.listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            bannerImage.setVisibility(View.GONE);
                            if (AdsPreferences.isFacebookAdsShow()&&AdsPreferences.getFacebookAds(appContext).get(1).getIsAdShow())
                                showFacebookBanner();
                            else if (AdsPreferences.isAdmobAdsShow()&&AdsPreferences.getAdmobAds(appContext).get(1).getIsAdShow())
                                showAdmobBanner();
                            else if (AdsPreferences.isStartAppAdsShow()){
                                LinearLayout adContainer = findViewById(R.id.layout_banner_bottom);
                                showStartAppBanner(adContainer);
                            }
                            // Returning false tells Glide the listener did not consume the
                            // failure, so Glide still runs its own failure handling on the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide place the drawable into bannerImage as
                            // usual.
                            return false;
                        }
                    });

                    glideRequest.into(bannerImage);
                    bannerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The target URL is read at click time, so it reflects whatever
                                // list AdsPreferences.getSponsorAds returns then, not the list at setup.
                                String url = AdsPreferences.getSponsorAds(appContext).get(2).getClickAdToGo();
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                            } catch (ActivityNotFoundException anfe) {
                                // The toast is shown when no installed app can handle ACTION_VIEW
                                // for the sponsor URL.
                                Toast.makeText(appContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else {
                    // The sponsor entry exists but is switched off, so the network chain runs
                    // instead.
                    bannerImage.setVisibility(View.GONE);
                    if (AdsPreferences.isFacebookAdsShow()&&AdsPreferences.getFacebookAds(appContext).get(1).getIsAdShow())
                        showFacebookBanner();
                    else if (AdsPreferences.isAdmobAdsShow()&&AdsPreferences.getAdmobAds(appContext).get(1).getIsAdShow())
                        showAdmobBanner();
                    else if (AdsPreferences.isStartAppAdsShow()){
                        LinearLayout adContainer = findViewById(R.id.layout_banner_bottom);
                        showStartAppBanner(adContainer);
                    }
                }
            }else {
                // The sponsor list is null or empty, so the same network chain runs.
                bannerImage.setVisibility(View.GONE);
                if (AdsPreferences.isFacebookAdsShow()&&AdsPreferences.getFacebookAds(appContext).get(1).getIsAdShow())
                    showFacebookBanner();
                else if (AdsPreferences.isAdmobAdsShow()&&AdsPreferences.getAdmobAds(appContext).get(1).getIsAdShow())
                    showAdmobBanner();
                else if (AdsPreferences.isStartAppAdsShow()){
                    LinearLayout adContainer = findViewById(R.id.layout_banner_bottom);
                    showStartAppBanner(adContainer);
                }
            }
        } else {
            // Sponsor ads are off altogether, so the same network chain runs.
            bannerImage.setVisibility(View.GONE);
            if (AdsPreferences.isFacebookAdsShow()&&AdsPreferences.getFacebookAds(appContext).get(1).getIsAdShow())
                showFacebookBanner();
            else if (AdsPreferences.isAdmobAdsShow()&&AdsPreferences.getAdmobAds(appContext).get(1).getIsAdShow())
                showAdmobBanner();
            else if (AdsPreferences.isStartAppAdsShow()){
                LinearLayout adContainer = findViewById(R.id.layout_banner_bottom);
                showStartAppBanner(adContainer);
            }
        }
        // The three node names come from string resources. These references must be set before
        // loadData runs, because loadData and both fetch methods use them directly.
        appSettingsRef = FirebaseDatabase.getInstance().getReference(getString(R.string.firebase_db_name_app_settings));
        appDetailsRef = FirebaseDatabase.getInstance().getReference(getString(R.string.firebase_db_name_app_details));
        categoryRef = FirebaseDatabase.getInstance().getReference(getString(R.string.firebase_db_name_category));
        // Item taps are handled by CategoryItemClickListener, which is given this activity.
        categoryListView.setOnItemClickListener(new CategoryItemClickListener(this));
        loadData();
    }

    public final void loadData(){

        // When online, shows the spinner and the loading text, then starts the stage named by
        // loadSource. When offline, shows the retry button and a check-your-connection message
        // instead.
        if (AdsPreferences.isNetworkConnected(getApplicationContext())) {
            listLayout.setVisibility(View.GONE);
            findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.notification_text)).setText("Loading\n Please wait...");
            findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
            if (loadSource == 1) {
                if (AdsPreferences.isNetworkConnected(getApplicationContext())){
                    // Detaching the old settings listener first keeps a retry from leaving two
                    // listeners on the node, each reacting to every change.
                    if(appSettingsListener!=null)
                        appSettingsRef.removeEventListener(appSettingsListener);
                    appSettingsListener= new CategorySettingsListener(CategoryActivity.this);
                    // The listener stays attached and fires on every later change to the settings
                    // node. It is removed in onDestroy, or here when a retry attaches a new one.
                    appSettingsRef.addValueEventListener(appSettingsListener);
                }
                else {
                    loadSource = 1;
                    loadData();
                }
            } else if (loadSource == 2) {
                // Stages 2 and 3 reuse the settings loaded in stage 1. If appSettings is null, the
                // loading view stays up and no request is made.
                if (appSettings != null) {
                    fetchCategories(appSettings);
                }
            } else if (loadSource == 3) {
                if (appSettings != null) {
                    fetchAppDetails(appSettings);
                }
            }
        } else {
            listLayout.setVisibility(View.GONE);
            findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            findViewById(R.id.retry).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.notification_text)).setText(getString(R.string.please_check_connection_retry));
            findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
        }
        // The retry handler is attached on every call, replacing the previous one. It hides the
        // button and calls loadData again through reloadActivity, which resumes at whatever stage
        // loadSource names.
        findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.retry).setVisibility(View.GONE);
                reloadActivity(CategoryActivity.this);
            }
        });
    }

    /**
     * Preloads each network's interstitial independently when it is not already loaded and its
     * flags allow it. AdMob and Facebook also need entry 6 of their lists to have isAdShow set. It
     * is called from onCreate, after each interstitial closes and after applyAppDetails, so a
     * fresh ad is requested for the next tap.
     */
    public void loadInterstitialAds() {
        if(admobInterstitial!=null) {
            if (!admobInterstitial.isLoaded()) {
                if (AdsPreferences.isAdmobAdsShow()) {
                    if(AdsPreferences.getAdmobAds(appContext).get(6).getIsAdShow())
                        admobInterstitial.loadAd(adRequest);
                }
            }
        }

        if(facebookInterstitial!=null) {
            if (!facebookInterstitial.isAdLoaded()) {
                if (AdsPreferences.isFacebookAdsShow()) {
                    if(AdsPreferences.getFacebookAds(appContext).get(6).getIsAdShow())
                        facebookInterstitial.loadAd();
                }
            }
        }
        if(startAppAd!=null) {
            if (!startAppAd.isReady()) {
                if (AdsPreferences.isStartAppAdsShow()) {
                    // AUTOMATIC lets the StartApp SDK choose the interstitial format itself.
                    startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
                }
            }
        }
    }

    /**
     * Hides the AdMob banner view and adds the Facebook banner to the bottom container. If it
     * fails, AdMob is tried next and StartApp after that, using the same flags as onCreate.
     */
    public final void showFacebookBanner() {
        admobBanner.setVisibility(View.GONE);
        LinearLayout layout = findViewById(R.id.layout_banner_bottom);
        layout.addView(facebookBanner);

        facebookBanner.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (AdsPreferences.isAdmobAdsShow()&&AdsPreferences.getAdmobAds(appContext).get(1).getIsAdShow())
                    showAdmobBanner();
                else if (AdsPreferences.isStartAppAdsShow()){
                    LinearLayout adContainer = findViewById(R.id.layout_banner_bottom);
                    showStartAppBanner(adContainer);
                }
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
        });
        // The listener is set before loading, so a load error reaches the fallback in onError.
        facebookBanner.loadAd();
    }

    /**
     * Makes the AdMob banner visible and loads it into the bottom container. A load failure adds a
     * StartApp banner to the same container when StartApp ads are allowed.
     */
    public void showAdmobBanner() {
        admobBanner.setVisibility(View.VISIBLE);
        // Declared final so the failure callback can add the StartApp banner to this same
        // container.
        final LinearLayout layout = findViewById(R.id.layout_banner_bottom);
        admobBanner.loadAd(adRequest);
        admobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (AdsPreferences.isStartAppAdsShow()){
                    showStartAppBanner(layout);
                }
            }
        });
        layout.addView(admobBanner);
    }

    /**
     * Creates a new StartApp Banner on every call and appends it at its natural size to the given
     * layout. Each call adds one more view to that layout.
     */
    public void showStartAppBanner(LinearLayout linearLayout) {
        Banner startAppBanner = new Banner(appContext);
        LinearLayout.LayoutParams bannerParameters =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(startAppBanner, bannerParameters);
    }

    /**
     * When the AdMob interstitial is loaded, a close listener is set that preloads the next ads
     * and then opens the chosen category, and the ad is shown. When it is not loaded, nothing
     * happens here, and the category is not opened by this method.
     */
    public void showAdmobInterstitial() {
        if (admobInterstitial != null&& admobInterstitial.isLoaded()) {
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadInterstitialAds();
                    openCategoryTarget();
                }
            });
        }
        if (admobInterstitial != null&& admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    /**
     * Shows StartApp only when it is ready, the network is up and AdsPreferences.isStartAppAdsShow() allows it. Otherwise the
     * category opens at once. Both the hidden and not-displayed callbacks open the category, so
     * the user moves on either way.
     */
    public void showStartAppAd(){
        if (startAppAd != null&&startAppAd.isNetworkAvailable()&& startAppAd.isReady()&&AdsPreferences.isStartAppAdsShow()) {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                    openCategoryTarget();
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                    openCategoryTarget();
                }
            });
            // Preloading starts right after showAd so other networks can get ready while this ad
            // is on screen; the category opens from the hidden or not-displayed callback.
            loadInterstitialAds();
        }
        else {
            // Preloading runs before the category opens, so the request is already under way when
            // the user comes back.
            loadInterstitialAds();
            openCategoryTarget();
        }
    }

    @Override
    public void onClick(View v) {
        // The rating icon first tries the store app through a market: URI, then the store web
        // page, then a toast. The share icon sends plain text plus this app's store link through a
        // chooser.
        switch (v.getId()) {
            case R.id.imageViewRating:
                String packageName = getPackageName();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(appContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.imageViewShare:
                String shareMessage = getString(R.string.sharing_text);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                share.putExtra(Intent.EXTRA_TEXT,
                        shareMessage + "\n\n Using: https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(share, "Share link!"));
                break;
        }
    }

    /**
     * Items at selectedIndex marked as sponsor ads open their click URL with ACTION_VIEW; Play
     * Store and other links differ only in the toast shown on failure. Other items open
     * SubCategoryActivity when getIsSubCategory is true, and EventsActivity otherwise.
     * selectedIndex must be inside categories, and appSettings must be set for the auth keys.
     */
    public  void openCategoryTarget(){
        if (categories != null && categories.size() > 0 && categories.get(selectedIndex) != null && categories.get(selectedIndex).getIsSponsorAd()) {
            if (categories.get(selectedIndex).getSponsorAdClickUrl().startsWith("https://play.google.com")) {
                try {
                    Intent share = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(categories.get(selectedIndex).getSponsorAdClickUrl()));
                    startActivity(share);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(appContext, " You don't have playstore application to open this app.", Toast.LENGTH_LONG).show();
                }
            } else {
                try {
                    String url = categories.get(selectedIndex).getSponsorAdClickUrl();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(appContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            if (categories != null && categories.size() > 0) {
                Intent intent;
                if (categories.get(selectedIndex).getIsSubCategory()) {
                    intent = new Intent(getApplicationContext(), SubCategoryActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), EventsActivity.class);
                }
                // The category travels as Gson JSON together with both auth keys. For example,
                // with selectedIndex 2 and item 2 a sub-category, SubCategoryActivity receives
                // item 2's JSON under "categoryObject".
                intent.putExtra("categoryObject", new Gson().toJson(categories.get(selectedIndex)));
                intent.putExtra("authKey1", appSettings.getAppAuthKey1());
                intent.putExtra("authKey2", appSettings.getAppAuthKey2());
                startActivity(intent);
            }
        }
    }

    /**
     * Hands the restored bundle to StartAppAd before the framework restores the views, so the ad
     * object gets its saved state back.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if(startAppAd!=null){
            startAppAd.onRestoreInstanceState(savedInstanceState);}
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Adds StartAppAd's state after the framework has saved its own, so both are kept in the same
     * bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(startAppAd!=null){
            startAppAd.onSaveInstanceState(outState);}
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * A closed Facebook interstitial triggers a preload for the next tap, then opens the category
     * the user picked.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        loadInterstitialAds();
        openCategoryTarget();
    }

    /**
     * A Facebook interstitial error is ignored here; no category is opened from this callback.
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared when the screen is no longer visible, so applyAppDetails skips showing dialogs
        // then.
        isResumed=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again once the screen is in the foreground, which re-enables dialogs in
        // applyAppDetails.
        isResumed=true;
    }

    /**
     * Items with getIsItemShow false are hidden. Items with getIsDatabaseClear true trigger AdsPreferences.removeJson
     * and removeDbVersion for their id, whether shown or not.
     */
    public void showCategories(List<CategoryList> items) {
        // A new list is built on each call, so every onDataChange fully replaces what is shown
        // instead of appending to it.
        filteredCategories = new ArrayList<>();
        for (int i = 0; i<items.size(); i++) {
            if (items.get(i).getIsItemShow())
                filteredCategories.add(items.get(i));
            if (items.get(i).getIsDatabaseClear()) {
                AdsPreferences.removeJson(items.get(i).getCategoryId());
                AdsPreferences.removeDbVersion(items.get(i).getCategoryId());
            }
        }

        // Swaps the loading or error panel for the list now that data has arrived.
        listLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.no_data_internet_layout).setVisibility(View.GONE);

        categoryAdapter = new CategoryAdapter(filteredCategories, getApplicationContext());

        categoryListView.setAdapter(categoryAdapter);

        // Posted only while selectedIndex is below the shown count, so a list with every item
        // hidden posts nothing. Both events carry the same category.
        if (selectedIndex < filteredCategories.size()) {
            EventBus.getDefault().post(new CategoryEvent(filteredCategories.get(selectedIndex)));
            EventBus.getDefault().post(new CategorySelectedEvent(filteredCategories.get(selectedIndex)));
        }

        // Category display always leads into the app-details stage, so details load after
        // categories on every load.
        checkAppDetails();
    }

    /**
     * Decides between the network and the cache for app details. When caching is off, or the
     * remote version is higher than the stored "AppDetailsDbVersion" (0.0 if never stored),
     * details are fetched. For example, remote 2.0 against stored 1.0 fetches, while 2.0 against
     * 2.0 reads the cache, and only when appDetails is still null.
     */
    public void checkAppDetails() {
        if (!appSettings.getIsAppDetailsDatabaseSave()) {
            fetchAppDetails(appSettings);
        } else {
            if (appSettings.getAppDetailsDatabaseVersion() > AdsPreferences.prefs.getFloat("AppDetailsDbVersion", 0.0F)) {
                fetchAppDetails(appSettings);
            }   else if(appDetails==null){
                applyAppDetails(AdsPreferences.getAppDetails(appContext, appSettings.getAppAuthKey1(), appSettings.getAppAuthKey2()));
            }
        }
    }

    /**
     * When the settings ask for caching, the listener detaches itself on the first value, making
     * it one-shot, and the result is stored with its version. Otherwise it stays attached and
     * every remote change is applied again through applyAppDetails. Offline, it sets stage 3 and
     * calls loadData, which shows the retry view if still offline.
     */
    public void fetchAppDetails(final AppSettings setting) {
        if (AdsPreferences.isNetworkConnected(getApplicationContext())) {
            if(appDetailsListener!=null)
                appDetailsRef.removeEventListener(appDetailsListener);
            appDetailsListener=new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    fetchedAppDetails = dataSnapshot.getValue(AppDetails.class);
                    if (setting.getIsAppDetailsDatabaseSave()) {
                        if(appDetailsListener!=null)
                            appDetailsRef.removeEventListener(appDetailsListener);
                        AdsPreferences.saveAppDetails(appContext, fetchedAppDetails, setting.getAppAuthKey1(), setting.getAppAuthKey2());
                        // The version is stored only after the details themselves, so
                        // checkAppDetails reads the cache only once both are written.
                        AdsPreferences.editor.putFloat("AppDetailsDbVersion", setting.getAppDetailsDatabaseVersion());
                        AdsPreferences.editor.commit();
                    }
                    applyAppDetails(fetchedAppDetails);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Marking stage 3 makes a retry resume at app details and not reload settings
                    // or categories. The error message is shown on screen and also posted through
                    // two EventBus events.
                    loadSource = 3;
                    listLayout.setVisibility(View.GONE);
                    findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    findViewById(R.id.retry).setVisibility(View.VISIBLE);
                    if (databaseError != null) {
                        ((TextView) findViewById(R.id.notification_text)).setText(databaseError.getMessage());
                        EventBus.getDefault().post(new LoadErrorEvent(databaseError.getMessage()));
                        EventBus.getDefault().post(new LoadErrorMessageEvent(databaseError.getMessage()));
                    }
                    findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
                }
            };
            appDetailsRef.addValueEventListener(appDetailsListener);
        } else {
            loadSource = 3;
            loadData();
        }
    }

    /**
     * Works like fetchAppDetails for the category node. When caching is on, the listener is
     * one-shot and the list is stored encrypted with its version; otherwise later changes
     * re-render the list. A cancel or offline state sets stage 2 for the retry, and, unlike app
     * details, posts no EventBus error.
     */
    public void fetchCategories(final AppSettings setting) {
        if (AdsPreferences.isNetworkConnected(getApplicationContext())) {
            if(categoryListener!=null)
                categoryRef.removeEventListener(categoryListener);
            categoryListener=new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The anonymous GenericTypeIndicator subclass keeps the List<CategoryList>
                    // type at runtime so Firebase can decode the snapshot into a typed list.
                    GenericTypeIndicator<List<CategoryList>> listType = new GenericTypeIndicator<List<CategoryList>>() {};
                    // This local list is separate from the categories field that
                    // openCategoryTarget reads; only showCategories receives it.
                    List<CategoryList> categories = dataSnapshot.getValue(listType);
                    if (setting.getIsCategoryDatabaseSave()) {
                        if(categoryListener!=null)
                            categoryRef.removeEventListener(categoryListener);
                        String appAuthKey1 = setting.getAppAuthKey1();
                        String appAuthKey2 = setting.getAppAuthKey2();
                        // The plain concatenation of both keys is the fallback used if either
                        // KeyEncoder.encode call throws.
                        String key = appAuthKey1 + appAuthKey2;
                        try {
                            key = KeyEncoder.encode(appAuthKey1) + KeyEncoder.encode(appAuthKey2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The list is serialised with Gson and encrypted with the derived key
                        // before being stored under "jsonCategoryList". Its version goes under
                        // "categoryListDbVersion" and is committed separately.
                        String categoryJson = AppDetailsCipher.encrypt(new Gson().toJson(categories), key);
                        AdsPreferences.editor.putString("jsonCategoryList", categoryJson);
                        AdsPreferences.editor.commit();
                        AdsPreferences.editor.putFloat("categoryListDbVersion", setting.getCategoryDatabaseVersion());
                        AdsPreferences.editor.commit();
                    }
                    showCategories(categories);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    loadSource = 2;
                    listLayout.setVisibility(View.GONE);
                    findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    findViewById(R.id.retry).setVisibility(View.VISIBLE);
                    if (databaseError != null) {
                        ((TextView) findViewById(R.id.notification_text)).setText(databaseError.getMessage());
                    }
                    findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
                }
            };
            categoryRef.addValueEventListener(categoryListener);
        } else {
            loadSource = 2;
            loadData();
        }
    }

    /**
     * A null argument is ignored. Otherwise the details become appDetails, each ad setting is
     * written to AdsPreferences and committed one by one, stripped subscribers are notified over
     * EventBus, and up to three dialogs may be shown: suspension, package mismatch and minimum
     * version.
     */
    public void applyAppDetails(final AppDetails appDetail) {
        if (appDetail != null) {
            appDetails = appDetail;
            AdsPreferences.editor.putBoolean("isAdsInterval", appDetail.getIsAdsInterval());
            AdsPreferences.editor.commit();
            // The interval time is written only when intervals are on, so when they are off the
            // last stored time stays in place.
            if (appDetail.getIsAdsInterval()) {
                AdsPreferences.editor.putInt("admobIntervalTime", appDetail.getAdsIntervalTime());
                AdsPreferences.editor.commit();
            }
            AdsPreferences.editor.putBoolean("isAdmobOnline", appDetail.getIsAdmobOnline());
            AdsPreferences.editor.commit();
            AdsPreferences.editor.putBoolean("isFacebookOnline", appDetail.getIsFacebookOnline());
            AdsPreferences.editor.commit();
            AdsPreferences.editor.putBoolean("isStartAppOnline", appDetail.getIsStartAppOnline());
            AdsPreferences.editor.commit();

            // App ids are written only for networks marked online, so an offline network keeps
            // whatever id was stored before.
            if (appDetail.getIsAdmobOnline()) {
                AdsPreferences.editor.putString("admobAppId", appDetail.getAdmobAppId());
                AdsPreferences.editor.commit();
            }
            AdsPreferences.editor.putString("admobAdsList", new Gson().toJson(appDetail.getAdmobAds()));
            AdsPreferences.editor.commit();

            if (appDetail.getIsFacebookOnline()) {
                AdsPreferences.editor.putString("facebookAppId", appDetail.getFacebookAppId());
                AdsPreferences.editor.commit();
            }
            AdsPreferences.editor.putString("facebookAdsList", new Gson().toJson(appDetail.getFacebookAds()));
            AdsPreferences.editor.commit();

            AdsPreferences.editor.putBoolean("isSponsorAds", appDetail.getIsSponsorAdsShow());
            AdsPreferences.editor.commit();
            // The sponsor list is stored when sponsor ads are shown and removed when they are not,
            // so onCreate never sees a stale list after sponsors are switched off.
            if (appDetail.getIsSponsorAdsShow()) {
                AdsPreferences.editor.putString("sponsorAdsList", new Gson().toJson(appDetail.getSponsorAdsList()));
                AdsPreferences.editor.commit();
            } else if (AdsPreferences.prefs.contains("sponsorAdsList")) {
                AdsPreferences.editor.remove("sponsorAdsList");
                AdsPreferences.editor.commit();
            }

            if (appDetail.getIsStartAppOnline()) {
                AdsPreferences.editor.putString("startAppId", appDetail.getStartAppId());
                AdsPreferences.editor.commit();
            }
            AdsPreferences.editor.putBoolean("isAdmobAdsShow", appDetail.getIsAdmobAdsShow());
            AdsPreferences.editor.commit();
            AdsPreferences.editor.putBoolean("isFacebookAdsShow", appDetail.getIsFacebookAdsShow());
            AdsPreferences.editor.commit();
            AdsPreferences.editor.putBoolean("isStartAppAdsShow", appDetail.getIsStartAppAdsShow());
            AdsPreferences.editor.commit();
            AdsPreferences.editor.putBoolean("isBannerPlayer", appDetail.getIsBannerPlayer());
            AdsPreferences.editor.commit();

            // appDetails and appDetail are the same object, so these lines also clear the lists on
            // the argument. That is why the lists are serialised into preferences above before
            // this point; subscribers receive the details without them.
            appDetails.setAdmobAds(null);
            appDetails.setFacebookAds(null);
            appDetails.setSponsorAdsList(null);
            EventBus.getDefault().post(new AppDetailsEvent(appDetails));
            EventBus.getDefault().post(new AppDetailsDataEvent(appDetails));

            // When the app is suspended, a dialog points to getNewAppPackage in the store. If
            // getIsMessageDialogDismiss is false, the dialog cannot be cancelled and both buttons
            // finish the activity after acting.
            if (appDetail.getSuspendApp()) {
                String messageText = appDetail.getSuspendAppMessage();
                AlertDialog.Builder updateDialogBuilder = new AlertDialog.Builder(appContext, R.style.MyDialogTheme)
                        .setTitle(getString(R.string.install_our_new_app))
                        .setMessage(messageText)
                        .setIcon(R.drawable.download)
                        .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appDetail.getNewAppPackage()));
                                    startActivity(intent);

                                } catch (ActivityNotFoundException anfe) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appDetail.getNewAppPackage()));
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException a) {
                                        Toast.makeText(appContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                                    }
                                }
                                // The dialog is dismissed only while the activity is not
                                // finishing, so it is not torn down twice during shutdown.
                                if (dialog != null && !isFinishing())
                                    dialog.dismiss();
                                if (!appDetail.getIsMessageDialogDismiss())
                                    finish();
                            }
                        })
                        .setNegativeButton(R.string.install_exit, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null && !isFinishing())
                                    dialog.dismiss();
                                if (!appDetail.getIsMessageDialogDismiss())
                                    finish();
                            }
                        });
                // Cancelability follows getIsMessageDialogDismiss: back or outside taps close the
                // dialog only when the server allows it.
                if (appDetail.getIsMessageDialogDismiss())
                    updateDialogBuilder.setCancelable(true);
                else
                    updateDialogBuilder.setCancelable(false);
                messageDialog = updateDialogBuilder.create();
                // The dialog is shown only while the activity is live and resumed.
                // BadTokenException is caught for the case where the window is already gone when
                // the callback arrives.
                if (messageDialog != null && !isFinishing() && isResumed) {
                    try {
                        messageDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
             }
            // When the package named in the details differs from this app's package, the same
            // install prompt appears with the suspension message text. The builder's earlier
            // setCancelable(false) is overridden below by getIsMessageDialogDismiss.
            if (!appDetail.getOurAppPackage().equals(getPackageName())) {
                String messageText = appDetail.getSuspendAppMessage();
                AlertDialog.Builder updateDialogBuilder = new AlertDialog.Builder(appContext, R.style.MyDialogTheme)
                        .setTitle(getString(R.string.install_our_new_app))
                        .setMessage(messageText)
                        .setCancelable(false)
                        .setIcon(R.drawable.download)
                        .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appDetail.getNewAppPackage()));
                                    startActivity(intent);
                                } catch (ActivityNotFoundException anfe) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("https://play.google.com/store/apps/details?id=" + appDetail.getNewAppPackage()));
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException a) {
                                        Toast.makeText(appContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                                    }
                                }
                                if (dialog != null && !isFinishing())
                                    dialog.dismiss();
                                if (!appDetail.getIsMessageDialogDismiss())
                                    finish();
                            }
                        })
                        .setNegativeButton(R.string.install_exit, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null && !isFinishing())
                                    dialog.dismiss();
                                if (!appDetail.getIsMessageDialogDismiss())
                                    finish();
                            }
                        });
                if (appDetail.getIsMessageDialogDismiss())
                    updateDialogBuilder.setCancelable(true);
                else
                    updateDialogBuilder.setCancelable(false);
                // Each dialog replaces the messageDialog reference, so only the latest one is
                // tracked for onDestroy.
                messageDialog = updateDialogBuilder.create();
                if (messageDialog != null && !isFinishing() && isResumed) {
                    try{
                        messageDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Shows a forced-update prompt when the server minimum exceeds this build. For
            // example, a minimum of 12 with versionCode 10 shows it, while versionCode 12 does
            // not. The update button opens this app's own store listing.
            if (versionCode != 0 && appDetail.getMinimumVersionSupport() > versionCode) {
                String messageText = getString(R.string.application_is_expired);
                AlertDialog.Builder updateDialogBuilder = new AlertDialog.Builder(appContext, R.style.MyDialogTheme)
                        .setTitle(getString(R.string.update_your_app))
                        .setMessage(messageText)
                        .setCancelable(false)
                        .setIcon(R.drawable.download)
                        .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                final String appPackageName = getPackageName();
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                                    startActivity(intent);
                                } catch (ActivityNotFoundException anfe) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW,  Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException a) {
                                        Toast.makeText(appContext, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                                    }
                                }
                                if (dialog != null && !isFinishing())
                                    dialog.dismiss();
                                if (!appDetail.getIsMessageDialogDismiss())
                                    finish();
                            }
                        })
                        .setNegativeButton(R.string.offerapp_expiry_exit_txt, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                if (dialog != null && !isFinishing())
                                    dialog.dismiss();
                                if (!appDetail.getIsMessageDialogDismiss())
                                    finish();
                            }
                        });
                if (appDetail.getIsMessageDialogDismiss())
                    updateDialogBuilder.setCancelable(true);
                else
                    updateDialogBuilder.setCancelable(false);
                messageDialog = updateDialogBuilder.create();
                if (messageDialog != null && !isFinishing() && isResumed){
                    try{
                        messageDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }

            }
            // Runs again after the ad flags above have been stored, so the interstitial loading
            // sees the settings just written.
            loadInterstitialAds();
        }
    }

    /**
     * Dismissing a showing dialog avoids leaking its window. Detaching all three listeners stops
     * database callbacks from touching this activity's views after it is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageDialog != null&&messageDialog.isShowing() ) {
            messageDialog.dismiss();
        }

        if(appSettingsListener!=null)
            appSettingsRef.removeEventListener(appSettingsListener);
        if(categoryListener!=null)
            categoryRef.removeEventListener(categoryListener);
        if(appDetailsListener!=null)
            appDetailsRef.removeEventListener(appDetailsListener);
    }

    /**
     * Static helper used by the retry button. It calls loadData on the given instance, which
     * resumes at the current loadSource stage, and does not recreate the activity.
     */
    public static void reloadActivity(CategoryActivity activity) {
        activity.loadData();
    }
}

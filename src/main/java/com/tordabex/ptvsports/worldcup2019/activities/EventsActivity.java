package com.tordabex.ptvsports.worldcup2019.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import ui.adapters.EventAdapter;
import app.ui.listeners.EventsItemClickListener;
import app.ui.listeners.EventsNetworkCallback;
import com.app.sports.core.network.IpErrorListener;
import com.app.sports.core.network.IpResponseListener;
import com.app.sports.core.network.RequestHelper;
import app.sports.stream.core.common.AppDetailsEvent;
import app.sports.stream.core.common.CategoryEvent;
import app.sports.stream.core.common.LoadErrorEvent;
import com.app.sports.core.util.EventListType;
import app.util.KeyEncoder;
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
import com.tordabex.ptvsports.worldcup2019.model.AppDetails;
import com.tordabex.ptvsports.worldcup2019.model.CategoryList;
import com.tordabex.ptvsports.worldcup2019.model.EventCustomModel;
import com.tordabex.ptvsports.worldcup2019.model.EventList;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import common.util.AdsPreferences;
import crypto.AppDetailsCipher;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the events of one category passed as JSON in the "categoryObject" extra, with keys in
 * "authKey1" and "authKey2". Events load from Firebase or from an encrypted local cache, an
 * interstitial may show before playback, and typing filters the list.
 */
public class EventsActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener, InterstitialAdListener {

    public AdView admobBanner;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public AdRequest adRequest;
    public InterstitialAd facebookInterstitial;

    public com.facebook.ads.AdView facebookBanner;
    public ImageView sponsorBannerImage;
    public ImageView ratingImage;
    public TextView titleText;
    public ImageView shareImage;
    public EditText searchEditText;
    public LinearLayout listLayout;
    public ListView eventListView;
    public EventAdapter eventAdapter;
    public AlertDialog expiryDialog;

    public ProgressDialog progressDialog;
    public DatabaseReference databaseReference;
    public ValueEventListener valueEventListener;
    public ArrayList<EventCustomModel> filteredEvents, allEvents;
    public Context context;
    public AppDetails appDetails;
    public CategoryList category;
    public int currentEventIndex;
    public String categoryJson;
    public String authKey1, authKey2;
    public int versionCode;
    public String ipCheckUrl, categoryId;
    public boolean isHdQuality = false;
    public boolean isCheckIp;
    public boolean isActive = true;

    public StartAppAd startAppAd;

    /**
     * isCheckIp remembers the mode so that Retry repeats the same request. When AdsPreferences.isNetworkConnected(...)
     * is false, the connection message and the Retry button are shown instead.
     */
    public final void checkConnectionAndLoad(final boolean isCheckIp) {
        this.isCheckIp = isCheckIp;
        if (AdsPreferences.isNetworkConnected(getApplicationContext())) {
            listLayout.setVisibility(View.GONE);

            findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);


            ((TextView) findViewById(R.id.notification_text)).setText("Loading\n Please wait...");
            findViewById(R.id.notification_text).setVisibility(View.VISIBLE);

            // Call the IP address API first when requested; otherwise load the events directly.
            if (isCheckIp) {
                RequestHelper requestHelper = new RequestHelper(context, new EventsNetworkCallback(EventsActivity.this));
                StringRequest stringRequest = new StringRequest(Request.Method.GET, ipCheckUrl, new IpResponseListener(requestHelper), new IpErrorListener(requestHelper));

                // A 15 s timeout with 0 retries means a single attempt; the backoff multiplier has
                // no effect without retries.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // Create and start the helper's request queue on first use.
                if (requestHelper.requestQueue == null) {
                    Context helperContext = requestHelper.context;
                    BasicNetwork network = new BasicNetwork(new HurlStack());
                    // The queue caches responses in a "volley" folder under the helper context's
                    // cache directory. It is started before the first request is added.
                    File cacheDir = new File(helperContext.getCacheDir(), "volley");
                    RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);
                    requestQueue.start();
                    requestHelper.requestQueue = requestQueue;
                }
                requestHelper.requestQueue.add(stringRequest);
            } else {
                loadCachedEvents(true);

                // The item click listener is attached only on this path; the IP-check path does
                // not set it here.
                eventListView.setOnItemClickListener(new EventsItemClickListener(EventsActivity.this));
            }
        } else {
            listLayout.setVisibility(View.GONE);
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.retry).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.notification_text))
                    .setText(getString(R.string.please_check_connection_retry));
            findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
        }

        // The listener is re-bound on every call. It hides the button and reruns with the last
        // mode.
        findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.retry).setVisibility(View.GONE);
                checkConnectionAndLoad(isCheckIp);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // FLAG_SECURE blocks screenshots and showing the window on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.events_activity);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = this;

        categoryJson = getIntent().getStringExtra("categoryObject");
        authKey1 = getIntent().getStringExtra("authKey1");
        authKey2 = getIntent().getStringExtra("authKey2");

        // Gson returns null for a null string, so a missing extra finishes the activity below.
        category = new Gson().fromJson(categoryJson, CategoryList.class);
        appDetails = AdsPreferences.getAppDetails(context, authKey1, authKey2);

        // return stops onCreate here, so no views, ads or Firebase reference are set up.
        if (category == null || appDetails == null) {
            finish();
            return;
        }

        categoryId = category.getCategoryId();

        handleAppDetails(appDetails);

        isCheckIp = false;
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
        eventListView = findViewById(R.id.list);
        sponsorBannerImage = findViewById(R.id.imageView_banner_bottom);
        titleText = findViewById(R.id.textView_title);
        searchEditText = findViewById(R.id.editText_channle_list);
        titleText.setText(category.getCategoryName());

        ratingImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        searchEditText.addTextChangedListener(this);

        adRequest = new AdRequest.Builder().build();
        admobBanner = new AdView(context);
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        admobBanner.setAdSize(AdSize.BANNER);

        // Throughout this class, index 3 of the remote ad lists is the banner slot and index 8 is
        // the interstitial slot.
        if (AdsPreferences.isAdmobOnline()) {
            admobBanner.setAdUnitId(AdsPreferences.getAdmobAds(context).get(3).getAdUId());
            admobInterstitial.setAdUnitId(AdsPreferences.getAdmobAds(context).get(8).getAdUId());
        } else {
            admobBanner.setAdUnitId("ADMOB_BANNER_AD_UNIT_ID");
            admobInterstitial.setAdUnitId("ADMOB_INTERSTITIAL_AD_UNIT_ID");
        }
        if (AdsPreferences.isFacebookOnline()) {
            facebookBanner = new com.facebook.ads.AdView(context, AdsPreferences.getFacebookAds(context).get(3).getAdUId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            facebookInterstitial = new InterstitialAd(this, AdsPreferences.getFacebookAds(context).get(8).getAdUId());
        } else {
            facebookBanner = new com.facebook.ads.AdView(context, getString(R.string.fb_banner_event), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            facebookInterstitial = new InterstitialAd(this, getString(R.string.fb_interstitial_event));
        }
        // This activity receives the Facebook interstitial callbacks; onInterstitialDismissed
        // starts playback.
        facebookInterstitial.setAdListener(this);
        startAppAd = new StartAppAd(context);


        // Preloads the interstitials so one may be ready by the time an event is chosen.
        loadInterstitialAds();

        // The sponsor image (index 4 of AdsPreferences.getSponsorAds) is shown only when every check passes; the null and
        // size checks short-circuit before get(4) is read. Otherwise the fallback order is
        // Facebook, then AdMob, then StartApp.
        if (!AdsPreferences.isSponsorAds() || AdsPreferences.getSponsorAds(context) == null ||
                AdsPreferences.getSponsorAds(context).size() <= 0 || !AdsPreferences.getSponsorAds(context).get(4).getIsAdShow()) {
            sponsorBannerImage.setVisibility(View.GONE);
            if (AdsPreferences.isFacebookAdsShow() && AdsPreferences.getFacebookAds(context).get(3).getIsAdShow()) {
                showFacebookBanner();
            } else if (AdsPreferences.isAdmobAdsShow() && AdsPreferences.getAdmobAds(context).get(3).getIsAdShow()) {
                showAdmobBanner();
            } else if (AdsPreferences.isStartAppAdsShow()) {
                addStartAppBanner(findViewById(R.id.layout_banner_bottom));
            }
        } else {
            sponsorBannerImage.setVisibility(View.VISIBLE);

            RequestBuilder<Drawable> request = Glide.with(context).load(AdsPreferences.getSponsorAds(context).get(4).getAdUrlImage());
            request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    sponsorBannerImage.setVisibility(View.GONE);
                    if (AdsPreferences.isFacebookAdsShow() && AdsPreferences.getFacebookAds(context).get(3).getIsAdShow()) {
                        showFacebookBanner();
                    } else if (AdsPreferences.isAdmobAdsShow() && AdsPreferences.getAdmobAds(context).get(3).getIsAdShow()) {
                        showAdmobBanner();
                    } else if (AdsPreferences.isStartAppAdsShow()) {
                        addStartAppBanner(findViewById(R.id.layout_banner_bottom));
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide set the drawable into the image view.
                    return false;
                }
            });
            request.into(sponsorBannerImage);
            sponsorBannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String sponsorClickUrl = AdsPreferences.getSponsorAds(context).get(4).getClickAdToGo();

                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(sponsorClickUrl));

                        startActivity(webIntent);
                    } catch (ActivityNotFoundException e) {
                        // Raise on activity not found
                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }


        // The path is "<firebase_event_db_name>/<categoryId>". It must be set before
        // checkConnectionAndLoad, which can reach fetchEventsFromFirebase.
        databaseReference = FirebaseDatabase.getInstance().getReference(getString(R.string.firebase_event_db_name) + "/" + categoryId);

        // Starts without the IP check. populateEvents may call this again with true when the app
        // details ask for it.
        checkConnectionAndLoad(false);
    }


    /**
     * All subscribers run on the main thread because they touch views and dialogs. New app details
     * rerun every dialog check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChangeAppDetails(AppDetailsEvent event) {
        this.appDetails = event.appDetails;
        handleAppDetails(this.appDetails);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDatabaseErrorEvent(LoadErrorEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChangeCategories(CategoryEvent event) {
        // Passing false means a cached category is not reloaded; only a Firebase fetch can follow.
        this.category = event.category;
        loadCachedEvents(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialogs from outliving the activity's window.
        if (expiryDialog != null && expiryDialog.isShowing()) {
            expiryDialog.dismiss();
        }
        dismissProgressDialog();
        EventBus.getDefault().unregister(this);
        if (valueEventListener != null)
            databaseReference.removeEventListener(valueEventListener);
    }


    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * Preloads the next interstitial, then plays the event that was chosen before the ad.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        loadInterstitialAds();
        playSelectedEvent();
    }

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

    /**
     * Returns SHA-1 as 40 lower-case hex characters. ISO-8859-1 turns each char below 256 into one
     * byte, and characters outside that range become '?'. Java requires both SHA-1 and ISO-8859-1
     * to exist, so the checked exceptions are declared but not expected.
     */
    public static String sha1Hex(String data) throws NoSuchAlgorithmException, UnsupportedEncodingException {

        MessageDigest md = MessageDigest.getInstance("SHA-1");
        byte[] bytes = data.getBytes("iso-8859-1");
        md.update(bytes, 0, bytes.length);

        byte[] sha1hash = md.digest();

        // Lower-case hex, high nibble first.
        StringBuilder hexString = new StringBuilder();
        for (byte aSha1hash : sha1hash) {
            // A byte is sign-extended to int before the shift. Masking with 0x0F keeps only the
            // nibble: byte 0xA5 (-91) becomes 0xFFFFFFA5, >>> 4 gives 0x0FFFFFFA, and & 0x0F gives
            // 0xA.
            int halfbyte = (aSha1hash >>> 4) & 0x0F;
            int two_halfs = 0;

            // The loop body runs exactly twice, high nibble then low nibble. Byte 0xA5 therefore
            // appends "a5".
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9))
                    hexString.append((char) ('0' + halfbyte));
                else
                    hexString.append((char) ('a' + (halfbyte - 10)));

                halfbyte = aSha1hash & 0x0F;
            } while (two_halfs++ < 1);
        }
        return hexString.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Filters eventAdapter.events from eventAdapter.eventsCopy by a case-insensitive substring match on the
     * event name, using the default locale. An empty query restores every event. This relies on
     * the two lists being separate objects; if they were the same list, clear() would empty both.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (eventAdapter != null) {
            String query = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
            eventAdapter.events.clear();
            if (query.length() == 0) {
                eventAdapter.events.addAll(eventAdapter.eventsCopy);
            } else {
                for (EventCustomModel model : eventAdapter.eventsCopy) {
                    if (model.getEventName().toLowerCase(Locale.getDefault()).contains(query)) {
                        eventAdapter.events.add(model);
                    }
                }
            }
            eventAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Decides where the events come from. If the category is not saved locally, or its remote
     * database version is newer than the stored one, Firebase is used. Otherwise the encrypted
     * cache is read, but only when isOfflineLoad is true; with false nothing is loaded.
     */
    public void loadCachedEvents(boolean isOfflineLoad) {
        if (!category.getIsDatabaseSave()) {
            fetchEventsFromFirebase();
        } else {
            if (category.getDatabaseVersion() > AdsPreferences.getDbVersion(category.getCategoryId())) {
                fetchEventsFromFirebase();
            } else {
                if (isOfflineLoad) {
                    // The raw concatenation is the fallback key if encoding throws. The writer in
                    // fetchEventsFromFirebase derives its key the same way, and both sides must
                    // match for the cache to decode.
                    String key = authKey1 + authKey2;
                    try {
                        key = KeyEncoder.encode(authKey1) + KeyEncoder.encode(authKey2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The cache key is the category id followed by "Json", for example "12Json";
                    // the same key is written in onDataChange.
                    String eventsJson = AppDetailsCipher.decrypt(AdsPreferences.prefs.getString(category.getCategoryId() + "Json", ""), key);
                    List<EventList> eventList = new Gson().fromJson(eventsJson, new EventListType().getType());

                    populateEvents(eventList);
                }
            }
        }
    }

    /**
     * Does nothing when AdsPreferences.isNetworkConnected(...) is false, leaving the current screen as it is. The listener
     * keeps firing on every change for categories that are not saved locally, until the next fetch
     * replaces it, and each snapshot rebuilds the list.
     */
    public void fetchEventsFromFirebase() {
        if (AdsPreferences.isNetworkConnected(getApplicationContext())) {
            if (valueEventListener != null) {
                databaseReference.removeEventListener(valueEventListener);
            }
            valueEventListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    GenericTypeIndicator<List<EventList>> listType = new GenericTypeIndicator<List<EventList>>() {
                    };
                    List<EventList> eventList = dataSnapshot.getValue(listType);

                    // Saved categories need only one snapshot, so the listener removes itself,
                    // stores the encrypted JSON, and then records the version.
                    if (category.getIsDatabaseSave()) {
                        if (valueEventListener != null) {
                            databaseReference.removeEventListener(valueEventListener);
                        }
                        String key = authKey1 + authKey2;
                        try {
                            key = KeyEncoder.encode(authKey1) + KeyEncoder.encode(authKey2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String jsonString = AppDetailsCipher.encrypt(new Gson().toJson(eventList), key);
                        AdsPreferences.editor.putString(category.getCategoryId() + "Json", jsonString);
                        // commit() writes synchronously, so the cached JSON is in place before the
                        // version that marks it current is stored.
                        AdsPreferences.editor.commit();

                        // Recording this version makes the next loadCachedEvents read the cache
                        // instead of Firebase, until the category's databaseVersion increases.
                        AdsPreferences.putDbVersion(category.getCategoryId(), category.getDatabaseVersion());
                    }

                    populateEvents(eventList);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    listLayout.setVisibility(View.GONE);

                    findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
                    if (databaseError != null) {
                        ((TextView) findViewById(R.id.notification_text)).setText(databaseError.getMessage());
                    }
                    findViewById(R.id.retry).setVisibility(View.VISIBLE);
                }
            };

            databaseReference.addValueEventListener(valueEventListener);
        }
    }

    /**
     * Rebuilds the list from the snapshot and keeps only entries whose isItemShow is true. A null
     * list gives an empty adapter. Entries without a picture take the category picture, which
     * changes the passed-in objects.
     */
    public void populateEvents(List<EventList> eventLists) {
        filteredEvents = new ArrayList<>();

        if (eventLists != null) {
            for (int i = 0; i < eventLists.size(); i++) {
                if (eventLists.get(i).getIsItemShow()) {

                    if (eventLists.get(i).getEventPicUrl() == null || eventLists.get(i).getEventPicUrl().isEmpty()) {
                        eventLists.get(i).setEventPicUrl(category.getCategoryPicUrl());
                    }

                    if (eventLists.get(i).getIsTokenAdded()) {
                        filteredEvents.add(new EventCustomModel(
                                eventLists.get(i).getHdVideoUrl(),
                                eventLists.get(i).getSdVideoUrl(),
                                eventLists.get(i).getIsQualityAvailable(),
                                eventLists.get(i).getEventName(),
                                true,
                                eventLists.get(i).getIsExtractUrl(),
                                eventLists.get(i).getIsSponsorAd(),
                                eventLists.get(i).getSponsorAdClickUrl(),
                                authKey1,
                                authKey2,
                                eventLists.get(i).getEventPicUrl()));
                    } else {
                        filteredEvents.add(new EventCustomModel(
                                eventLists.get(i).getHdVideoUrl(),
                                eventLists.get(i).getSdVideoUrl(),
                                eventLists.get(i).getIsQualityAvailable(),
                                eventLists.get(i).getEventName(),
                                false,
                                eventLists.get(i).getIsExtractUrl(),
                                eventLists.get(i).getIsSponsorAd(),
                                eventLists.get(i).getSponsorAdClickUrl(),
                                authKey1,
                                authKey2,
                                eventLists.get(i).getEventPicUrl()));
                    }
                }
            }
        }

        // With the IP check enabled, the list stays hidden behind the loading view while
        // checkConnectionAndLoad(true) runs. The adapter below is still built in both branches.
        if (appDetails.getIsIpAddressApiCall()) {
            ipCheckUrl = appDetails.getCheckIpAddressApiUrl();
            checkConnectionAndLoad(true);
        } else {
            listLayout.setVisibility(View.VISIBLE);

            findViewById(R.id.no_data_internet_layout).setVisibility(View.GONE);
        }

        eventAdapter = new EventAdapter(filteredEvents, getApplicationContext());
        eventListView.setAdapter(eventAdapter);
    }


    /**
     * onStart runs on every return to the foreground, and registering twice makes EventBus throw.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(EventsActivity.this)) {
            EventBus.getDefault().register(EventsActivity.this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // isActive is false from onStop until the next onResume, and dialogs are only shown while
        // it is true.
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        isActive = true;
    }


    /**
     * Up to three dialogs can appear, for a suspended app, a package mismatch and a too-old
     * version. Each dialog is cancelable only when getIsMessageDialogDismiss is true; otherwise
     * either button finishes the activity.
     */
    public void handleAppDetails(AppDetails appDetails) {

        if (appDetails != null) {

            if (appDetails.getSuspendApp()) {
                final String suspendAppMessage = appDetails.getSuspendAppMessage();

                final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme)
                        .setTitle(getString(R.string.install_our_new_app))
                        .setMessage(suspendAppMessage)
                        .setIcon(R.drawable.download)
                        .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    // The market: scheme needs a store app; the https Play URL is
                                    // the fallback for a browser.
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + appDetails.getNewAppPackage())));
                                } catch (ActivityNotFoundException anfe) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=" + appDetails.getNewAppPackage())));
                                    } catch (ActivityNotFoundException e) {
                                        // Raise on activity not found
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
                            public void onClick(DialogInterface dialog, int whichButton) {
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

                expiryDialog = builder.create();

                // A dialog is shown only for a live, foreground activity. BadTokenException covers
                // a window that is already gone.
                if (expiryDialog != null && !isFinishing()) {
                    if (isActive) {
                        try {
                            expiryDialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            if (!appDetails.getOurAppPackage().equals(getPackageName())) {
                final String suspendAppMessage = appDetails.getSuspendAppMessage();
                final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme)
                        .setTitle(getString(R.string.install_our_new_app))
                        .setMessage(suspendAppMessage)
                        .setCancelable(false)
                        .setIcon(R.drawable.download)
                        .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + appDetails.getNewAppPackage())));
                                } catch (ActivityNotFoundException anfe) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=" + appDetails.getNewAppPackage())));
                                    } catch (ActivityNotFoundException e) {
                                        // Raise on activity not found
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
                            public void onClick(DialogInterface dialog, int whichButton) {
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
                expiryDialog = builder.create();
                if (expiryDialog != null && !isFinishing()) {
                    if (isActive) {
                        try {
                            expiryDialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            // A versionCode of 0 skips the check. Only a minimum version strictly above the
            // installed one blocks the app.
            if (versionCode != 0 && appDetails.getMinimumVersionSupport() > versionCode) {
                final String message = getString(R.string.application_is_expired);

                final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme)
                        .setTitle(getString(R.string.update_your_app))
                        .setMessage(message)
                        .setCancelable(false)
                        .setIcon(R.drawable.download)
                        .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                String appPackageName = getPackageName();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException e) {
                                        // Raise on activity not found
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
                            public void onClick(DialogInterface dialog, int whichButton) {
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

                expiryDialog = builder.create();
                if (expiryDialog != null && !isFinishing()) {
                    if (isActive) {
                        try {
                            expiryDialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            loadInterstitialAds();

        }

    }

    /**
     * Each network loads only when its ad is not already ready, the network is enabled, and slot 8
     * allows ads. Repeated calls do not reload an ad that is ready.
     */
    public void loadInterstitialAds() {

        if (admobInterstitial != null && !admobInterstitial.isLoaded() && AdsPreferences.isAdmobAdsShow() && AdsPreferences.getAdmobAds(context).get(8).getIsAdShow()) {
            admobInterstitial.loadAd(adRequest);
        }

        if (facebookInterstitial != null && !facebookInterstitial.isAdLoaded() && AdsPreferences.isFacebookAdsShow() && AdsPreferences.getFacebookAds(context).get(8).getIsAdShow()) {
            facebookInterstitial.loadAd();
        }

        if (startAppAd != null && !startAppAd.isReady() && AdsPreferences.isStartAppAdsShow()) {
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
        }
    }

    /**
     * Playback follows the StartApp ad whether it was hidden or never displayed. Without a ready
     * ad, playback starts at once.
     */
    public void showStartAppAd() {

        if (startAppAd != null && startAppAd.isNetworkAvailable() && startAppAd.isReady() && AdsPreferences.isStartAppAdsShow()) {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                    playSelectedEvent();
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                    playSelectedEvent();
                }
            });
            loadInterstitialAds();
        } else {
            loadInterstitialAds();
            playSelectedEvent();
        }

    }

    public void showAdmobInterstitial() {

        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadInterstitialAds();
                    playSelectedEvent();
                }
            });
        }
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    /**
     * Order of checks: a sponsor entry opens its click URL; an extract entry goes through the
     * Facebook or YouTube extractor, or plays directly; a token entry gets a signed URL; anything
     * else plays its URL as is. isHdQuality picks the HD URL over the SD one.
     */
    public void playSelectedEvent() {
        if (allEvents != null && allEvents.size() > 0 && allEvents.get(currentEventIndex) != null && allEvents.get(currentEventIndex).getIsSponsorAd()) {
            // perform sponsor ad click.
            if (allEvents.get(currentEventIndex).getSponsorAdClickUrl().startsWith("https://play.google.com")) {
                try {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(allEvents.get(currentEventIndex).getSponsorAdClickUrl()));
                    startActivity(webIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, " You don't have playstore application to open this app.", Toast.LENGTH_LONG).show();
                }
            } else {
                try {
                    String url = allEvents.get(currentEventIndex).getSponsorAdClickUrl();
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(webIntent);
                } catch (ActivityNotFoundException e) {
                    // Raise on activity not found
                    Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                }
            }

        } else {
            if (allEvents != null && allEvents.size() > 0 && allEvents.get(currentEventIndex) != null && allEvents.get(currentEventIndex).isExtractUrl()) {
                String videoUrl = allEvents.get(currentEventIndex).getSdVideoUrl();

                if (isHdQuality) {
                    videoUrl = allEvents.get(currentEventIndex).getHdVideoUrl();
                }
                if (videoUrl.startsWith("https://www.facebook.com/") || videoUrl.startsWith("https://web.facebook.com/")) {
                    progressDialog = new ProgressDialog(context, R.style.FbExtractorDialog);
                    progressDialog.setContentView(R.layout.item_loading_msg);
                    progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                    // The loading dialog cannot be cancelled; dismissProgressDialog closes it.
                    progressDialog.setCancelable(false);
                    try {
                        if (progressDialog != null && !isFinishing()) {
                            progressDialog.show();
                        }
                    } catch (Exception e) {
                    }

                    new e.b.a.a(EventsActivity.this, videoUrl, false) {
                        @Override
                        public void onExtractionComplete(String streamUrl) {
                            dismissProgressDialog();
                            openVideoPlayer(streamUrl);
                        }

                        @Override
                        public void onExtractionFail(String reason) {
                            if (isHdQuality) {
                                Toast.makeText(context, "HD Quality Link not available at the moment.", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, "SD Quality Link not available at the moment.", Toast.LENGTH_LONG).show();
                            }
                            dismissProgressDialog();
                        }
                    };
                } else if (videoUrl.startsWith("https://www.youtube.com/") || videoUrl.startsWith("https://youtu.be/")) {
                    progressDialog = new ProgressDialog(context, R.style.FbExtractorDialog);
                    progressDialog.setContentView(R.layout.item_loading_msg);
                    progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                    progressDialog.setCancelable(false);
                    try {
                        if (progressDialog != null && !isFinishing()) {
                            progressDialog.show();
                        }
                    } catch (Exception e) {
                    }

                    d.a.a.c_2 extractor = new d.a.a.c_2(EventsActivity.this) {
                        @Override
                        public void onCancelled() {
                            super.onCancelled();
                            if (isHdQuality) {
                                Toast.makeText(context, "HD Quality Link not available at the moment.", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, "SD Quality Link not available at the moment.", Toast.LENGTH_LONG).show();
                            }
                            dismissProgressDialog();
                        }

                        @Override
                        public void onExtractionComplete(String streamUrl) {
                            dismissProgressDialog();
                            openVideoPlayer(streamUrl);
                        }
                    };
                    extractor.d_4 = true;
                    extractor.execute(videoUrl);

                } else {
                    openVideoPlayer(videoUrl);
                }
            } else if (allEvents != null && allEvents.size() > 0 && allEvents.get(currentEventIndex) != null && allEvents.get(currentEventIndex).isTokenAdded()) {
                String videoUrl = allEvents.get(currentEventIndex).getSdVideoUrl();

                if (isHdQuality) {
                    videoUrl = allEvents.get(currentEventIndex).getHdVideoUrl();
                }

                // Read from AdsPreferences.prefs under "address"; an absent value contributes "" to the hash
                // input.
                String address = AdsPreferences.prefs.getString("address", "");
                String eventAuthKey1 = allEvents.get(currentEventIndex).getAuthKey1();
                String eventAuthKey2 = allEvents.get(currentEventIndex).getAuthKey2();

                String[] segments = videoUrl.split("/");
                String videoId = segments[segments.length - 2];

                // The token is valid from five minutes ago for three hours.
                String nonce;
                String saltString = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
                // Worked example: if the clock reads 1,000,000 s, issuedAt is 999,700 and
                // expiresTime is 1,010,500. The token then covers five minutes before now through
                // two hours fifty-five minutes after now.
                long issuedAt = (System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS) - 300;
                long expiresTime = 10800 + issuedAt;

                // The nonce is 16 characters, each drawn by SecureRandom from the 36-character
                // alphabet above, so two requests in the same second still hash differently.
                StringBuilder salt = new StringBuilder();
                SecureRandom random = new SecureRandom();
                int index = 16;
                while (index-- != 0) {
                    int character = random.nextInt(saltString.length());
                    salt.append(saltString.charAt(character));
                }
                nonce = salt.toString();

                String hashInput = "";
                try {
                    // The hash input is videoId, address, issuedAt, expiresTime, both encoded keys
                    // and the nonce, in that order, with no separators. Reordering or changing any
                    // part changes the hash. If KeyEncoder throws, hashInput stays empty and the hash
                    // covers none of these fields.
                    hashInput = videoId + address + issuedAt + expiresTime + KeyEncoder.encode(eventAuthKey1) + KeyEncoder.encode(eventAuthKey2) + nonce;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String sha1Hash = "";
                try {
                    sha1Hash = sha1Hex(hashInput);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The query is appended with "?", so this assumes the stream URL has no query
                // string of its own. The hash, nonce, expiry and issue time go in that order,
                // joined by "-".
                String tokenUrl = videoUrl + "?token=" + sha1Hash + "-" + nonce + "-" + expiresTime + "-" + issuedAt;

                openVideoPlayer(tokenUrl);
            } else if (allEvents != null && allEvents.size() > 0) {
                String videoUrl = allEvents.get(currentEventIndex).getSdVideoUrl();

                if (isHdQuality) {
                    videoUrl = allEvents.get(currentEventIndex).getHdVideoUrl();
                }
                openVideoPlayer(videoUrl);
            }

        }
    }

    public final void openVideoPlayer(String url) {
        Intent intent = new Intent(getApplicationContext(), VideoPlayerActivity.class);
        // VideoPlayerActivity reads the stream from the "urlStreaming" extra.
        intent.putExtra("urlStreaming", url);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewRating:
                String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException e) {
                        // Raise on activity not found
                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.imageViewShare:
                String sharingText = getString(R.string.sharing_text);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // FLAG_ACTIVITY_NEW_DOCUMENT opens the share target as its own recents entry.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                sharingIntent.putExtra(Intent.EXTRA_TEXT,
                        sharingText
                                + "\n\n Using: "
                                + "https://play.google.com/store/apps/details?id="
                                + getPackageName());
                startActivity(Intent.createChooser(sharingIntent, "Share link!"));
                break;
        }
    }

    /**
     * admobBanner must not already sit in a layout, because addView throws for a view that has a
     * parent. A failed load adds a StartApp banner.
     */
    public void showAdmobBanner() {
        admobBanner.setVisibility(View.VISIBLE);

        LinearLayout bottomLayout = findViewById(R.id.layout_banner_bottom);

        admobBanner.loadAd(adRequest);

        admobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                if (AdsPreferences.isStartAppAdsShow()) {
                    addStartAppBanner(bottomLayout);
                }
            }
        });

        bottomLayout.addView(admobBanner);
    }

    public final void showFacebookBanner() {
        // The AdMob view is hidden so that only one banner is visible at a time.
        admobBanner.setVisibility(View.GONE);

        LinearLayout bottomLayout = findViewById(R.id.layout_banner_bottom);

        bottomLayout.addView(facebookBanner);

        // If the Facebook banner fails, AdMob is tried next (slot 3), then StartApp.
        facebookBanner.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if (AdsPreferences.isAdmobAdsShow() && AdsPreferences.getAdmobAds(context).get(3).getIsAdShow()) {
                    showAdmobBanner();
                } else if (AdsPreferences.isStartAppAdsShow()) {
                    LinearLayout bottomLayout = findViewById(R.id.layout_banner_bottom);
                    addStartAppBanner(bottomLayout);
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

        facebookBanner.loadAd();
    }

    public void addStartAppBanner(LinearLayout bottomLayout) {
        Banner startAppBanner = new Banner(context);
        // The StartApp banner is sized to wrap its content inside the bottom layout.
        LinearLayout.LayoutParams bannerParameters =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        bottomLayout.addView(startAppBanner, bannerParameters);
    }

    /**
     * The preferred network alternates with the parity of HomeActivity.clickCount. Odd tries
     * AdMob, then Facebook, then StartApp; even tries Facebook, then AdMob, then StartApp. A
     * negative count leaves -1 for odd values, which matches neither block.
     */
    public void showInterstitialAd() {

        if (HomeActivity.clickCount % 2 == 1) {
            if (admobInterstitial != null && admobInterstitial.isLoaded() && AdsPreferences.isAdmobAdsShow() && AdsPreferences.getAdmobAds(context).get(8).getIsAdShow()) {
                showAdmobInterstitial();
            } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && AdsPreferences.isFacebookAdsShow() && AdsPreferences.getFacebookAds(context).get(8).getIsAdShow()) {
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    try {
                        // Playback for a Facebook interstitial starts in onInterstitialDismissed,
                        // not here.
                        facebookInterstitial.show();
                    } catch (Throwable ignored) {
                    }
                }
            } else {
                showStartAppAd();
            }
        }

        if (HomeActivity.clickCount % 2 == 0) {
            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && AdsPreferences.isFacebookAdsShow() && AdsPreferences.getFacebookAds(context).get(8).getIsAdShow()) {
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    try {
                        facebookInterstitial.show();
                    } catch (Throwable ignored) {
                    }
                }
            } else if (admobInterstitial != null && admobInterstitial.isLoaded() && AdsPreferences.isAdmobAdsShow() && AdsPreferences.getAdmobAds(context).get(8).getIsAdShow()) {
                showAdmobInterstitial();
            } else {
                showStartAppAd();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // StartApp keeps its own state in the activity bundle and restores it before super.
        if (startAppAd != null) {
            startAppAd.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (startAppAd != null) {
            startAppAd.onRestoreInstanceState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

}

/*
 * Runs the app's home screen, where four image buttons start reading, sharing, rating or a store
 * search, and where each read, share or rate tap first goes through an attempt to show an
 * interstitial ad. onCreate wires the buttons, picks ad unit ids from AdsPreferences or from
 * built-in values, loads interstitials and fills a top and a bottom banner slot, trying a sponsor
 * image first and then AdMob, Facebook and StartApp banners in turn. onClick stores the tapped
 * action in pendingAction and bumps the shared clickCount, and showAdForClick uses its parity to
 * choose which network's interstitial to show. The AdMob close listener, the Facebook dismissal
 * callback or the StartApp display listener then performs the action, and each ad path calls
 * loadAds so a fresh interstitial is requested for the next tap.
 */
package com.tordabex.ptvsports.worldcup2019.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.hsalf.smilerating.SmileRating;
import com.tordabex.ptvsports.worldcup2019.R;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import common.util.AdsPreferences;
import app.ui.listeners.HomeSmileRatingListener;
import app.ui.listeners.DismissDialogClickListener;
import app.ui.listeners.OpenAppClickListener;
import app.ui.listeners.ExitAppClickListener;
import app.ui.listeners.BackKeyListener;

/**
 * This Activity is main screen of app, consists of 4 operations, each operation can perform action by clicking on its corresponding image.
 * Read, Share,Rate and More operations are performed by this activity
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, InterstitialAdListener {

    /**
     * The four action buttons; read, share and rate go through showAdForClick, while more opens
     * the store directly without any ad.
     */
    public ImageView readImage, shareImage, moreImage, rateImage;
    /**
     * Sponsor image slots above and below the content; each is hidden when no sponsor ad applies
     * to it, and the bottom one also when its image fails to load.
     */
    public ImageView topBannerImage, bottomBannerImage;
    /**
     * One request object, built once in onCreate and reused for every AdMob banner and
     * interstitial load.
     */
    public AdRequest adRequest;
    public AdView bannerAd;
    public StartAppAd startAppAd;
    /**
     * View id of the last tapped read, share or rate button. It is set in onClick before any ad is
     * chosen, and the Facebook and StartApp callbacks read it later to decide which action to run.
     * It is zero until the first such tap.
     */
    public int pendingAction;
    /**
     * Counts taps on every button, more included. Being static, it is shared by all instances of
     * this activity and is not reset when the activity is recreated within the same process. Its
     * parity picks the preferred interstitial network in showAdForClick.
     */
    public static int clickCount = 0;
    /**
     * Container that receives a StartApp banner when the top sponsor image is not used or fails to
     * load.
     */
    public LinearLayout topBannerLayout;
    /**
     * Created in onCreate with this activity as its listener, so its dismissal lands in
     * onInterstitialDismissed.
     */
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public com.facebook.ads.AdView facebookBanner;
    public InterstitialAd admobInterstitial;
    /**
     * The activity itself, kept so anonymous listeners can pass it where a Context is needed.
     */
    public Context context;


    /**
     * Shows the thank-you dialog over the given activity
     */
    public static void showThankYouDialog(HomeActivity activity, Context context) {
        // Builds the dialog against the given context, but hands the given activity to the OK-row
        // and key listeners.
        final Dialog dialogThanks = new Dialog(context, R.style.MyDialog);
        dialogThanks.setCanceledOnTouchOutside(true);
        dialogThanks.setContentView(R.layout.thankudialog);
        dialogThanks.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        TextView thanksText = dialogThanks.findViewById(R.id.textty);
        // Loads the typeface from the app's assets on every call; createFromAsset throws if the
        // file is missing there.
        thanksText.setTypeface(Typeface.createFromAsset(context.getAssets(), "zeronero.ttf"));
        LinearLayout okLayout = dialogThanks.findViewById(R.id.ok);
        okLayout.setOnClickListener(new ExitAppClickListener(activity, dialogThanks));
        dialogThanks.setOnKeyListener(new BackKeyListener(activity));
        // Showing a dialog over an activity that is finishing fails with a bad window token, so
        // the show is skipped in that case.
        if (!activity.isFinishing())
            dialogThanks.show();
    }

    /**
     * Order matters here. Ad unit ids must be set on the AdMob views, and the Facebook
     * interstitial and StartApp objects must exist, before loadAds runs, because loadAds checks
     * and loads each of them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_home);
        // Turns on AppCompat's support for vector drawables loaded through resources on older
        // platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = HomeActivity.this;
        readImage = findViewById(R.id.imageView_read);
        shareImage = findViewById(R.id.imageView_share);
        rateImage = findViewById(R.id.imageView_rate);
        moreImage = findViewById(R.id.imageView_more);

        topBannerImage = findViewById(R.id.imageView_banner_top);
        bottomBannerImage = findViewById(R.id.imageView_banner_bottom);
        topBannerLayout = findViewById(R.id.layout_banner_top);
        //Binding the listener
        readImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        rateImage.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        adRequest = new AdRequest.Builder().build();
        // The AdMob banner is created here but is attached to the layout only by showAdmobBanner.
        bannerAd = new AdView(context);
        admobInterstitial = new InterstitialAd(context);
        bannerAd.setAdSize(AdSize.BANNER);
        // Remote settings are used only when AdMob is marked online and an app id is stored. The
        // ad unit list is then read by position, index 0 for the banner and index 5 for the
        // interstitial, so it must hold at least six entries.
        if (AdsPreferences.isAdmobOnline() && !AdsPreferences.prefs.getString("admobAppId", "").isEmpty()) {
            MobileAds.initialize(context, AdsPreferences.prefs.getString("admobAppId", ""));
            bannerAd.setAdUnitId(AdsPreferences.getAdmobAds(context).get(0).getAdUId());
            admobInterstitial.setAdUnitId(AdsPreferences.getAdmobAds(context).get(5).getAdUId());
        } else {
            // Otherwise built-in ids are used, so both AdMob objects have an ad unit id before
            // anything loads.
            MobileAds.initialize(context, "ca-app-pub-0000000000000000~0000000000");
            bannerAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
            admobInterstitial.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
        }
        // The same position rule applies to Facebook: entry 0 is the banner unit and entry 5 the
        // interstitial. When Facebook is not online, the ids come from string resources.
        if (AdsPreferences.isFacebookOnline()) {
            facebookBanner = new com.facebook.ads.AdView(context, AdsPreferences.getFacebookAds(context).get(0).getAdUId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            facebookInterstitial = new com.facebook.ads.InterstitialAd(this, AdsPreferences.getFacebookAds(context).get(5).getAdUId());
        } else {
            facebookBanner = new com.facebook.ads.AdView(context, getString(R.string.fb_banner_home), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            facebookInterstitial = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial_home));
        }
        // Registers this activity for Facebook interstitial events, so that
        // onInterstitialDismissed can run the pending action.
        facebookInterstitial.setAdListener(this);
        startAppAd = new StartAppAd(this);
        // StartApp uses the stored app id only when it is marked online and the id is non-empty;
        // otherwise it uses the string resource.
        if (AdsPreferences.prefs.getBoolean("isStartAppOnline", false) && !AdsPreferences.prefs.getString("startAppId", "").isEmpty()) {
            StartAppSDK.init(context, AdsPreferences.prefs.getString("startAppId", ""), false);
        } else {
            StartAppSDK.init(context, getString(R.string.start_app_id), false);
        }
        // Records a consent choice of false, with the current time as its timestamp.
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                false);
        // Turns off StartApp's splash ad.
        StartAppAd.disableSplash();
        // Loads the interstitials now, after every network's object and ids are in place, so an ad
        // may be ready by the first tap.
        loadAds();


        // The top slot is shown only when sponsor ads are on and the first sponsor entry exists
        // and is flagged to show. The sponsor list is fetched again for each of these checks.
        if (AdsPreferences.isSponsorAds() && AdsPreferences.getSponsorAds(context) != null && AdsPreferences.getSponsorAds(context).size() > 0 && AdsPreferences.getSponsorAds(context).get(0).getIsAdShow()) {
            topBannerImage.setVisibility(View.VISIBLE);
            // Glide loads the sponsor image from its URL asynchronously; the listener below
            // decides what happens if that fails.
            RequestBuilder<Drawable> drawableGlideRequest = Glide.with(context).load(AdsPreferences.getSponsorAds(context).get(0).getAdUrlImage());
            drawableGlideRequest.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    // When the image fails, the top slot falls back to a StartApp banner if
                    // StartApp ads are enabled. Otherwise the image view stays visible.
                    if (AdsPreferences.isStartAppAdsShow()) {
                        topBannerImage.setVisibility(View.GONE);
                        addStartAppBanner(topBannerLayout);
                    }
                    // Returning false lets Glide go on to update the target in its usual way, for
                    // example with any error drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false leaves it to Glide to set the loaded drawable on
                    // topBannerImage.
                    return false;
                }
            });
            drawableGlideRequest.into(topBannerImage);
            // Tapping the sponsor image opens its click URL with whatever app handles the view
            // intent. When no such app exists, a toast is shown instead of the exception
            // propagating.
            topBannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The URL is read at tap time, so it reflects the sponsor list as it
                        // stands then.
                        String urlToGo = AdsPreferences.getSponsorAds(context).get(0).getClickAdToGo();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToGo));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // Without a top sponsor ad, the image is hidden and a StartApp banner may take the
            // slot.
            topBannerImage.setVisibility(View.GONE);
            if (AdsPreferences.isStartAppAdsShow()) {
                addStartAppBanner(topBannerLayout);
            }
        }
        // The bottom slot uses the second sponsor entry, index 1, so the list must hold at least
        // two entries for it to show.
        if (AdsPreferences.isSponsorAds() && AdsPreferences.getSponsorAds(context) != null && AdsPreferences.getSponsorAds(context).size() > 1 && AdsPreferences.getSponsorAds(context).get(1).getIsAdShow()) {
            bottomBannerImage.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> drawableGlideRequest = Glide.with(context).load(AdsPreferences.getSponsorAds(context).get(1).getAdUrlImage());
            drawableGlideRequest.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    // When the bottom sponsor image fails, the slot tries AdMob, then Facebook,
                    // then StartApp. Each is tried only if it is enabled, and AdMob and Facebook
                    // also need their entry 0 flagged to show.
                    bottomBannerImage.setVisibility(View.GONE);
                    if (AdsPreferences.isAdmobAdsShow() && AdsPreferences.getAdmobAds(context).get(0).getIsAdShow()) {
                        showAdmobBanner();
                    } else if (AdsPreferences.isFacebookAdsShow() && AdsPreferences.getFacebookAds(context).get(0).getIsAdShow()) {
                        showFacebookBanner();
                    } else if (AdsPreferences.isStartAppAdsShow()) {
                        // Looked up here because the bottom container is not kept in a field.
                        LinearLayout bannerLayout = findViewById(R.id.layout_banner_bottom);
                        addStartAppBanner(bannerLayout);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });
            drawableGlideRequest.into(bottomBannerImage);
            // Opens the second sponsor's click URL, with the same toast if no app can handle it.
            bottomBannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String urlToGo = AdsPreferences.getSponsorAds(context).get(1).getClickAdToGo();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToGo));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // The same banner chain as the failure path above, used when no bottom sponsor ad
            // applies.
            bottomBannerImage.setVisibility(View.GONE);
            if (AdsPreferences.isAdmobAdsShow() && AdsPreferences.getAdmobAds(context).get(0).getIsAdShow()) {
                showAdmobBanner();
            } else if (AdsPreferences.isFacebookAdsShow() && AdsPreferences.getFacebookAds(context).get(0).getIsAdShow()) {
                showFacebookBanner();
            } else if (AdsPreferences.isStartAppAdsShow()) {
                LinearLayout bannerLayout = findViewById(R.id.layout_banner_bottom);
                addStartAppBanner(bannerLayout);
            }
        }
    }

    /**
     * loading the ads,(admob,facebook,and startapp)
     */
    public void loadAds() {

        // Each network is loaded only when it has no ad ready and remote settings enable it, so
        // repeated calls after every ad do not re-request an ad that is already waiting. AdMob and
        // Facebook also need their entry 5 flagged to show.
        if (admobInterstitial != null) {
            if (!admobInterstitial.isLoaded() && AdsPreferences.isAdmobAdsShow() && AdsPreferences.getAdmobAds(context).get(5).getIsAdShow()) {
                admobInterstitial.loadAd(adRequest);
            }
        }
        if (facebookInterstitial != null) {
            if (!facebookInterstitial.isAdLoaded() && AdsPreferences.isFacebookAdsShow() && AdsPreferences.getFacebookAds(context).get(5).getIsAdShow()) {
                facebookInterstitial.loadAd();
            }
        }
        if (startAppAd != null) {
            if (!startAppAd.isReady() && AdsPreferences.isStartAppAdsShow()) {
                // AUTOMATIC lets StartApp choose the ad format.
                startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
            }
        }
    }

    /**
     * This method will load admob banner ads at the bottom of screen
     */
    public void showAdmobBanner() {
        // Fills the bottom container with the AdMob banner. The load is requested before the
        // failure listener is attached.
        LinearLayout bannerLayout = findViewById(R.id.layout_banner_bottom);
        bannerAd.setVisibility(View.VISIBLE);
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // On a failed load, the slot falls back to a Facebook banner and then a StartApp
                // banner, using the same flags as onCreate.
                if (AdsPreferences.isFacebookAdsShow() && AdsPreferences.getFacebookAds(context).get(0).getIsAdShow()) {
                    showFacebookBanner();
                } else if (AdsPreferences.isStartAppAdsShow()) {
                    LinearLayout bannerLayout = findViewById(R.id.layout_banner_bottom);
                    addStartAppBanner(bannerLayout);
                }
            }
        });
        // The AdMob banner joins the bottom container only here; showFacebookBanner later hides it
        // if Facebook takes over.
        bannerLayout.addView(bannerAd);
    }

    /**
     * This method will load facebook banner ads at the bottom of screen
     */
    public final void showFacebookBanner() {
        // Hides the AdMob banner. This matters when this method runs as AdMob's failure fallback
        // with that banner already in the container.
        bannerAd.setVisibility(View.GONE);
        final LinearLayout bannerLayout = findViewById(R.id.layout_banner_bottom);
        bannerLayout.addView(facebookBanner);
        facebookBanner.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                // A Facebook load error falls back to a StartApp banner in the same container, if
                // StartApp ads are enabled.
                if (AdsPreferences.isStartAppAdsShow()) {
                    addStartAppBanner(bannerLayout);
                }
            }

            // Load, click and impression events need no handling; the banner view shows the ad
            // itself.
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
        // The load starts after the listener is set, so an error reaches it.
        facebookBanner.loadAd();
    }

    /**
     * Shows the admob interstitial and runs the pending action once it is closed
     */
    public void showInterstitialThenAction() {
        // Each case attaches a close listener only when the ad is loaded, and then
        // showAdmobInterstitial shows it. The action itself runs only when the user closes the ad.
        // The listener captures its action when it is created, rather than reading pendingAction
        // at close time.
        switch (pendingAction) {
            case R.id.imageView_rate:
                if (admobInterstitial != null) {
                    if (admobInterstitial.isLoaded()) {
                        admobInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                // Requests the next interstitial before acting, so one may be
                                // ready by the next tap.
                                loadAds();
                                String packageName = HomeActivity.this.getPackageName();
                                try {
                                    // Opens the store app's page for this package. If no app
                                    // handles the market scheme, the web store page is tried, and
                                    // if that also fails a toast reports it.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("market://details?id=" + packageName)));
                                } catch (android.content.ActivityNotFoundException ex) {
                                    try {
                                        startActivity(new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id="
                                                        + packageName)));
                                    } catch (android.content.ActivityNotFoundException e) {
                                        Toast.makeText(
                                                context,
                                                " You don't have any browser to open web page",
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });
                    }
                }
                showAdmobInterstitial();
                break;

            case R.id.imageView_read:
                if (admobInterstitial != null) {
                    if (admobInterstitial.isLoaded()) {
                        admobInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                loadAds();
                                // Read opens CategoryActivity.
                                startActivity(new Intent(context, CategoryActivity.class));
                            }
                        });
                    }
                }
                showAdmobInterstitial();
                break;

            case R.id.imageView_share:
                if (admobInterstitial != null) {
                    if (admobInterstitial.isLoaded()) {
                        admobInterstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                loadAds();
                                // Share sends the sharing text plus a store link for this package
                                // through a chooser.
                                String shareBody = HomeActivity.this.getString(R.string.sharing_text);
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                // This flag drops the share target from this task when the task is
                                // reset from the launcher.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                intent.putExtra(Intent.EXTRA_TEXT, shareBody + "\n\n Using: https://play.google.com/store/apps/details?id=" + HomeActivity.this.getPackageName());
                                context.startActivity(Intent.createChooser(intent, "Share link!"));
                            }
                        });
                    }
                }
                showAdmobInterstitial();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly, because super is not called. An exit dialog
        // opens instead.
        final Dialog dialogExit = new Dialog(context, R.style.MyDialog);
        dialogExit.setCanceledOnTouchOutside(true);
        dialogExit.setContentView(R.layout.backdlg);
        dialogExit.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Button yesButton = dialogExit.findViewById(R.id.btn_yes);
        Button noButton = dialogExit.findViewById(R.id.btn_no);
        SmileRating smileRating = dialogExit.findViewById(R.id.smile_rating);
        // A rating choice in the dialog is handled by HomeSmileRatingListener; no closes the
        // dialog through DismissDialogClickListener, and yes goes to OpenAppClickListener.
        smileRating.setOnRatingSelectedListener(new HomeSmileRatingListener(this,context));

        noButton.setOnClickListener(new DismissDialogClickListener(this,dialogExit));

        yesButton.setOnClickListener(new OpenAppClickListener(this,dialogExit,context));
        // Same finishing check as showThankYouDialog, which avoids showing a dialog over a dying
        // window.
        if (!HomeActivity.this.isFinishing())
            dialogExit.show();
    }

    /**
     * This is onClickMethod which map onClick event when any operation is performed according to given (id of operation)
     *
     * @param v It is of type View, contain and identify the id of selected operation
     */

    @Override
    public void onClick(View v) {
        // Counted before the switch, so every tap shifts the parity that showAdForClick uses, even
        // a tap on more. For example, a first read tap makes the count 1 and prefers AdMob; a
        // share tap after it makes the count 2 and prefers Facebook.
        clickCount++;
        switch (v.getId()) {
            case R.id.imageView_read:
                // pendingAction is set before an ad is chosen, because the Facebook and StartApp
                // callbacks read it when their ad ends.
                pendingAction = R.id.imageView_read;
                showAdForClick();
                break;

            case R.id.imageView_share:
                pendingAction = R.id.imageView_share;
                showAdForClick();
                break;

            case R.id.imageView_rate:
                pendingAction = R.id.imageView_rate;
                showAdForClick();
                break;

            case R.id.imageView_more:
                try {
                    // More skips ads and searches the store app by publisher. With no store app
                    // available, the web developer page is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:" + getString(R.string.more_apps_link))));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + getString(R.string.more_apps_link))));
                }
                break;


        }
    }

    /**
     * These lifecycle overrides only forward to the superclass.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * StartApp writes its own state into the bundle, so its ad can be restored along with the
     * activity.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (startAppAd != null)
            startAppAd.onSaveInstanceState(outState);
    }

    /**
     * If activity is restored from destroyed state then this will method will fill the data into activity
     *
     * @param savedInstanceState It is type of Bundle and saved the instance when is activity destroyed
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // StartApp restores its state before the superclass restores the views.
        if (startAppAd != null)
            startAppAd.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Error, load, click, impression and display events for the Facebook interstitial need no
     * handling here; only dismissal drives the pending action.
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

    /**
     * Runs when the user closes a Facebook interstitial shown from showAdForClick. It requests new
     * ads first, then performs whatever pendingAction holds at that moment.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        loadAds();
        switch (pendingAction) {
            case R.id.imageView_read:
                startActivity(new Intent(context, CategoryActivity.class));
                break;
            case R.id.imageView_share:
                String shareBody = HomeActivity.this.getString(R.string.sharing_text);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra(Intent.EXTRA_TEXT, shareBody + "\n\n Using: https://play.google.com/store/apps/details?id=" + this.getPackageName());
                context.startActivity(Intent.createChooser(intent, "Share link!"));

                break;

            case R.id.imageView_rate:

                String packageName = this.getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + packageName)));
                } catch (android.content.ActivityNotFoundException ex) {
                    try {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="
                                        + packageName)));
                    } catch (android.content.ActivityNotFoundException e) {
                        Toast.makeText(
                                context,
                                " You don't have any browser to open web page",
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;

        }
    }

    /**
     * This method adds a startapp banner to the given layout
     */
    public void addStartAppBanner(LinearLayout bannerLayout) {
        // Each call creates a new Banner and appends it to the given layout at wrap-content size.
        Banner startAppBanner = new Banner(this);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bannerLayout.addView(startAppBanner, params);
    }


    /**
     * Shows the ad only when it is loaded; otherwise nothing is shown and no action runs from
     * here.
     */
    public void showAdmobInterstitial() {
        if (admobInterstitial != null)
            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
            }
    }

    /**
     * Shows the startapp ad if ready and runs the pending action afterwards, otherwise runs it right away
     */
    public void showStartAppAd() {
        // Four conditions must all hold for the ad to show: the object exists, the network is
        // available, an ad is ready, and StartApp ads are enabled. If any one fails, the else
        // branch runs the pending action at once without an ad.
        if (startAppAd != null && startAppAd.isNetworkAvailable() && startAppAd.isReady() && AdsPreferences.isStartAppAdsShow()) {
            // Both adHidden and adNotDisplayed run the pending action, so the tap takes effect
            // whether the ad is closed or cannot be shown.
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                    switch (pendingAction) {
                        case R.id.imageView_read:
                            startActivity(new Intent(context, CategoryActivity.class));
                            break;

                        case R.id.imageView_share:
                            String shareBody = HomeActivity.this.getString(R.string.sharing_text);
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            intent.putExtra(Intent.EXTRA_TEXT, shareBody + "\n\n Using: https://play.google.com/store/apps/details?id=" + HomeActivity.this.getPackageName());
                            context.startActivity(Intent.createChooser(intent, "Share link!"));

                            break;

                        case R.id.imageView_rate:

                            String packageName = HomeActivity.this.getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=" + packageName)));
                            } catch (android.content.ActivityNotFoundException ex) {
                                try {
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id="
                                                    + packageName)));
                                } catch (android.content.ActivityNotFoundException e) {
                                    Toast.makeText(
                                            context,
                                            " You don't have any browser to open web page",
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                            break;

                    }

                }

                // Display and click events need no handling.
                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                    switch (pendingAction) {
                        case R.id.imageView_read:
                            startActivity(new Intent(context, CategoryActivity.class));
                            break;

                        case R.id.imageView_share:
                            String shareBody = HomeActivity.this.getString(R.string.sharing_text);
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                            intent.putExtra(Intent.EXTRA_TEXT, shareBody + "\n\n Using: https://play.google.com/store/apps/details?id=" + HomeActivity.this.getPackageName());
                            context.startActivity(Intent.createChooser(intent, "Share link!"));

                            break;

                        case R.id.imageView_rate:

                            String packageName = HomeActivity.this.getPackageName();
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=" + packageName)));
                            } catch (android.content.ActivityNotFoundException ex) {
                                try {
                                    startActivity(new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id="
                                                    + packageName)));
                                } catch (android.content.ActivityNotFoundException e) {
                                    Toast.makeText(
                                            context,
                                            " You don't have any browser to open web page",
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                            break;

                    }
                }
            });
            // A reload is requested right after showAd returns, while the ad may still be on
            // screen.
            loadAds();
        } else {
            // Requests a reload first, then runs the action directly.
            loadAds();
            switch (pendingAction) {
                case R.id.imageView_read:
                    startActivity(new Intent(context, CategoryActivity.class));
                    break;

                case R.id.imageView_share:
                    String shareBody = HomeActivity.this.getString(R.string.sharing_text);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody + "\n\n Using: https://play.google.com/store/apps/details?id=" + HomeActivity.this.getPackageName());
                    context.startActivity(Intent.createChooser(intent, "Share link!"));

                    break;

                case R.id.imageView_rate:

                    String packageName = HomeActivity.this.getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=" + packageName)));
                    } catch (android.content.ActivityNotFoundException ex) {
                        try {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id="
                                            + packageName)));
                        } catch (android.content.ActivityNotFoundException e) {
                            Toast.makeText(
                                    context,
                                    " You don't have any browser to open web page",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Picks the interstitial network for a click: odd clicks prefer admob, even clicks prefer facebook,
     * falling back to startapp
     */
    public void showAdForClick() {
        // On an odd count, AdMob is used if its ad is loaded and enabled with entry 5 flagged;
        // otherwise Facebook under the same tests; otherwise StartApp, which runs the action
        // itself even when it has no ad. clickCount does not change between the two parity checks,
        // so only one of the two blocks runs per tap.
        if (clickCount % 2 == 1) {
            if (admobInterstitial != null && admobInterstitial.isLoaded() && AdsPreferences.isAdmobAdsShow() && AdsPreferences.getAdmobAds(context).get(5).getIsAdShow()) {
                showInterstitialThenAction();
            } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && AdsPreferences.isFacebookAdsShow() && AdsPreferences.getFacebookAds(context).get(5).getIsAdShow()) {
                // Repeats the load test from the branch condition. Exceptions thrown by show are
                // caught so that a failed display does not crash the tap handler; the action then
                // arrives through onInterstitialDismissed.
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    try {
                        facebookInterstitial.show();
                    } catch (Throwable throwable) {
                    }
                }
            } else {
                showStartAppAd();

            }
        }
        // An even count reverses the first two choices: Facebook first, then AdMob, then StartApp.
        if (clickCount % 2 == 0) {
            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && AdsPreferences.isFacebookAdsShow() && AdsPreferences.getFacebookAds(context).get(5).getIsAdShow()) {
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    try {
                        facebookInterstitial.show();
                    } catch (Throwable throwable) {
                    }
                }
            } else if (admobInterstitial != null && admobInterstitial.isLoaded() && AdsPreferences.isAdmobAdsShow() && AdsPreferences.getAdmobAds(context).get(5).getIsAdShow()) {
                showInterstitialThenAction();
            } else {
                showStartAppAd();
            }
        }
    }
}

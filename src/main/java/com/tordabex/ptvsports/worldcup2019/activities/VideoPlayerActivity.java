/*
 * Plays a single stream URL passed in the launching intent with ExoPlayer, and surrounds it with
 * banner and interstitial ads drawn from several ad networks. Player setup and teardown follow the
 * activity lifecycle, and position, window and play state are kept in fields so a rebuilt player
 * resumes where the old one stopped. The static media source and start-window flag are shared by
 * initializePlayer, the static checkConnectionAndPlay and the nested player listener, which
 * re-prepare or rebuild playback after network errors. Rotation moves the same player view between
 * the activity layout and a full-screen dialog. Banners fall back from a sponsor image to AdMob,
 * then Facebook, then StartApp.
 */
package com.tordabex.ptvsports.worldcup2019.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.github.vkay94.dtpv.DoubleTapPlayerView;
import com.github.vkay94.dtpv.YouTubeDoubleTap;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.tordabex.ptvsports.worldcup2019.R;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import common.util.AdsPreferences;
import app.ui.listeners.RetryClickListener;
import app.ui.listeners.AdIntervalRunnable;

public class VideoPlayerActivity extends AppCompatActivity implements
        View.OnClickListener, InterstitialAdListener {
    /**
     * Read from the "urlStreaming" intent extra in onCreate; initializePlayer calls contains() on
     * it, so a launch without that extra fails when the player is built.
     */
    public static String streamUrl;
    public SimpleExoPlayer player;
    /**
     * Resume point for the next player; written by savePlaybackState and restored from the
     * saved-instance bundle.
     */
    public long savedPosition;
    public int savedWindowIndex;
    public boolean savedPlayWhenReady;
    public boolean isResumed;
    public ProgressBar progressBar;
    public PlayerView playerView;
    public LinearLayout bannerLayout;
    public boolean isFullscreen = false;

    public Dialog fullscreenDialog;

    public AppCompatImageView fullscreenIcon;
    public FrameLayout fullscreenButton;
    public AdRequest adRequest;
    public YouTubeDoubleTap doubleTapView;

    public Context context;
    public InterstitialAd interstitialAd;
    /**
     * Play state handed to each new player; starts true in onCreate and takes the old player's
     * value in releasePlayer, so a paused stream stays paused after a rebuild.
     */
    public boolean playWhenReady;
    /**
     * Static so the static checkConnectionAndPlay and the error listener can re-prepare the
     * current stream without building a new source.
     */
    public static MediaSource mediaSource;
    /**
     * True when a saved window index exists; passed negated as prepare's resetPosition argument,
     * so the player keeps the seek position instead of starting over.
     */
    public static boolean hasStartWindow;
    public BandwidthMeter bandwidthMeter;
    public DefaultTrackSelector trackSelector;
    /**
     * Track groups last checked for video support; compared by identity in onTracksChanged so the
     * unsupported-track toast fires once per new track set.
     */
    public TrackGroupArray lastTrackGroups;
    /**
     * Static counter of buffering events, reset to zero in onCreate, used to show the
     * slow-connection hint only on every tenth buffering.
     */
    public static int bufferingCount;
    public ImageView bannerImage;
    /**
     * Background thread running AdIntervalRunnable when interval ads are enabled; interrupted in
     * onDestroy.
     */
    public Thread intervalThread;
    public AdView adView;
    public StartAppAd startAppAd;

    public Handler handler = new Handler();

    public com.facebook.ads.AdView facebookAdView;
    public com.facebook.ads.InterstitialAd facebookInterstitialAd;


    //Show Admob Ad Banner
    public void showAdMobBanner(){
        // The AdMob view is made visible and requested here; if the request fails, the listener
        // below hands the slot to the next network in the chain.
        adView.setVisibility(View.VISIBLE);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Fallback order after an AdMob failure: Facebook when enabled and its entry 4 is
                // marked to show, otherwise StartApp when enabled, otherwise nothing.
                if (AdsPreferences.isFacebookAdsShow() && AdsPreferences.getFacebookAds(context).get(4).getIsAdShow()) {
                    showFacebookBanner();
                } else if (AdsPreferences.isStartAppAdsShow()) {
                    addStartAppBanner(bannerLayout);
                }
            }
        });
        // The view is added to the top banner layout on each call, so calling this twice adds the
        // same view twice.
        bannerLayout.addView(adView);
    }

    //Show Facebook Ad Banner
    public final void showFacebookBanner() {
        // Hides the AdMob view, which may already sit in the layout from a failed attempt, so it
        // takes no space beside the Facebook banner.
        adView.setVisibility(View.GONE);
        bannerLayout.addView(facebookAdView);
        facebookAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                if (AdsPreferences.isStartAppAdsShow()) {
                    addStartAppBanner(bannerLayout);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // Request an ad
        facebookAdView.loadAd();
    }

    //Show StartApp Banner
    public void addStartAppBanner(LinearLayout layout) {
        // A new StartApp banner is created and appended on every call, wrapping its content, after
        // any views already in the layout.
        Banner startAppBanner = new Banner(context);
        layout.addView(startAppBanner, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    // Activity lifecycle--------------------------
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Lollipop and later get the layout with the double-tap seek overlay; below that
        // doubleTapView stays null, and initializePlayer only touches it behind the same version
        // check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setContentView(R.layout.activity_video_player_double_tap);
            doubleTapView = findViewById(R.id.youTube_double_tap);
        } else {
            setContentView(R.layout.activity_video_player_simple);
        }

        context = this;
        // Reset here because the counter is static and would otherwise carry over from an earlier
        // playback screen.
        bufferingCount = 0;

        bannerLayout = findViewById(R.id.layout_banner_top);
        bannerImage = findViewById(R.id.imageView_banner_top);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        adRequest = new AdRequest.Builder().build();

        adView =new AdView(context);
        interstitialAd =new InterstitialAd(context);

        adView.setAdSize(AdSize.BANNER);

        startAppAd = new StartAppAd(context);
        // Banner and interstitial unit ids come from the ad list entries 4 and 9 when AdMob config
        // is online, otherwise from fixed strings.
        if (AdsPreferences.isAdmobOnline()) {
            adView.setAdUnitId(AdsPreferences.getAdmobAds(context).get(4).getAdUId());
            interstitialAd.setAdUnitId(AdsPreferences.getAdmobAds(context).get(9).getAdUId());
        } else {
            adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
            interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        }

        // Facebook ads follow the same pattern with entries 4 and 9, falling back to string
        // resources; this activity itself receives the interstitial callbacks.
        if (AdsPreferences.isFacebookOnline()) {
            facebookAdView = new com.facebook.ads.AdView(context, AdsPreferences.getFacebookAds(context).get(4).getAdUId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, AdsPreferences.getFacebookAds(context).get(9).getAdUId());
        } else {
            facebookAdView = new com.facebook.ads.AdView(context, getString(R.string.fb_banner_player), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_interstitial_interval));
        }
        facebookInterstitialAd.setAdListener(this);

        // With interval ads enabled, interstitials are preloaded first so the interval thread has
        // something to show when it fires.
        if (AdsPreferences.prefs.getBoolean("isAdsInterval", false)) {
            reloadAds();
            // start the ad interval thread
            intervalThread = new Thread(new AdIntervalRunnable(this));
            intervalThread.start();
        }

        if (AdsPreferences.prefs.getBoolean("isBannerPlayer", false)) {
            // The sponsor image banner uses sponsor entry 5 and is tried before any ad network.
            if (AdsPreferences.isSponsorAds() && AdsPreferences.getSponsorAds(context) != null && AdsPreferences.getSponsorAds(context).size() > 0 && AdsPreferences.getSponsorAds(context).get(5).getIsAdShow()) {
                bannerImage.setVisibility(View.VISIBLE);

                RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                        .load(AdsPreferences.getSponsorAds(context).get(5).getAdUrlImage()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // A failed sponsor image is hidden and replaced by AdMob, Facebook
                                // or StartApp, in that order, depending on which is enabled and
                                // marked to show.
                                bannerImage.setVisibility(View.GONE);
                                if (AdsPreferences.isAdmobAdsShow() && AdsPreferences.getAdmobAds(context).get(4).getIsAdShow()) {
                                    showAdMobBanner();
                                } else if (AdsPreferences.isFacebookAdsShow() && AdsPreferences.getFacebookAds(context).get(4).getIsAdShow()) {
                                    showFacebookBanner();
                                } else if (AdsPreferences.isStartAppAdsShow()) {
                                    addStartAppBanner(bannerLayout);
                                }
                                return false;
                            }
                        });

                requestBuilder.into(bannerImage);
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Tapping the sponsor image opens its target URL with ACTION_VIEW; if
                            // no app can handle it, a toast is shown instead of a crash.
                            String url = AdsPreferences.getSponsorAds(context).get(5).getClickAdToGo();
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                // Without a usable sponsor ad the same network fallback chain runs straight away.
                bannerImage.setVisibility(View.GONE);
                if (AdsPreferences.isAdmobAdsShow() && AdsPreferences.getAdmobAds(context).get(4).getIsAdShow()) {
                    showAdMobBanner();
                } else if (AdsPreferences.isFacebookAdsShow() && AdsPreferences.getFacebookAds(context).get(4).getIsAdShow()) {
                    showFacebookBanner();
                } else if (AdsPreferences.isStartAppAdsShow()) {
                    addStartAppBanner(bannerLayout);
                }
            }
        }

        // A fresh start plays from window 0, position 0; a recreated activity restores the values
        // written in onSaveInstanceState under the same keys.
        if (savedInstanceState == null) {
            savedPlayWhenReady = true;
            savedWindowIndex = 0;
            savedPosition = 0L;
        } else {
            savedPlayWhenReady = savedInstanceState.getBoolean("play_when_ready");
            savedWindowIndex = savedInstanceState.getInt("window");
            savedPosition = savedInstanceState.getLong("position");
        }
        playWhenReady = true;
        bandwidthMeter = new DefaultBandwidthMeter();

        progressBar = findViewById(R.id.progress_bar);
        playerView = findViewById(R.id.player_view);
        streamUrl = getIntent().getStringExtra("urlStreaming");

        //full screen
        fullscreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                if (isFullscreen)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onBackPressed();
            }
        };

        fullscreenIcon = findViewById(R.id.exo_fullscreen_icon);
        fullscreenButton = findViewById(R.id.exo_fullscreen_button);
        // The button only requests an orientation; moving the player into or out of the dialog
        // happens in onConfigurationChanged when the orientation actually changes.
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFullscreen)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                else
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        isResumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above API 23 the player lives from onStart to onStop, so it can keep drawing while the
        // activity is visible but not focused.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            initializePlayer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isResumed = false;
        // Stops the interval ad thread so it no longer works on this destroyed activity.
        if (intervalThread != null) {
            intervalThread.interrupt();
        }
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed here.
        if (fullscreenDialog != null && fullscreenDialog.isShowing()) {
            fullscreenDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        // On API 23 and below the player is released in onPause, matching its creation in
        // onResume.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            releasePlayer();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // StartApp's state is restored before the superclass call, mirroring the save order in
        // onSaveInstanceState.
        if (startAppAd != null)
            startAppAd.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onResume() {
        super.onResume();
        // Immersive sticky flags hide the status and navigation bars each time the activity comes
        // back to the front.
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        isResumed = true;
        // On API 23 and below this is where the player is created; above that, onStart has already
        // built it, so the null check only rebuilds a player that is missing.
        if (Util.SDK_INT <= Build.VERSION_CODES.M || player == null) {
            initializePlayer();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Refreshes the saved fields from a live player; if the player was already released, the
        // fields still hold the values releasePlayer captured.
        savePlaybackState();

        outState.putBoolean("play_when_ready", savedPlayWhenReady);
        outState.putInt("window", savedWindowIndex);
        outState.putLong("position", savedPosition);

        super.onSaveInstanceState(outState);
        if (startAppAd != null)
            startAppAd.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Each branch reparents the single player view, so it must first be removed from its
        // current parent or addView would throw.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:

                ((ViewGroup) playerView.getParent()).removeView(playerView);
                ((FrameLayout) findViewById(R.id.root)).addView(playerView);
                isFullscreen = false;

                // Dismissing or showing the dialog while the activity is finishing would touch a
                // window that is going away, hence the isFinishing guard.
                if (fullscreenDialog != null && !isFinishing()) {
                    fullscreenDialog.dismiss();
                }
                fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.exo_icon_fullscreen_enter));

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                playerView.setLayoutParams(params);
                bannerLayout.setVisibility(View.VISIBLE);

                break;
            case Configuration.ORIENTATION_LANDSCAPE:

                ((ViewGroup) playerView.getParent()).removeView(playerView);
                // Landscape moves the player into the full-screen dialog and hides the banner row,
                // since the dialog covers the whole screen.
                fullscreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.exo_icon_fullscreen_exit));
                isFullscreen = true;

                if (fullscreenDialog != null && !isFinishing()) {
                    fullscreenDialog.show();
                }

                FrameLayout.LayoutParams paramsLand = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                paramsLand.width = ViewGroup.LayoutParams.MATCH_PARENT;
                paramsLand.height = ViewGroup.LayoutParams.MATCH_PARENT;
                playerView.setLayoutParams(paramsLand);
                bannerLayout.setVisibility(View.GONE);

                break;
        }
    }

    public void reloadAds() {
        // Each interstitial is loaded only if it is not already loaded or ready and its network is
        // enabled, so repeated calls do not start duplicate requests.
        if (interstitialAd != null && !interstitialAd.isLoaded() && AdsPreferences.getAdmobAds(context).get(9).getIsAdShow()) {
            interstitialAd.loadAd(adRequest);
        }

        if (facebookInterstitialAd != null && !facebookInterstitialAd.isAdLoaded() && AdsPreferences.getFacebookAds(context).get(9).getIsAdShow()) {
            facebookInterstitialAd.loadAd();
        }

        if (startAppAd != null && !startAppAd.isReady() && AdsPreferences.isStartAppAdsShow()) {
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
        }
    }

    // ExoPlayer----------------------------------------
    public static void checkConnectionAndPlay(final VideoPlayerActivity context) {
        // With a connection, the no-data overlay is hidden and the existing source is prepared
        // again; if no source exists yet, the player is rebuilt from scratch.
        if (AdsPreferences.isNetworkConnected(context.getApplicationContext())) {
            context.findViewById(R.id.no_data_internet_layout).setVisibility(View.GONE);
            context.playerView.setVisibility(View.VISIBLE);
            if (mediaSource != null)
                context.player.prepare(mediaSource, !hasStartWindow, false);
            else {
                context.releasePlayer();
                context.initializePlayer();
            }
        } else {
            // Without a connection, the player is hidden and the no-data layout shows the retry
            // prompt in place of the spinner.
            context.playerView.setVisibility(View.GONE);
            context.findViewById(R.id.no_data_internet_layout).setVisibility(View.VISIBLE);
            context.findViewById(R.id.progressBar).setVisibility(View.GONE);
            context.findViewById(R.id.retry).setVisibility(View.VISIBLE);
            ((TextView) context.findViewById(R.id.notification_text)).setText(context.getString(R.string.please_check_connection_retry));
            context.findViewById(R.id.notification_text).setVisibility(View.VISIBLE);
        }

        // The retry listener is set in both branches, so the button works whenever the no-data
        // layout becomes visible.
        context.findViewById(R.id.retry).setOnClickListener(new RetryClickListener(context));
    }

    public final void initializePlayer() {
        if (playerView != null)
            playerView.requestFocus();

        // Adaptive selection uses the shared bandwidth meter to switch between quality levels as
        // measured throughput changes.
        TrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

        trackSelector = new DefaultTrackSelector(trackSelectionFactory);

        // Cleared so the new player's first track change is checked for unsupported video even if
        // it matches the old groups.
        lastTrackGroups = null;

        player = ExoPlayerFactory.newSimpleInstance(context,
                trackSelector);
        if (player != null)
            playerView.setPlayer(player);

        // Double tap seeks 10000 ms, that is 10 seconds, forward or back; a second tap must land
        // within 500 ms to count.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            doubleTapView.setPlayer((DoubleTapPlayerView) playerView)
                    .setForwardRewindIncrementMs(10000);
            ((DoubleTapPlayerView) playerView).activateDoubleTap(true)
                    .setDoubleTapDelay(500)
                    .setDoubleTapListener(doubleTapView);
        }
        player.addListener(new PlayerEventListener());
        player.setPlayWhenReady(playWhenReady);
        // Any URL containing ".m3u8" is played as HLS; for example a path ending in index.m3u8
        // with a query string after it still matches. All other URLs use the progressive source.
        if (streamUrl.contains(".m3u8")) {
            mediaSource = new HlsMediaSource.Factory(new DefaultDataSourceFactory(this,
                    "exoplayer-codelab"))
                    .createMediaSource(Uri.parse(streamUrl));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this,
                    "exoplayer-codelab"))
                    .createMediaSource(Uri.parse(streamUrl));
        }


        // savedWindowIndex is 0 on a fresh start, so hasStartWindow is true and the player seeks
        // to window 0 at position 0 before preparing.
        hasStartWindow = savedWindowIndex != C.INDEX_UNSET;
        if (hasStartWindow) {
            player.seekTo(savedWindowIndex, savedPosition);
        }
        // The second argument is false when a start window exists, so prepare keeps the seek just
        // made; the third keeps player state.
        player.prepare(mediaSource, !hasStartWindow, false);

        updateRenderers();
    }

    public final void updateRenderers() {
        // Returns early when there is no player or no mapped track info yet, which is the case
        // right after prepare and before tracks are known.
        if (player == null) {
            return;
        }

        MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();

        if (mappedTrackInfo == null) {
            return;
        }
        // Query the renderer type of each renderer that has tracks.
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (mappedTrackInfo.getTrackGroups(i).length != 0) {
                player.getRendererType(i);
            }
        }

    }

    public final void releasePlayer() {
        if (player != null) {
            // State is saved before release so the next initializePlayer can seek back to it;
            // afterwards the player and selector are cleared, and later calls see null and skip.
            savePlaybackState();
            playWhenReady = player.getPlayWhenReady();
            player.release();
            player = null;
            trackSelector = null;
        }
    }

    public final void savePlaybackState() {
        if (player != null) {
            savedPosition = player.getCurrentPosition();
            savedWindowIndex = player.getCurrentWindowIndex();
            savedPlayWhenReady = player.getPlayWhenReady();
        }
    }

    @Override
    public void onClick(View v) {

    }

    //Show Admob Interstitial Ad
    public void showInterstitialAd() {
        // The close listener reloads interstitials so another one is ready for the next interval;
        // show runs only when an ad is loaded.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    reloadAds();
                }
            });
        }
        if(interstitialAd!=null && interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }

    //Show StartApp Interstitial Ad
    public void showStartAppAd() {
        // Shows a StartApp interstitial only when it is ready and the network is up; either way
        // reloadAds is called to keep the next ad queued.
        if (startAppAd != null && startAppAd.isNetworkAvailable() && startAppAd.isReady()) {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                }
            });
            reloadAds();
        } else {
            reloadAds();
        }
    }

    //Checking Playback Status
    public class PlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Idle and buffering show the spinner; ready and ended hide it.
            switch (playbackState) {
                case ExoPlayer.STATE_IDLE:
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case ExoPlayer.STATE_BUFFERING:
                    progressBar.setVisibility(View.VISIBLE);
                    // The hint appears on the tenth, twentieth and so on buffering event: with a
                    // count of 9, 9+1 mod 10 is 0, so it shows, then the count becomes 10.
                    if ((bufferingCount + 1) % 10 == 0) {
                        Snackbar snackbar =
                                Snackbar.make(findViewById(android.R.id.content), "You need a good internet connection to avoid buffering.", Snackbar.LENGTH_LONG);
                        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setMaxLines(3);
                        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView()
                                .setTextColor(getResources().getColor(R.color.white));
                        snackbar.show();
                    }
                    bufferingCount++;

                    break;
                case ExoPlayer.STATE_READY:
                    progressBar.setVisibility(View.GONE);
                    break;
                case ExoPlayer.STATE_ENDED:
                    progressBar.setVisibility(View.GONE);
                    break;
            }
            updateRenderers();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }


        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Falling behind a live stream's window is recovered by preparing the same source
            // again, or by rebuilding the player if no source exists.
            if (e instanceof ExoPlaybackException
                    && e.getCause() instanceof BehindLiveWindowException) {
                if (mediaSource != null)
                    player.prepare(mediaSource, !hasStartWindow, false);
                else {
                    releasePlayer();
                    initializePlayer();
                }

                Snackbar snackbar =
                        Snackbar.make(findViewById(android.R.id.content), "Your internet connection might be slow and unstable.You need a good internet connection to avoid buffering.", 10000);

                TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setMaxLines(5);

                // Tapping Retry only dismisses the snackbar; the re-prepare above has already
                // started.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (snackbar != null && snackbar.isShownOrQueued())
                            snackbar.dismiss();
                    }
                };

                snackbar.setAction("Retry", listener);

                ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView()
                        .setTextColor(getResources().getColor(R.color.white));

                snackbar.show();
            } else if (e instanceof ExoPlaybackException
                    && e.getCause() instanceof HttpDataSource.HttpDataSourceException) {
                checkConnectionAndPlay(VideoPlayerActivity.this);
            } else if (e instanceof ExoPlaybackException
                    && e.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
                checkConnectionAndPlay(VideoPlayerActivity.this);

            }
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            updateRenderers();
            if (trackGroups != lastTrackGroups) {
                // Warns when the video renderer reports the new tracks as unsupported;
                // lastTrackGroups is updated whether or not a warning was shown.
                MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                            == MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {

                        Toast.makeText(context, "Error unsupported track", Toast.LENGTH_SHORT).show();
                    }
                }
                lastTrackGroups = trackGroups;
            }
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onSeekProcessed() {
        }
    }

    //FB Integration
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    /**
     * A closed Facebook interstitial triggers a reload so the next interval has an ad ready.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        reloadAds();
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
}

package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.tordabex.ptvsports.worldcup2019.activities.HomeActivity;
import com.tordabex.ptvsports.worldcup2019.activities.SubCategoryActivity;
import com.tordabex.ptvsports.worldcup2019.model.AdmobAds;
import com.tordabex.ptvsports.worldcup2019.model.FacebookAds;

import common.util.AdsPreferences;

/**
 * Click listener for list view (when subcategory item clicked)
 * This class is responsible for item click event task
 *
 * Here is the task performed in this class
 * 1. Count the click
 * 2. Take the filtered categories as the category list
 * 3. Show an interstitial Ad (Admob, Facebook or StartApp)
 *
 * You must notice that this class is implementing OnItemClickListener
 */

public class SubCategoryItemClickListener implements AdapterView.OnItemClickListener{
    public final SubCategoryActivity activity;
    public SubCategoryItemClickListener(SubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index,
                            long id) {
        // The counter is static and shared with other screens and the interval runnable, so its
        // parity, and with it the network tried first, also depends on clicks made elsewhere.
        HomeActivity.clickCount++;
        activity.selectedPosition = index;
        // categories becomes the same list object as filteredCategories.
        activity.categories = activity.filteredCategories;
        //Odd clicks prefer Admob, even clicks prefer Facebook
        if (HomeActivity.clickCount % 2 == 1) {
            // A network is used only if its interstitial exists and is loaded, its AdsPreferences check holds
            // and entry 7 of its ad list allows showing; otherwise the next is tried, with
            // StartApp last.
            if (activity.admobInterstitial != null && activity.admobInterstitial.isLoaded()
                    && AdsPreferences.isAdmobAdsShow()
                    && AdsPreferences.getAdmobAds(activity.context).get(7).getIsAdShow()) {
                activity.showAdmobInterstitial();
            } else {
                if (activity.facebookInterstitial != null && activity.facebookInterstitial.isAdLoaded()
                        && AdsPreferences.isFacebookAdsShow()
                        && AdsPreferences.getFacebookAds(activity.context).get(7).getIsAdShow()) {
                    if (activity.facebookInterstitial != null && activity.facebookInterstitial.isAdLoaded()) {
                        // Any Throwable from show() is swallowed, so a failed Facebook display
                        // shows nothing and does not fall back.
                        try {
                            activity.facebookInterstitial.show();
                        } catch (Throwable e) {}
                    }
                } else {
                    activity.showStartAppAd();
                }
            }
        }

        // The count is not changed after the odd branch, so exactly one branch runs per click.
        if (HomeActivity.clickCount % 2 == 0) {
            if (activity.facebookInterstitial != null && activity.facebookInterstitial.isAdLoaded()
                    && AdsPreferences.isFacebookAdsShow()
                    && AdsPreferences.getFacebookAds(activity.context).get(7).getIsAdShow()) {
                if (activity.facebookInterstitial != null && activity.facebookInterstitial.isAdLoaded()) {
                    try {
                        activity.facebookInterstitial.show();
                    } catch (Throwable e) {}
                }
            } else {
                if (activity.admobInterstitial != null && activity.admobInterstitial.isLoaded()
                        && AdsPreferences.isAdmobAdsShow()
                        && AdsPreferences.getAdmobAds(activity.context).get(7).getIsAdShow()) {
                    activity.showAdmobInterstitial();
                } else {
                    activity.showStartAppAd();
                }
            }
        }

    }
}

package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.tordabex.ptvsports.worldcup2019.activities.CategoryActivity;
import com.tordabex.ptvsports.worldcup2019.activities.HomeActivity;
import com.tordabex.ptvsports.worldcup2019.model.AdmobAds;
import com.tordabex.ptvsports.worldcup2019.model.FacebookAds;

import common.util.AdsPreferences;

/**
 * Click listener for list view (when category item clicked)
 * This class is responsible for item click event task
 *
 * Here is the task performed in this class
 * 1. Count the click
 * 2. Take the filtered categories as the category list
 * 3. Show an interstitial Ad (Admob, Facebook or StartApp)
 *
 * You must notice that this class is implementing OnItemClickListener
 */

public class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Activity whose selected index, category lists and interstitials this listener reads and
     * updates.
     */
    public final CategoryActivity categoryActivity;

    public CategoryItemClickListener(CategoryActivity categoryActivity) {
        this.categoryActivity = categoryActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index,
                            long id) {

        // The counter is static and shared with other screens and the interval runnable, so its
        // parity, and with it the network tried first, also depends on clicks made elsewhere.
        HomeActivity.clickCount++;
        categoryActivity.selectedIndex = index;
        // categories becomes the same list object as filteredCategories, and later changes to one
        // show in the other.
        categoryActivity.categories = categoryActivity.filteredCategories;

        //Odd clicks prefer Admob, even clicks prefer Facebook
        if (HomeActivity.clickCount % 2 == 1) {
            // A network is used only if its interstitial exists and is loaded, its AdsPreferences check holds
            // and entry 6 of its ad list allows showing; otherwise the next network is tried, with
            // StartApp last.
            if (categoryActivity.admobInterstitial != null && categoryActivity.admobInterstitial.isLoaded()
                    && AdsPreferences.isAdmobAdsShow()
                    && AdsPreferences.getAdmobAds(categoryActivity.appContext).get(6).getIsAdShow()) {
                categoryActivity.showAdmobInterstitial();
            } else {
                if (categoryActivity.facebookInterstitial != null && categoryActivity.facebookInterstitial.isAdLoaded()
                        && AdsPreferences.isFacebookAdsShow()
                        && AdsPreferences.getFacebookAds(categoryActivity.appContext).get(6).getIsAdShow()) {
                    if (categoryActivity.facebookInterstitial != null && categoryActivity.facebookInterstitial.isAdLoaded()) {
                        // Any Throwable from show() is swallowed, so a failed Facebook display
                        // shows nothing and does not fall back to another network.
                        try {
                            categoryActivity.facebookInterstitial.show();
                        } catch (Throwable e) {}
                    }
                } else {
                    categoryActivity.showStartAppAd();
                }
            }
        }

        // The count is not changed after the odd branch, so exactly one of the two branches runs
        // per click.
        if (HomeActivity.clickCount % 2 == 0) {
            if (categoryActivity.facebookInterstitial != null && categoryActivity.facebookInterstitial.isAdLoaded()
                    && AdsPreferences.isFacebookAdsShow()
                    && AdsPreferences.getFacebookAds(categoryActivity.appContext).get(6).getIsAdShow()) {
                if (categoryActivity.facebookInterstitial != null && categoryActivity.facebookInterstitial.isAdLoaded()) {
                    try {
                        categoryActivity.facebookInterstitial.show();
                    } catch (Throwable e) {}
                }
            } else {
                if (categoryActivity.admobInterstitial != null && categoryActivity.admobInterstitial.isLoaded()
                        && AdsPreferences.isAdmobAdsShow()
                        && AdsPreferences.getAdmobAds(categoryActivity.appContext).get(6).getIsAdShow()) {
                    categoryActivity.showAdmobInterstitial();
                } else {
                    categoryActivity.showStartAppAd();
                }
            }
        }

    }
}

package app.util;

import com.google.gson.reflect.TypeToken;
import com.tordabex.ptvsports.worldcup2019.model.AdmobAds;

import java.util.List;

/**
 * Gson type of a stored list of AdmobAds.
 */
public class AdmobAdsTypeToken extends TypeToken<List<AdmobAds>> {
}

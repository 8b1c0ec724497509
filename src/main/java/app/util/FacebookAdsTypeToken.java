package app.util;

import com.google.gson.reflect.TypeToken;
import com.tordabex.ptvsports.worldcup2019.model.FacebookAds;

import java.util.List;

/**
 * Gson type of a stored list of FacebookAds.
 */
public class FacebookAdsTypeToken extends TypeToken<List<FacebookAds>> {
}

package app.util;

import com.google.gson.reflect.TypeToken;
import com.tordabex.ptvsports.worldcup2019.model.SponsorAdsList;

import java.util.List;

/**
 * Gson type of a stored list of SponsorAdsList.
 */
public class SponsorAdsTypeToken extends TypeToken<List<SponsorAdsList>> {
}

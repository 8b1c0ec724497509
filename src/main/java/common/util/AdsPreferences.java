/*
 * Static access to one SharedPreferences file named after the app package: ad display flags,
 * Gson-encoded ad lists, per-name database versions and an encrypted AppDetails record. init must
 * run before any preference method, since they all read prefs or write through the shared editor,
 * and each write commits immediately. copyStream and isNetworkConnected are standalone helpers
 * that touch no preference state.
 */
package common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.tordabex.ptvsports.worldcup2019.model.AdmobAds;
import com.tordabex.ptvsports.worldcup2019.model.AppDetails;
import com.tordabex.ptvsports.worldcup2019.model.FacebookAds;
import com.tordabex.ptvsports.worldcup2019.model.SponsorAdsList;

import app.util.AdmobAdsTypeToken;
import app.util.FacebookAdsTypeToken;
import app.util.KeyEncoder;
import app.util.SponsorAdsTypeToken;
import crypto.AppDetailsCipher;
import text.StringCombiner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.List;

@Deprecated
public final class AdsPreferences {
    /**
     * Both stay null until init; the editor is created once and reused by every write below.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    @Deprecated
    public static long copyStream(InputStream inputStream, OutputStream outputStream, boolean closeStreams) throws IOException {
        long total = 0;
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int read = inputStream.read(buffer, 0, 1024);
                if (read == -1) {
                    break;
                }
                total += read;
                outputStream.write(buffer, 0, read);
            }
        } catch (Throwable th) {
            if (closeStreams) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
            // The original failure is rethrown after closing, so callers still see the copy error
            // rather than a close error.
            throw th;
        }
        if (closeStreams) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return total;
    }


    public static void init(Context context) {
        // Each field is set only if still null, so repeated calls keep the first context's
        // preferences and editor.
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = prefs.edit();
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network yields false rather than a null dereference.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isAdmobAdsShow() {
        return prefs.getBoolean("isAdmobAdsShow", false);
    }

    public static boolean isFacebookAdsShow() {
        return prefs.getBoolean("isFacebookAdsShow", false);
    }



    public static boolean isAdmobOnline() {
        return prefs.getBoolean("isAdmobOnline", false);
    }


    public static boolean isFacebookOnline() {
        return prefs.getBoolean("isFacebookOnline", false);
    }

    public static boolean isStartAppAdsShow() {
        return prefs.getBoolean("isStartAppAdsShow", false);
    }

    public static List<AdmobAds> getAdmobAds(Context context) {
        Gson gson = new Gson();
        Type type = new AdmobAdsTypeToken().getType();
        // Gson uses the type token's generic list type to deserialize the JSON stored under
        // admobAdsList; the Facebook and sponsor getters follow the same pattern with their own
        // keys.
        return gson.fromJson(prefs.getString("admobAdsList", ""), type);
    }

    public static List<FacebookAds> getFacebookAds(Context context) {
        Gson gson = new Gson();
        Type type = new FacebookAdsTypeToken().getType();
        return gson.fromJson(prefs.getString("facebookAdsList", ""), type);
    }




    public static List<SponsorAdsList> getSponsorAds(Context context) {
        Gson gson = new Gson();
        Type type = new SponsorAdsTypeToken().getType();
        return gson.fromJson(prefs.getString("sponsorAdsList", ""), type);
    }

    public static boolean isSponsorAds() {
        return prefs.getBoolean("isSponsorAds", false);
    }


    public static void removeDbVersion(String name) {
        // The contains check avoids a commit when the key is absent.
        String key = StringCombiner.combine(name, "DbVersion");
        if (prefs.contains(key)) {
            editor.remove(key);
            editor.commit();
        }
    }

    public static void removeJson(String name) {
        String key = StringCombiner.combine(name, "Json");
        if (prefs.contains(key)) {
            editor.remove(key);
            editor.commit();
        }
    }

    public static void putDbVersion(String name, float version) {
        // The key is name plus "DbVersion", so "main" is stored under "mainDbVersion". getDbVersion
        // reads the same key and returns 0 when it is absent.
        editor.putFloat(name + "DbVersion", version);
        editor.commit();
    }

    public static float getDbVersion(String name) {
        return prefs.getFloat(name + "DbVersion", 0.0f);
    }

    public static void saveAppDetails(Context con, AppDetails app, String sc, String gameId) {
        // The combined sc and gameId is only a fallback key, kept if KeyEncoder throws; otherwise
        // the key is the two encoded parts joined.
        String key = StringCombiner.combine(sc, gameId);
        try {
            key = KeyEncoder.encode(sc) + KeyEncoder.encode(gameId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String encData = AppDetailsCipher.encrypt(new Gson().toJson(app), key);
        // Stored under one fixed key, so saving again replaces any earlier AppDetails whatever sc
        // and gameId were.
        editor.putString("AppDetailsJson", encData);
        editor.commit();
    }

    public static AppDetails getAppDetails(Context con, String sc, String gameId) {
        // The key is derived exactly as in saveAppDetails, so the same sc and gameId are needed to
        // decrypt the stored record.
        String key = StringCombiner.combine(sc, gameId);
        try {
            key = KeyEncoder.encode(sc) + KeyEncoder.encode(gameId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String appData = AppDetailsCipher.decrypt(prefs.getString("AppDetailsJson", ""), key);
        return new Gson().fromJson(appData, AppDetails.class);
    }
}

package skins.maps.mods.fnaf.pe.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's SharedPreferences: the coin balance, and the unlocked names that CreateLinkUtils keeps. */
public class SharedPreferencesFile {
    static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("skins", Context.MODE_PRIVATE);
        CreateLinkUtils.loadCreatedLink();
    }

    public static int getCoinsCount() {
        return preferences.getInt("coins_count", 0);
    }

    public static void setCoinsCount(int coinsCount) {
        preferences.edit().putInt("coins_count", coinsCount).apply();
    }
}

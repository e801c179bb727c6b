package skins.maps.mods.fnaf.pe.utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad network's native ads, which are not rebuilt. It holds no ad until a test
 * hands it one with the positions it fills; the reporting calls do nothing.
 */
public class Native {
    private static JSONObject ad = new JSONObject();
    private static List<Integer> positions = new ArrayList<>();

    public static void set(JSONObject nativeAd, List<Integer> adPositions) {
        ad = nativeAd;
        positions = adPositions;
    }

    public static JSONObject get() {
        return ad;
    }

    public static JSONObject current() {
        return ad;
    }

    public static boolean isInitialized() {
        return ad.length() > 0;
    }

    public static List<Integer> positionsToShow(int everyPositions) {
        return positions;
    }

    public static void itVisible(JSONObject shownAd) {
    }

    public static void click() {
    }

    public static void refresh() {
    }
}

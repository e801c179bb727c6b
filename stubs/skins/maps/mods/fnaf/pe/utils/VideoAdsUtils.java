package skins.maps.mods.fnaf.pe.utils;

/** Stand-in for the ad network's video ads, which are not rebuilt: it only counts the shows. */
public class VideoAdsUtils {
    public static int shows;

    public static void show() {
        shows++;
    }
}

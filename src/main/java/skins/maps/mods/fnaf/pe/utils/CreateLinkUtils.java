/*
 * Keeps unlocked names as a list mirrored into a preferences string set. Loading replaces the list
 * from that set, and adding changes only memory until saveCreatedLink writes it back; the set
 * drops duplicates and order. SharedPreferencesFile.init must run first, since loading reads its
 * preferences field.
 */
package skins.maps.mods.fnaf.pe.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The image names of unlocked skins and drawings, read by SharedPreferencesFile.init. */
public class CreateLinkUtils {
    private static final String CREATED_LINKS = "created_links";
    private static List<String> arrayCreatedLink = new ArrayList<>();

    static void loadCreatedLink() {
        arrayCreatedLink = new ArrayList<>(SharedPreferencesFile.preferences.getStringSet(CREATED_LINKS, new HashSet<String>()));
    }

    public static List<String> getArrayCreatedLink() {
        return arrayCreatedLink;
    }

    public static void addArrayCreatedLink(String imageName) {
        arrayCreatedLink.add(imageName);
    }

    public static void saveCreatedLink() {
        SharedPreferencesFile.preferences.edit().putStringSet(CREATED_LINKS, new HashSet<>(arrayCreatedLink)).apply();
    }
}

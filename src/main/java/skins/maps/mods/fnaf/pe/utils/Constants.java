/*
 * Image display options shared by implementers, keeping loaded images in the memory cache.
 */
package skins.maps.mods.fnaf.pe.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public interface Constants {
    DisplayImageOptions optionsCustomProgress = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .build();
}

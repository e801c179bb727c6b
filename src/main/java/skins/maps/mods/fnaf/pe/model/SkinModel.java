/*
 * One skin parsed from JSON: image name, coin price, item text, icon path and download link. Every
 * key is required, since a missing key makes getString or getInt throw JSONException, and getInt
 * also throws when price is not a number; readList turns either into IllegalStateException.
 */
package skins.maps.mods.fnaf.pe.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SkinModel {
    private String imgName;
    private int price;
    private String itemText;
    private String iconPath;
    private String linkUrl;

    public SkinModel(JSONObject json) throws JSONException {
        imgName = json.getString("imgName");
        price = json.getInt("price");
        itemText = json.getString("itemText");
        iconPath = json.getString("iconPath");
        linkUrl = json.getString("linkUrl");
    }

    public String getImgName() {
        return imgName;
    }

    public int getPrice() {
        return price;
    }

    public String getItemText() {
        return itemText;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}

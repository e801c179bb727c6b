/*
 * One drawing lesson parsed from JSON: its name, coin price and preview image. It is Serializable
 * so LessonsActivity can receive it whole as an intent extra; all three keys are required.
 */
package skins.maps.mods.fnaf.pe.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class DrawingModel implements Serializable {
    private String imageName;
    private int price;
    private String imagePreview;

    public DrawingModel(JSONObject json) throws JSONException {
        imageName = json.getString("imageName");
        price = json.getInt("price");
        imagePreview = json.getString("imagePreview");
    }

    public String getImageName() {
        return imageName;
    }

    public int getPrice() {
        return price;
    }

    public String getImagePreview() {
        return imagePreview;
    }
}

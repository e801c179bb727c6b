/*
 * Holds one cross-promo offer, its image path and app address; both keys are required, as
 * getString throws JSONException when either is missing.
 */
package skins.maps.mods.fnaf.pe.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CrossPromoOfferModel {
    private String applicationImagePath;
    private String applicationUrl;

    public CrossPromoOfferModel(JSONObject json) throws JSONException {
        applicationImagePath = json.getString("applicationImagePath");
        applicationUrl = json.getString("applicationUrl");
    }

    public String getApplicationImagePath() {
        return applicationImagePath;
    }

    public String getApplicationUrl() {
        return applicationUrl;
    }
}

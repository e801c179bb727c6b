/*
 * Main screen: the stored coin balance, a skins list with cross-promo offers, and a two-column
 * drawings grid, all built from one parse of the bundled data file. Preferences and the shared
 * image loader are set up before any balance read or image display. readData and readList also
 * serve the other screens that parse the same file.
 */
package skins.maps.mods.fnaf.pe.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import skins.maps.mods.fnaf.pe.R;
import skins.maps.mods.fnaf.pe.adapters.DrawImagesRecyclerViewAdapter;
import skins.maps.mods.fnaf.pe.adapters.MainActivityFragmentAdapter;
import skins.maps.mods.fnaf.pe.model.CrossPromoOfferModel;
import skins.maps.mods.fnaf.pe.model.DrawingModel;
import skins.maps.mods.fnaf.pe.model.SkinModel;
import skins.maps.mods.fnaf.pe.utils.SharedPreferencesFile;

public class MainActivity extends Activity {
    /**
     * Reassigned on every onCreate, so it points at the newest MainActivity's balance view.
     */
    public static TextView coinsCount;

    /**
     * Lets constructors that throw the checked JSONException, such as SkinModel::new, be passed to
     * readList.
     */
    public interface JsonModel<T> {
        T create(JSONObject json) throws JSONException;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come before getCoinsCount, since preferences stays null until init.
        SharedPreferencesFile.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        coinsCount = (TextView) findViewById(R.id.coins_count);
        coinsCount.setText(String.valueOf(SharedPreferencesFile.getCoinsCount()));

        JSONObject data = readData(this);
        // Offers go to the adapter's constructor and skins through setLists.
        MainActivityFragmentAdapter skinsAdapter = new MainActivityFragmentAdapter(this, true, readList(data, "offers", CrossPromoOfferModel::new));
        skinsAdapter.setLists(readList(data, "skins", SkinModel::new));
        RecyclerView skinsList = (RecyclerView) findViewById(R.id.skins_list);
        skinsList.setLayoutManager(new LinearLayoutManager(this));
        skinsList.setAdapter(skinsAdapter);

        RecyclerView drawingsGrid = (RecyclerView) findViewById(R.id.drawings_grid);
        drawingsGrid.setLayoutManager(new GridLayoutManager(this, 2));
        drawingsGrid.setAdapter(new DrawImagesRecyclerViewAdapter(this, readList(data, "drawings", DrawingModel::new)));
    }

    /** The skins, drawings and cross-promo offers, from the data file in the assets. */
    public static JSONObject readData(Context context) {
        try (Scanner scanner = new Scanner(context.getAssets().open("data.json"), "UTF-8")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            return new JSONObject(scanner.useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds one model per array element, in array order; an empty array gives an empty list,
     * while a missing key, a non-object element or a failing constructor throws
     * IllegalStateException.
     */
    public static <T> List<T> readList(JSONObject data, String name, JsonModel<T> model) {
        List<T> list = new ArrayList<>();
        try {
            JSONArray array = data.getJSONArray(name);
            for (int i = 0; i < array.length(); i++) {
                list.add(model.create(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}

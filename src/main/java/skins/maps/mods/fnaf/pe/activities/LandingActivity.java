/*
 * Lists every skin in the data file by its image name and opens the preview screen for the tapped
 * one. It reads and parses the asset file again through MainActivity's helpers. The tapped row's
 * position indexes straight back into the parsed list, because the names were added in the same
 * order. The preview gets the icon path, link and name under the extra keys SkinPreviewActivity
 * reads.
 */
package skins.maps.mods.fnaf.pe.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import skins.maps.mods.fnaf.pe.model.SkinModel;

/** What the "get all skins" header buys: every skin of the data file, each opening its preview. */
public class LandingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<SkinModel> skins = MainActivity.readList(MainActivity.readData(this), "skins", SkinModel::new);
        List<String> names = new ArrayList<>();
        for (SkinModel skin : skins) {
            names.add(skin.getImgName());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, SkinPreviewActivity.class);
            intent.putExtra("imageUrl", skins.get(position).getIconPath());
            intent.putExtra("linkUrl", skins.get(position).getLinkUrl());
            intent.putExtra("imageName", skins.get(position).getImgName());
            startActivity(intent);
        });
        setContentView(listView);
    }
}

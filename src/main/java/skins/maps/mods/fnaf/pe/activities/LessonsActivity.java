/*
 * Shows a drawing lesson: the DrawingModel arrives serialized in the intent under "drawing_model",
 * its name and preview image fill the shared preview layout, and that layout's download button is
 * hidden here.
 */
package skins.maps.mods.fnaf.pe.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import skins.maps.mods.fnaf.pe.R;
import skins.maps.mods.fnaf.pe.model.DrawingModel;

public class LessonsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        DrawingModel drawingModel = (DrawingModel) getIntent().getSerializableExtra("drawing_model");
        ((TextView) findViewById(R.id.preview_name)).setText(drawingModel.getImageName());
        Picasso.with(this).load(drawingModel.getImagePreview()).into((ImageView) findViewById(R.id.preview_image));
        findViewById(R.id.preview_download).setVisibility(View.GONE);
    }
}

/*
 * Previews one skin and downloads it: the intent extras give the image address, the download link
 * and the name. The image loads through the shared ImageLoader, which MainActivity initializes,
 * using the memory-cached options from Constants. Tapping download enqueues a DownloadManager
 * request that saves the link's content to the public Downloads directory as the name plus ".png".
 */
package skins.maps.mods.fnaf.pe.activities;

import android.app.Activity;
import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import skins.maps.mods.fnaf.pe.R;
import skins.maps.mods.fnaf.pe.utils.Constants;

/**
 * Implementing Constants brings optionsCustomProgress into scope without qualification.
 */
public class SkinPreviewActivity extends Activity implements Constants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        final String linkUrl = getIntent().getStringExtra("linkUrl");
        final String imageName = getIntent().getStringExtra("imageName");
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("imageUrl"), (ImageView) findViewById(R.id.preview_image), optionsCustomProgress);
        ((TextView) findViewById(R.id.preview_name)).setText(imageName);
        findViewById(R.id.preview_download).setOnClickListener(v -> {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(linkUrl))
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, imageName + ".png");
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        });
    }
}

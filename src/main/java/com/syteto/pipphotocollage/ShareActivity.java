/*
 * Shows the collage that the editing screen left on the application object and writes it out as a
 * PNG when asked. Both buttons share one click handler, and it always saves first; only the share
 * button then wraps the new file in a FileProvider content URI and offers it to other apps through
 * a chooser. Each press makes a separate file, so pressing Save and then Share leaves two files.
 */
package com.syteto.pipphotocollage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the finished collage; Save writes it to the app's pictures folder, Share saves it and
 * hands it on with ACTION_SEND.
 */
public class ShareActivity extends Activity implements View.OnClickListener {
    Bitmap bit_final;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Read once when the screen is created; save compresses this bitmap, so it must be set
        // before the screen opens.
        bit_final = ((PIPCollageApplication) getApplication()).bit_final;
        ((ImageView) findViewById(R.id.img_final)).setImageBitmap(bit_final);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
    }

    /** Writes the collage as a PNG under a new name and says where; null when it could not. */
    File save() {
        try {
            // createTempFile puts a unique part between the prefix and the suffix, so repeated
            // saves never overwrite each other.
            File file = File.createTempFile("collage_", ".png", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 does not change the output.
                bit_final.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Toast.makeText(this, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
            return file;
        } catch (IOException e) {
            Toast.makeText(this, "Could not save: " + e.getMessage(), Toast.LENGTH_LONG).show();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        File file = save();
        // A failed save returns null, so sharing is skipped and only the error toast appears.
        if (v.getId() == R.id.btn_share && file != null) {
            // The authority is the package name plus .fileprovider; getUriForFile throws unless a
            // FileProvider is registered under exactly that authority.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            // Without this flag the receiving app could not read the content URI.
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, "Share collage"));
        }
    }
}

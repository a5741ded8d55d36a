/*
 * Runs the photo picker: it lists every image the media store reports, newest first, in a grid and
 * records each tap. The path list is shared with ImagesAdapter, so every change to it is followed
 * by notifyDataSetChanged. The picks go into two static lists in Constant: mFinalItems in tap
 * order and mSelectedItems with a count per image. Both lists are cleared here, so each visit
 * starts empty. Loading waits for the read permission. Reaching PhotoCount picks opens
 * EditingActivity and closes the picker.
 */
package com.syteto.PhotosSelection;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syteto.Adapter.ImagesAdapter;
import com.syteto.Utils.Constant;
import com.syteto.Utils.SelectedImage;
import com.syteto.pipphotocollage.EditingActivity;
import com.syteto.pipphotocollage.PIPCollageApplication;
import com.syteto.pipphotocollage.R;

import java.util.ArrayList;

/**
 * Photo picker: the device's images, newest first. Each tap chooses that image once more; when
 * PhotoCount images are chosen, the editing screen opens with them in the order picked.
 */
public class GetPhotosActivity extends Activity {
    /**
     * The read permission depends on the API level: READ_MEDIA_IMAGES on API 33 and later,
     * READ_EXTERNAL_STORAGE on earlier versions.
     */
    private static final String PERMISSION = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    GridView grid_photos;
    ImagesAdapter adapter;
    ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_photos);
        // These lists are static and outlive the activity, so picks from an earlier session would
        // count towards PhotoCount unless cleared here.
        Constant.mSelectedItems.clear();
        Constant.mFinalItems.clear();
        grid_photos = (GridView) findViewById(R.id.grid_photos);
        adapter = new ImagesAdapter(this, R.layout.adapter_images_layout, paths);
        grid_photos.setAdapter(adapter);
        grid_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(paths.get(position));
            }
        });
        // When the permission is missing, loading happens later in onRequestPermissionsResult. If
        // the user denies it, the grid stays empty.
        if (checkSelfPermission(PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            requestPermissions(new String[]{PERMISSION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    private void loadImages() {
        paths.clear();
        // The cursor is closed by try-with-resources. Only the DATA column is projected, so column
        // 0 holds the file path.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // query may return null, and this check then leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Appends the path to the chosen photos and counts it on its badge. */
    private void choose(String path) {
        Constant.mFinalItems.add(path);
        SelectedImage selected = null;
        // The path is compared with every entry, and an entry is added only when none matches, so
        // each path has at most one SelectedImage.
        for (SelectedImage item : Constant.mSelectedItems) {
            if (item.url.equals(path)) {
                selected = item;
            }
        }
        if (selected == null) {
            selected = new SelectedImage();
            selected.url = path;
            Constant.mSelectedItems.add(selected);
        }
        // Tapping the same photo twice gives count 2 and two copies of it in mFinalItems, so the
        // photo fills two slots.
        selected.count++;
        adapter.notifyDataSetChanged();
        // For example, with PhotoCount 3 the third tap opens the editor. finish() keeps the picker
        // out of the back stack.
        if (Constant.mFinalItems.size() == ((PIPCollageApplication) getApplication()).PhotoCount) {
            startActivity(new Intent(this, EditingActivity.class));
            finish();
        }
    }
}

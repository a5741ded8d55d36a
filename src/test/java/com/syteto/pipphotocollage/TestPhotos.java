package com.syteto.pipphotocollage;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.syteto.PhotosSelection.GetPhotosActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device's side for the tests: photo files behind a MediaStore provider, and the walk a user
 * takes from the launcher to the editing screen.
 */
public class TestPhotos {
    public static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    static final List<String> paths = new ArrayList<>();

    /** The device's images, newest first, as MediaStore answers them. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Writes one solid photo per colour (400 x 300) and serves them through MediaStore. */
    public static void install() throws IOException {
        paths.clear();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        for (int i = 0; i < COLOURS.length; i++) {
            Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            photo.eraseColor(COLOURS[i]);
            File file = new File(dir, "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The picker's thumbnails decode on the test's thread, so no decode outlives a test.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    /** Runs what the main thread has queued: layout of views just added, posted work. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The home screen's frame list, laid out so that every cell is bound. */
    public static RecyclerView frames(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rv_collage);
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        return list;
    }

    /** From the launcher: count photos, frame index, then the photos at the given picks, in order. */
    public static EditingActivity walkToEditing(int count, int frame, int... picks) throws IOException {
        install();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btn_photo_1, R.id.btn_photo_2, R.id.btn_photo_3, R.id.btn_photo_4};
        main.findViewById(buttons[count - 1]).performClick();
        frames(main).findViewHolderForAdapterPosition(frame).itemView.findViewById(R.id.img_sample).performClick();
        GetPhotosActivity picker = start(GetPhotosActivity.class, main);
        GridView grid = picker.findViewById(R.id.grid_photos);
        for (int pick : picks) {
            grid.performItemClick(null, pick, pick);
        }
        return start(EditingActivity.class, picker);
    }
}

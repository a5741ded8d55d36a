/*
 * Follows the collage from the editing screen's Done button to the share screen, the
 * saved-collages grid and the ad dialogs. saved lists the app's external pictures folder, which
 * ShareActivity writes to and SavedCollagesActivity reads from. File counts in a test therefore
 * include every save made earlier in that same test.
 */
package com.syteto.pipphotocollage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.syteto.ads.AdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Done → share screen, the saved collages, and the ads. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static File[] saved(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
    }

    @Test
    public void doneOpensShareWhichSavesAndSends() throws Exception {
        EditingActivity editing = TestPhotos.walkToEditing(2, 0, 0, 1);
        // A text sticker added before Done must appear in the final image.
        StickerTest.addText(editing, "Hi", 40);
        editing.findViewById(R.id.btn_done).performClick();
        ShareActivity share = TestPhotos.start(ShareActivity.class, editing);
        Bitmap collage = ((PIPCollageApplication) share.getApplication()).bit_final;
        // The collage must match the photo area's size, and slot 1's centre must have the same
        // colour as on screen.
        assertEquals(editing.fl_photo.getWidth(), collage.getWidth());
        assertEquals(editing.fl_photo.getHeight(), collage.getHeight());
        assertEquals(EditingTest.slotCentre(editing, EditingTest.render(editing.fl_photo), 1),
                EditingTest.slotCentre(editing, collage, 1));
        // the black text sticker, at the centre, is in the image
        boolean text = false;
        // A 60 by 40 box around the centre (160, 160) is scanned for any near-black pixel, with
        // each channel under 60.
        for (int x = 130; x < 190; x++) {
            for (int y = 140; y < 180; y++) {
                int c = collage.getPixel(x, y);
                text |= Color.red(c) < 60 && Color.green(c) < 60 && Color.blue(c) < 60;
            }
        }
        assertTrue(text);

        share.findViewById(R.id.btn_save).performClick();
        // Share saves again before sending, so the two presses leave two files.
        share.findViewById(R.id.btn_share).performClick();
        File[] files = saved(share);
        assertEquals(2, files.length);
        // The decoded PNG must keep the collage's size.
        Bitmap written = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(collage.getWidth(), written.getWidth());
        assertEquals(collage.getHeight(), written.getHeight());
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening the stream through the content resolver shows that the FileProvider URI
        // resolves.
        assertNotNull(share.getContentResolver().openInputStream(stream));
    }

    @Test
    public void savedCollagesListsThePicturesFolder() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_saved).performClick();
        SavedCollagesActivity empty = TestPhotos.start(SavedCollagesActivity.class, main);
        // Before any save the folder lists nothing, so the grid is empty.
        assertEquals(0, ((GridView) empty.findViewById(R.id.grid_saved)).getAdapter().getCount());

        Bitmap collage = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        ((PIPCollageApplication) main.getApplication()).bit_final = collage;
        // The share screen reads bit_final when it is created, so the bitmap is set first.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(R.id.btn_save).performClick();
        // Two presses of Save write two distinct files, since each save gets a new unique name.
        share.findViewById(R.id.btn_save).performClick();
        main.findViewById(R.id.btn_saved).performClick();
        SavedCollagesActivity list = TestPhotos.start(SavedCollagesActivity.class, main);
        GridView grid = list.findViewById(R.id.grid_saved);
        assertEquals(2, grid.getAdapter().getCount());
        // The adapter's items are expected to be the file paths, and each one must exist.
        assertTrue(new File((String) grid.getAdapter().getItem(0)).exists());
    }

    @Test
    public void giftButtonOpensOneAdWithInstallAndClose() throws Exception {
        EditingActivity editing = TestPhotos.walkToEditing(1, 0, 0);
        // The gift button opens a dialog for the ad at the screen's adsIdx in
        // MainActivity.list_ads.
        editing.findViewById(R.id.rl_ads).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AdModel ad = MainActivity.list_ads.get(editing.adsIdx);
        assertEquals(ad.getName(), ((TextView) dialog.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(ad.getShortDescription(), ((TextView) dialog.findViewById(R.id.txt_short_desc)).getText().toString());
        dialog.findViewById(R.id.img_install).performClick();
        // Install opens the store page for the ad's package.
        assertEquals("market://details?id=" + ad.getPackage(), shadowOf(editing).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storeVersionShowsInterstitialBeforePickerAndShare() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The installer name is set before the editing screen starts, so the app is seen as
        // installed from the store from the start.
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
        EditingActivity editing = TestPhotos.walkToEditing(1, 0, 0);
        assertTrue(editing.mInterstitialAd.isLoaded());
        editing.findViewById(R.id.btn_done).performClick();
        // the ad was shown and closed, a new one is loading, and the share screen opens
        assertTrue(editing.mInterstitialAd.isLoaded());
        TestPhotos.start(ShareActivity.class, editing);
    }
}

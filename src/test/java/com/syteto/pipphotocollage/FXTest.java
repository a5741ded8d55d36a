/*
 * Exercises the long-press popup on a collage slot and the effects screen that its Edit item
 * opens. longPress checks that the popup shows Edit and then Close and returns their row so a test
 * can click one. The result the effects screen sets is delivered to the editing screen by hand
 * through receiveResult, paired with the request intent that was captured before it. Slot colours
 * are then read from a fresh render of the photo area.
 */
package com.syteto.pipphotocollage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Long-press a slot, Edit it in the effects screen, and get it back. */
@RunWith(RobolectricTestRunner.class)
public class FXTest {

    private static LinearLayout longPress(EditingActivity editing, int slot) {
        editing.maskimages.get(slot).performLongClick();
        PopupWindow popup = shadowOf(editing.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        LinearLayout items = (LinearLayout) popup.getContentView();
        assertEquals("Edit", ((TextView) items.getChildAt(0)).getText().toString());
        assertEquals("Close", ((TextView) items.getChildAt(1)).getText().toString());
        return items;
    }

    private static int slotCentre(EditingActivity editing, int slot) {
        return EditingTest.slotCentre(editing, EditingTest.render(editing.fl_photo), slot);
    }

    @Test
    public void greySavedIntoOnlyThatSlotAndCancelKeepsIt() throws Exception {
        EditingActivity editing = TestPhotos.walkToEditing(2, 0, 0, 1);
        LinearLayout items = longPress(editing, 0);
        // Close dismisses the popup without opening the effects screen.
        items.getChildAt(1).performClick();
        assertFalse(shadowOf(editing.getApplication()).getLatestPopupWindow().isShowing());

        items = longPress(editing, 1);
        items.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(editing);
        // The request intent is kept so the result can be paired with it later.
        Intent request = shadow.peekNextStartedActivityForResult().intent;
        FXActivity fx = TestPhotos.start(FXActivity.class, editing);
        // The slot index travels to the effects screen as a string extra under
        // EditingActivity.FX_KEY.
        assertEquals("1", fx.getIntent().getStringExtra(EditingActivity.FX_KEY));
        fx.findViewById(R.id.btn_fx_grey).performClick();
        fx.findViewById(R.id.btn_fx_save).performClick();
        assertTrue(fx.isFinishing());
        shadow.receiveResult(request, shadowOf(fx).getResultCode(), shadowOf(fx).getResultIntent());
        // Equal, non-zero red, green and blue mean slot 1 now holds a grey, not black, image,
        // while slot 0 keeps its red.
        int grey = slotCentre(editing, 1);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        assertTrue(Color.green(grey) > 0);
        assertEquals(Color.RED, slotCentre(editing, 0));

        longPress(editing, 0).getChildAt(0).performClick();
        request = shadow.peekNextStartedActivityForResult().intent;
        fx = TestPhotos.start(FXActivity.class, editing);
        fx.findViewById(R.id.btn_fx_invert).performClick();
        // Cancel after invert must leave slot 0 red, so a cancelled edit changes nothing.
        fx.findViewById(R.id.btn_fx_cancel).performClick();
        shadow.receiveResult(request, shadowOf(fx).getResultCode(), shadowOf(fx).getResultIntent());
        assertEquals(Color.RED, slotCentre(editing, 0));
    }

    @Test
    public void effectsChangeThePhotosPixels() {
        Bitmap photo = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 100, 50));
        PIPCollageApplication app = (PIPCollageApplication) Robolectric.setupActivity(MainActivity.class).getApplication();
        app.bit_effect = photo;
        // The effects screen reads its photo from bit_effect, so the bitmap is set on the
        // application object before the screen is built.
        FXActivity fx = Robolectric.buildActivity(FXActivity.class, new Intent().putExtra("index", "0")).setup().get();
        ImageView shown = fx.findViewById(R.id.img_fx);
        fx.findViewById(R.id.btn_fx_invert).performClick();
        // Invert subtracts each channel from 255: (200, 100, 50) becomes (55, 155, 205).
        assertEquals(Color.rgb(55, 155, 205), ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(5, 5));
        fx.findViewById(R.id.btn_fx_sepia).performClick();
        int sepia = ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(5, 5);
        // Sepia must leave red above green and green above blue.
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
        fx.findViewById(R.id.btn_fx_original).performClick();
        // Backing out reports isSave false, and bit_effect must still equal the input photo.
        fx.onBackPressed();
        assertFalse(shadowOf(fx).getResultIntent().getBooleanExtra("isSave", true));
        assertEquals(photo, app.bit_effect);
    }
}

/*
 * Checks the editing screen's photo area after TestPhotos.walkToEditing, which is called with a
 * photo count, a layout index and the picked photos. Slot placement is compared with
 * comman.cordinateMaping applied to the layout's points. Colours are checked by rendering the area
 * into a bitmap and sampling the centre of each slot. The last test exercises comman's mapping,
 * crop-to-mask, sampled decode and blur helpers directly on small bitmaps with known colours.
 */
package com.syteto.pipphotocollage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syteto.Utils.Constant;
import com.syteto.Utils.comman;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The editing screen's collage: masked photos at their points under the frame, layouts, dragging. */
@RunWith(RobolectricTestRunner.class)
public class EditingTest {

    /**
     * Draws the view into a new ARGB bitmap of its current size, so the view must already be laid
     * out; a zero width or height makes createBitmap throw.
     */
    static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The colour drawn at the centre of slot i, in the photo area. */
    static int slotCentre(EditingActivity editing, Bitmap area, int i) {
        MaskImageView slot = editing.maskimages.get(i);
        // Slot bounds are in the area's coordinates, so left or top plus half the size gives the
        // slot's centre pixel in the area bitmap.
        return area.getPixel(slot.getLeft() + slot.getWidth() / 2, slot.getTop() + slot.getHeight() / 2);
    }

    static void assertSlotsAt(EditingActivity editing, Point[] points) {
        for (int i = 0; i < points.length; i++) {
            // Layout points are mapped from the reference space to the screen;
            // mappingCropToMaskAndBlur checks this scaling.
            Point expected = comman.cordinateMaping(points[i], editing);
            MaskImageView slot = editing.maskimages.get(i);
            assertEquals(expected.x, slot.getLeft());
            assertEquals(expected.y, slot.getTop());
        }
    }

    @Test
    public void composesEachPhotoInItsSlotUnderTheFrame() throws Exception {
        EditingActivity editing = TestPhotos.walkToEditing(4, 0, 3, 2, 1, 0);
        FrameLayout area = editing.fl_photo;
        assertEquals(area.getWidth(), area.getHeight());
        assertSlotsAt(editing, Constant.collage_4_points[0]);
        // The last child is drawn on top, so the frame image lies over every slot.
        assertTrue(area.getChildAt(area.getChildCount() - 1) instanceof ImageView);
        Bitmap drawn = render(area);
        int[] colours = TestPhotos.COLOURS;
        for (int i = 0; i < 4; i++) {
            // The picks were 3, 2, 1, 0, so slot i shows photo 3 - i: slot 0 has the fourth colour
            // and slot 3 the first.
            assertEquals(colours[3 - i], slotCentre(editing, drawn, i));
        }
        // the frame's border lies over the edge of the area
        assertEquals(Color.WHITE, drawn.getPixel(area.getWidth() / 2, 2));
    }

    @Test
    public void layoutStripRebuildsInTheChosenLayout() throws Exception {
        EditingActivity editing = TestPhotos.walkToEditing(2, 0, 0, 1);
        LinearLayout strip = editing.findViewById(R.id.ll_layouts);
        assertEquals(Constant.collage_2_thumb.length, strip.getChildCount());
        // Choosing the second layout rebuilds the slots; the area is then measured and laid out at
        // 320 by 320 by hand so the new slots have bounds before they are rendered.
        strip.getChildAt(1).performClick();
        editing.fl_photo.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        editing.fl_photo.layout(0, 0, 320, 320);
        assertEquals(1, ((PIPCollageApplication) editing.getApplication()).PhotoIndex);
        assertEquals(2, editing.maskimages.size());
        assertSlotsAt(editing, Constant.collage_2_points[1]);
        Bitmap drawn = render(editing.fl_photo);
        // The picks keep their order across the rebuild: the first photo, red, stays in slot 0 and
        // the second, green, in slot 1.
        assertEquals(Color.RED, slotCentre(editing, drawn, 0));
        assertEquals(Color.GREEN, slotCentre(editing, drawn, 1));
    }

    @Test
    public void draggingMovesThePhotoInsideItsMask() throws Exception {
        EditingActivity editing = TestPhotos.walkToEditing(1, 0, 0);
        MaskImageView slot = editing.maskimages.get(0);
        // Two pixels in from the left edge at mid height, the photo still fills the mask before
        // the drag.
        assertEquals(Color.RED, render(slot).getPixel(2, slot.getHeight() / 2));
        StickerTest.drag(slot, 50, 50, 90, 50);
        Bitmap moved = render(slot);
        // the photo slid 40 px right: the mask's left edge is empty now, its right edge still red
        assertEquals(0, Color.alpha(moved.getPixel(2, slot.getHeight() / 2)));
        assertEquals(Color.RED, moved.getPixel(slot.getWidth() - 2, slot.getHeight() / 2));
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        EditingActivity editing = TestPhotos.walkToEditing(1, 1, 0);
        editing.findViewById(R.id.btn_back).performClick();
        assertTrue(editing.isFinishing());
    }

    @Test
    public void mappingCropToMaskAndBlur() throws Exception {
        EditingActivity editing = TestPhotos.walkToEditing(1, 0, 0);
        int width = comman.getScreenSize(editing).x;
        // 1080 maps to the full screen width and (540, 270) to half and a quarter of it, so both
        // axes scale by width / 1080.
        assertEquals(width, comman.cordMapping(1080, width, 1080));
        assertEquals(new Point(width / 2, width / 4), comman.cordinateMaping(new Point(540, 270), editing));

        // a wide photo, red left half and blue right half, onto a square mask: scaled to cover it
        // and cut from its centre, so both halves show and meet in the middle
        Bitmap photo = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        new Canvas(photo).drawColor(Color.RED);
        Bitmap blueHalf = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        blueHalf.eraseColor(Color.BLUE);
        new Canvas(photo).drawBitmap(blueHalf, 200, 0, null);
        Bitmap mask = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        Bitmap fitted = comman.getResizeBitmapToMask(photo, editing, mask);
        // Worked numbers: covering 50 by 50 from 400 by 100 needs a scale of 0.5, which gives 200
        // by 50. A centre cut takes columns 75 to 125, so x 5 (source 80) is red and x 45 (source
        // 120) is blue.
        assertEquals(50, fitted.getWidth());
        assertEquals(50, fitted.getHeight());
        assertEquals(Color.RED, fitted.getPixel(5, 25));
        assertEquals(Color.BLUE, fitted.getPixel(45, 25));

        // a file is decoded down-sampled, never larger than needed, and still covers the mask
        Bitmap fromFile = comman.getResizeBitmapToMask(TestPhotos.paths.get(0), editing, mask);
        assertEquals(50, fromFile.getWidth());
        // The sampled decode for a 50 by 50 target is expected to come out narrower than 400
        // pixels.
        assertTrue(comman.decodeSampledFile(TestPhotos.paths.get(0), 50, 50).getWidth() < 400);

        // With radius 10 at scale 1, the pixel at the seam x 200 mixes red and blue, while x 5,
        // far from the seam, stays pure red.
        Bitmap blurred = comman.fastblur(photo, 1f, 10);
        int edge = blurred.getPixel(200, 50);
        assertNotEquals(Color.RED, edge);
        assertNotEquals(Color.BLUE, edge);
        assertTrue(Color.red(edge) > 0 && Color.blue(edge) > 0);
        assertEquals(Color.RED, blurred.getPixel(5, 50));
    }
}

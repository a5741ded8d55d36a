/*
 * Covers picture and text stickers placed over the editing screen's photo area. The helpers send
 * raw MotionEvents: a tap is DOWN then UP at one point, and a drag is DOWN, one MOVE, then UP.
 * Stickers are told apart by the first letter of their tag, S for pictures and T for text. The add
 * helpers press the same buttons a user would and then call TestPhotos.idle. Coordinates in these
 * tests put the area's centre at (160, 160).
 */
package com.syteto.pipphotocollage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syteto.Stickers.StickerView;
import com.syteto.Utils.Constant;
import com.syteto.Utils.TextDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Picture and text stickers over the collage. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    static boolean touch(View view, int action, float x, float y) {
        // Down time and event time are the same and the meta state is 0; the result tells whether
        // the view consumed the event.
        long t = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    static void drag(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    static List<StickerView> stickers(EditingActivity editing, String kind) {
        List<StickerView> found = new ArrayList<>();
        for (int i = 0; i < editing.fl_photo.getChildCount(); i++) {
            View child = editing.fl_photo.getChildAt(i);
            // Only StickerView children whose tag starts with the kind are kept, in child order,
            // so index 0 is lowest in the stack.
            if (child instanceof StickerView && child.getTag().toString().startsWith(kind)) {
                found.add((StickerView) child);
            }
        }
        return found;
    }

    static void addPictureSticker(EditingActivity editing, int category, int position) {
        editing.findViewById(R.id.btn_stickers).performClick();
        ((LinearLayout) editing.findViewById(R.id.ll_scroll_sticker_category)).getChildAt(category).performClick();
        GridView grid = editing.findViewById(R.id.grid_sticker);
        grid.performItemClick(null, position, position);
        TestPhotos.idle();
    }

    static void addText(EditingActivity editing, String text, int size) {
        editing.findViewById(R.id.btn_text).performClick();
        ((EditText) editing.findViewById(R.id.edt_txt_text)).setText(text);
        ((SeekBar) editing.findViewById(R.id.seekbar_txt_size)).setProgress(size);
        editing.findViewById(R.id.txt_done).performClick();
        TestPhotos.idle();
    }

    @Test
    public void categoryFillsGridAndTapAddsStickerInEdit() throws Exception {
        EditingActivity editing = TestPhotos.walkToEditing(1, 0, 0);
        editing.findViewById(R.id.btn_stickers).performClick();
        assertEquals(View.VISIBLE, editing.findViewById(R.id.include_stickers).getVisibility());
        LinearLayout categories = editing.findViewById(R.id.ll_scroll_sticker_category);
        // The category strip is expected to hold 15 entries.
        assertEquals(15, categories.getChildCount());
        categories.getChildAt(3).performClick();
        GridView grid = editing.findViewById(R.id.grid_sticker);
        // For category 3 the grid's items are expected to be exactly Constant.sticker_cat, in
        // order.
        assertEquals(Constant.sticker_cat.length, grid.getAdapter().getCount());
        assertEquals(Constant.sticker_cat[1], grid.getAdapter().getItem(1));
        grid.performItemClick(null, 1, 1);
        TestPhotos.idle();
        // Choosing a sticker closes the sticker panel.
        assertEquals(View.GONE, editing.findViewById(R.id.include_stickers).getVisibility());
        View top = editing.fl_photo.getChildAt(editing.fl_photo.getChildCount() - 1);
        assertTrue(top instanceof StickerView);
        assertTrue(top.getTag().toString().startsWith("S"));
        // drawn at the centre of the photo area
        Bitmap drawn = EditingTest.render(editing.fl_photo);
        // The centre is covered by the new sticker, while (60, 60) still shows the red photo.
        assertNotEquals(Color.RED, drawn.getPixel(160, 160));
        assertEquals(Color.RED, drawn.getPixel(60, 60));
    }

    @Test
    public void stickerTouchRules() throws Exception {
        EditingActivity editing = TestPhotos.walkToEditing(1, 0, 0);
        ViewGroup area = editing.fl_photo;
        addPictureSticker(editing, 1, 0);
        addPictureSticker(editing, 0, 0);
        // under was added first and over second, so over lies on top.
        StickerView under = stickers(editing, "S").get(0), over = stickers(editing, "S").get(1);
        // both 160 px, centred: 80..240; a touch outside is not consumed
        assertFalse(touch(over, MotionEvent.ACTION_DOWN, 20, 300));

        // Dragging from the centre 60 px right moves the top sticker to span 140 to 300, so x 100
        // now misses it and x 290 hits it.
        drag(area, 160, 160, 220, 160);
        assertFalse(touch(over, MotionEvent.ACTION_DOWN, 100, 160));
        assertTrue(touch(over, MotionEvent.ACTION_DOWN, 290, 160));
        touch(over, MotionEvent.ACTION_UP, 290, 160);

        // the one underneath comes to the front when touched
        tap(area, 100, 160);
        // At x 100 only under is still present, so the tap lands on it and it becomes the last
        // child.
        assertSame(under, area.getChildAt(area.getChildCount() - 1));

        // its delete handle, top left, removes it
        tap(area, 80, 80);
        // under still spans 80 to 240, so its delete handle sits at (80, 80), and the tap there
        // removes it from the area.
        assertEquals(-1, area.indexOfChild(under));

        // the scale/rotate handle, bottom right at (300, 240): turned 45 degrees and scaled 1.5
        tap(area, 250, 160);
        // The tap at (250, 160) selects over again. Its handle at (300, 240) is 80 right and 80
        // below the centre (220, 160), about 113 away. Dragging it to (220, 329.7) puts it 169.7
        // straight below, which is 1.5 times the distance and turned 45 degrees.
        drag(area, 300, 240, 220, 160 + 169.7f);
        // The 240 px sticker turned 45 degrees reaches about 170 px from its centre along each
        // axis; (365, 165) is offset (145, 5), and 145 + 5 < 170, so the touch lands inside.
        assertTrue(touch(over, MotionEvent.ACTION_DOWN, 365, 165));
        touch(over, MotionEvent.ACTION_UP, 365, 165);
    }

    @Test
    public void textToolsChangePreviewAndDoneAddsTextSticker() throws Exception {
        EditingActivity editing = TestPhotos.walkToEditing(1, 0, 0);
        editing.findViewById(R.id.btn_text).performClick();
        LinearLayout tools = editing.findViewById(R.id.ll_txt_tools);
        // The second tool hides the alignment row and the first shows it again.
        tools.getChildAt(1).performClick();
        assertEquals(View.GONE, editing.findViewById(R.id.ll_text_alignment).getVisibility());
        tools.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, editing.findViewById(R.id.ll_text_alignment).getVisibility());

        ((EditText) editing.findViewById(R.id.edt_txt_text)).setText("Hello");
        TextView preview = editing.findViewById(R.id.txt_preview);
        // The preview follows the text as it is typed.
        assertEquals("Hello", preview.getText().toString());
        ((GridView) editing.findViewById(R.id.grid_text_styles)).performItemClick(null, 2, 2);
        ((SeekBar) editing.findViewById(R.id.seekbar_txt_size)).setProgress(40);
        ((SeekBar) editing.findViewById(R.id.seekbar_txt_opacity)).setProgress(7);
        ((GridView) editing.findViewById(R.id.grid_text_shadow_color)).performItemClick(null, 4, 4);
        ((SeekBar) editing.findViewById(R.id.seekbar_txt_shadow)).setProgress(5);
        editing.findViewById(R.id.btn_txt_align_right).performClick();
        // Opacity progress 7 gives alpha 0.7, shadow colour item 4 is blue, and shadow progress 5
        // gives an offset of 5.
        assertEquals(0.7f, preview.getAlpha(), 0.001f);
        assertEquals(Color.BLUE, preview.getShadowColor());
        assertEquals(5f, preview.getShadowDx(), 0.001f);
        assertEquals(Gravity.RIGHT, preview.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        ((GridView) editing.findViewById(R.id.grid_text_gradient)).performItemClick(null, 1, 1);
        // Gradient and pattern items each put a shader on the preview's paint.
        assertNotNull(preview.getPaint().getShader());
        ((GridView) editing.findViewById(R.id.grid_text_pattern)).performItemClick(null, 2, 2);
        assertNotNull(preview.getPaint().getShader());
        ((GridView) editing.findViewById(R.id.grid_text_color)).performItemClick(null, 2, 2);
        // Picking a plain colour removes the shader; colour item 2 is red.
        assertNull(preview.getPaint().getShader());
        assertEquals(Color.RED, preview.getCurrentTextColor());

        editing.findViewById(R.id.txt_done).performClick();
        TestPhotos.idle();
        assertEquals(View.GONE, editing.findViewById(R.id.include_text).getVisibility());
        StickerView text = stickers(editing, "T").get(0);
        // The newest TextDetails entry belongs to this sticker, matched by tag, and keeps the
        // editor's values; color_status is color because a plain colour was chosen last.
        TextDetails details = Constant.mTextDetailArray.get(Constant.mTextDetailArray.size() - 1);
        assertEquals(text.getTag(), details.tag);
        assertEquals("Hello", details.text);
        assertEquals(40, details.font_size);
        assertEquals(2, details.style);
        assertEquals(Color.BLUE, details.shadow_color);
        assertEquals("color", details.color_status);
        // drawn in red, at the centre
        text.setInEdit(false);
        Bitmap drawn = EditingTest.render(text);
        boolean dark = false;
        // One row at y 160 is scanned for an opaque pixel whose red exceeds green by more than
        // 100, which marks the red text.
        for (int x = 100; x < 220; x++) {
            int c = drawn.getPixel(x, 160);
            dark |= Color.alpha(c) > 100 && Color.red(c) > Color.green(c) + 100;
        }
        assertTrue(dark);
    }

    @Test
    public void tappingTextStickerReEditsItAndTextStartsANewOne() throws Exception {
        EditingActivity editing = TestPhotos.walkToEditing(1, 0, 0);
        // Constant.mTextDetailArray is static, so counts are checked relative to its size at the
        // start.
        int before = Constant.mTextDetailArray.size();
        addText(editing, "Hello", 40);
        EditText input = editing.findViewById(R.id.edt_txt_text);
        input.setText("zzz");
        ((SeekBar) editing.findViewById(R.id.seekbar_txt_size)).setProgress(20);
        // Cancel discards the unsaved edits, the text zzz and size 20.
        editing.findViewById(R.id.btn_cancel_text).performClick();

        // Tapping the text sticker at the centre reopens the editor with its stored text and size,
        // not the cancelled ones.
        tap(editing.fl_photo, 160, 160);
        assertEquals(View.VISIBLE, editing.findViewById(R.id.include_text).getVisibility());
        assertEquals("Hello", input.getText().toString());
        assertEquals(40, ((SeekBar) editing.findViewById(R.id.seekbar_txt_size)).getProgress());
        assertEquals("Hello", ((TextView) editing.findViewById(R.id.txt_preview)).getText().toString());
        input.setText("Bye");
        // Done on a re-edit updates that sticker and its entry in place rather than adding a
        // second one.
        editing.findViewById(R.id.txt_done).performClick();
        assertEquals(1, stickers(editing, "T").size());
        assertEquals("Bye", Constant.mTextDetailArray.get(before).text);

        // The Text button then starts a fresh sticker, so there are two text stickers and two new
        // entries.
        addText(editing, "New", 30);
        assertEquals(2, stickers(editing, "T").size());
        assertEquals(before + 2, Constant.mTextDetailArray.size());
    }
}

/*
 * Drives the launcher screen and the photo picker through Robolectric and checks the state they
 * leave behind. This state is the layout choice stored on the application object, the ad hit and
 * store link from the promo cell, and the ordered list of picked paths. Each flow ends by checking
 * through TestPhotos.start that the next screen opens.
 */
package com.syteto.pipphotocollage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.syteto.PhotosSelection.GetPhotosActivity;
import com.syteto.Utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Home screen and photo picker, started from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    @Test
    public void homeShowsEachCountsFramesAndOpensPicker() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_photo_3).performClick();
        RecyclerView list = TestPhotos.frames(main);
        // the frames of three photos, then the promo cell
        assertEquals(Constant.collage_3_thumb.length + 1, list.getAdapter().getItemCount());
        // Position 1 is the second frame of the three-photo set, so the test expects PhotoCount 3
        // and PhotoIndex 1 afterwards.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_sample).performClick();
        PIPCollageApplication app = (PIPCollageApplication) main.getApplication();
        assertEquals(3, app.PhotoCount);
        assertEquals(1, app.PhotoIndex);
        TestPhotos.start(GetPhotosActivity.class, main);
    }

    @Test
    public void promoCellReportsHitAndOpensStoreLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = TestPhotos.frames(main);
        // Positions 0 to length-1 hold the frames of the one-photo set shown at start, so the
        // position equal to their count is the promo cell.
        View promo = list.findViewHolderForAdapterPosition(Constant.collage_1_thumb.length).itemView;
        assertEquals(View.VISIBLE, promo.findViewById(R.id.img_ads_mark).getVisibility());
        promo.findViewById(R.id.img_sample).performClick();
        String[] hit = MainActivity.objLASCall.hits.get(0);
        // The promo image's tag holds the ad's index after a '#'; that index picks the ad whose
        // app id the hit must carry and whose package the store link must name.
        int ad = Integer.parseInt(promo.findViewById(R.id.img_sample).getTag().toString().split("#")[1]);
        assertArrayEquals(new String[]{"pipphotocollage", MainActivity.list_special_ads.get(ad).getAppId(), "Special"}, hit);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + MainActivity.list_special_ads.get(ad).getPackage(), store.getDataString());
    }

    @Test
    public void pickerCountsRepeatsAndOpensEditingInPickOrder() throws Exception {
        TestPhotos.install();
        ((PIPCollageApplication) Robolectric.setupActivity(MainActivity.class).getApplication()).PhotoCount = 3;
        GetPhotosActivity picker = Robolectric.buildActivity(GetPhotosActivity.class).setup().get();
        GridView grid = picker.findViewById(R.id.grid_photos);
        assertEquals(TestPhotos.paths.size(), grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2);
        // Tapping the same cell twice picks it twice, so its badge reads 2; no screen opens yet
        // because only two of three photos are chosen.
        grid.performItemClick(null, 2, 2);
        TextView badge = grid.getAdapter().getView(2, null, grid).findViewById(R.id.txt_selected_item_num);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid)
                .findViewById(R.id.txt_selected_item_num).getVisibility());
        assertNull(shadowOf(picker).getNextStartedActivity());
        // The third pick completes the count, so Constant.mFinalItems holds the paths in tap order
        // with the repeat kept, and the editing screen starts.
        grid.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList(TestPhotos.paths.get(2), TestPhotos.paths.get(2), TestPhotos.paths.get(0)),
                Constant.mFinalItems);
        TestPhotos.start(EditingActivity.class, picker);
    }
}

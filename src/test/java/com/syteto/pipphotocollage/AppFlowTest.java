package com.syteto.pipphotocollage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    @Test
    public void launcherReachesEditingWithPhotos() throws Exception {
        EditingActivity editing = TestPhotos.walkToEditing(2, 1, 0, 2);
        assertEquals(2, editing.maskimages.size());
    }
}

package com.syteto.pipphotocollage;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * Carries the chosen layout between screens: the photo count and layout index, the photo sent to
 * the effects screen, and the finished collage for the share screen.
 */
public class PIPCollageApplication extends Application {
    public int PhotoIndex;
    public int PhotoCount;
    public Bitmap bit_final;
    public Bitmap bit_effect;
}

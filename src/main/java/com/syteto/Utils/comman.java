package com.syteto.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shared helpers: screen mapping from the 1080 reference square, asset and file decoding, fitting
 * photos to masks, blur, and the store-version check.
 */
public class comman {

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** value scaled from a reference width to the screen width. */
    public static int cordMapping(int value, int screenWidth, int reference) {
        return Math.round(value * (float) screenWidth / reference);
    }

    /** A point of the 1080 x 1080 reference square mapped to the screen. */
    public static Point cordinateMaping(Point point, Context context) {
        int width = getScreenSize(context).x;
        return new Point(cordMapping(point.x, width, 1080), cordMapping(point.y, width, 1080));
    }

    /** The bitmap scaled by screen width / reference, aspect kept. */
    public static Bitmap getResize(Bitmap bitmap, Context context, int reference) {
        int width = getScreenSize(context).x;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, cordMapping(bitmap.getWidth(), width, reference)),
                Math.max(1, cordMapping(bitmap.getHeight(), width, reference)), true);
    }

    public static Bitmap getResize(Bitmap bitmap, Context context) {
        return getResize(bitmap, context, 1080);
    }

    public static Bitmap getBitmapFromAsset(Context context, String path) {
        try (InputStream stream = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A small copy, at most 150 px on its longer side, for strips and grids. */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        float scale = Math.min(1f, 150f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * A blurred copy, first scaled by scale: two box blurs of the given radius along each axis.
     */
    public static Bitmap fastblur(Bitmap sentBitmap, float scale, int radius) {
        int w = Math.max(1, Math.round(sentBitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(sentBitmap.getHeight() * scale));
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, tmp, w, h, radius, 1, w);
            boxBlur(tmp, pixels, h, w, radius, w, 1);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each channel over a window of 2 * radius + 1 along one axis. A line has len pixels
     * step apart; lines start lineStep apart, and there are lines of them.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int[] sum = new int[4];
            int n = 0;
            for (int k = 0; k <= Math.min(len - 1, radius); k++, n++) {
                add(sum, in[base + k * step], 1);
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | (sum[3] / n);
                if (i - radius >= 0) {
                    add(sum, in[base + (i - radius) * step], -1);
                    n--;
                }
                if (i + radius + 1 < len) {
                    add(sum, in[base + (i + radius + 1) * step], 1);
                    n++;
                }
            }
        }
    }

    private static void add(int[] sum, int c, int sign) {
        sum[0] += sign * (c >>> 24);
        sum[1] += sign * ((c >> 16) & 0xff);
        sum[2] += sign * ((c >> 8) & 0xff);
        sum[3] += sign * (c & 0xff);
    }

    /** The photo at path, decoded down-sampled to no less than the mask's size, then fitted to the mask. */
    public static Bitmap getResizeBitmapToMask(String path, Context context, Bitmap mask) {
        return getResizeBitmapToMask(decodeSampledFile(path, mask.getWidth(), mask.getHeight()), context, mask);
    }

    /** The photo scaled to cover the mask's size and centre-cropped to exactly that size. */
    public static Bitmap getResizeBitmapToMask(Bitmap photo, Context context, Bitmap mask) {
        int mw = mask.getWidth(), mh = mask.getHeight();
        float scale = Math.max(mw / (float) photo.getWidth(), mh / (float) photo.getHeight());
        int sw = Math.max(mw, Math.round(photo.getWidth() * scale));
        int sh = Math.max(mh, Math.round(photo.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(photo, sw, sh, true);
        return Bitmap.createBitmap(scaled, (sw - mw) / 2, (sh - mh) / 2, mw, mh);
    }

    /** The photo decoded down-sampled to about the screen's size. */
    public static Bitmap compressImage(String path, Context context) {
        Point screen = getScreenSize(context);
        return decodeSampledFile(path, screen.x, screen.y);
    }

    /**
     * Decodes the file with the largest power-of-two sample size that keeps it at least
     * reqWidth x reqHeight (or whole, when it is smaller).
     */
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** True only when Google Play installed the app, so ads run in the store version alone. */
    public static boolean isStoreVersion(Context context) {
        try {
            return "com.android.vending".equals(
                    context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

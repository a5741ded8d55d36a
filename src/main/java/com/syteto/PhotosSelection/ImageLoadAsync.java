package com.syteto.PhotosSelection;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.syteto.Utils.comman;

/**
 * Decodes one image file, down-sampled to about the given width, off the main thread and shows it
 * in the ImageView.
 */
public class ImageLoadAsync extends MediaAsync<String, Void, Bitmap> {
    private final ImageView imageView;
    private final int width;

    public ImageLoadAsync(Context context, ImageView imageView, int width) {
        this.imageView = imageView;
        this.width = width;
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        return comman.decodeSampledFile(paths[0], width, 1);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}

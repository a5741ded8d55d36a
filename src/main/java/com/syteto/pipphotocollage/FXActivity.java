/*
 * Applies colour effects to the photo that the caller placed in the application's bit_effect. Each
 * effect is computed from the unchanged original, so effects never stack. The result is written
 * back to bit_effect only on Save. Every exit returns the caller's FX_KEY extra unchanged, so the
 * caller can tell which slot the result belongs to.
 */
package com.syteto.pipphotocollage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * Effects on one photo of the collage. Save hands the result back in bit_effect with "isSave"
 * true and the slot index it was given; Cancel and Back hand back "isSave" false.
 */
public class FXActivity extends Activity implements View.OnClickListener {
    /**
     * Both start as the same bitmap. result changes with each effect button.
     */
    Bitmap original, result;
    ImageView img_fx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fx);
        original = result = ((PIPCollageApplication) getApplication()).bit_effect;
        img_fx = (ImageView) findViewById(R.id.img_fx);
        img_fx.setImageBitmap(original);
        for (int id : new int[]{R.id.btn_fx_original, R.id.btn_fx_grey, R.id.btn_fx_sepia, R.id.btn_fx_invert,
                R.id.btn_fx_save, R.id.btn_fx_cancel}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /** A copy of the photo drawn through the colour matrix. */
    static Bitmap applyEffect(Bitmap photo, ColorMatrix matrix) {
        // The output is a new bitmap, so the source photo is left as it was.
        Bitmap out = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(photo, 0, 0, paint);
        return out;
    }

    private void finishWith(boolean isSave) {
        Intent data = new Intent();
        data.putExtra("isSave", isSave);
        // The key is echoed back as received, even when the result is cancelled.
        data.putExtra(EditingActivity.FX_KEY, getIntent().getStringExtra(EditingActivity.FX_KEY));
        if (isSave) {
            ((PIPCollageApplication) getApplication()).bit_effect = result;
        }
        setResult(isSave ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWith(false);
    }

    @Override
    public void onClick(View v) {
        ColorMatrix matrix = new ColorMatrix();
        switch (v.getId()) {
            case R.id.btn_fx_original:
                result = original;
                break;
            case R.id.btn_fx_grey:
                // Saturation 0 turns each pixel into a weighted grey.
                matrix.setSaturation(0);
                result = applyEffect(original, matrix);
                break;
            case R.id.btn_fx_sepia:
                matrix.setSaturation(0);
                ColorMatrix tint = new ColorMatrix();
                tint.setScale(1f, 0.85f, 0.65f, 1f);
                // postConcat applies the tint after the greying. A grey of 200 becomes (200, 170,
                // 130).
                matrix.postConcat(tint);
                result = applyEffect(original, matrix);
                break;
            case R.id.btn_fx_invert:
                // Each colour channel becomes 255 minus itself, so 30 turns into 225. Alpha is
                // left as it is.
                matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                result = applyEffect(original, matrix);
                break;
            case R.id.btn_fx_save:
                finishWith(true);
                return;
            case R.id.btn_fx_cancel:
                finishWith(false);
                return;
        }
        // Save and Cancel return before this point because the activity is finishing.
        img_fx.setImageBitmap(result);
    }
}

/*
 * Offers the text fill patterns in Constant.txt_pattern, each decoded from its resource and scaled
 * through comman.scaleBitmap into its own freshly inflated cell.
 */
package com.syteto.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syteto.Utils.Constant;
import com.syteto.Utils.comman;
import com.syteto.pipphotocollage.R;

public class TextPatternAdapter extends BaseAdapter {

    Context context;

    public TextPatternAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Count and index both come from Constant.txt_pattern, so getItem returns the resource id
        // at that position.
        return Constant.txt_pattern.length;
    }

    @Override
    public Object getItem(int position) {
        return Constant.txt_pattern[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call; convertView is not reused.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid_view = inflater.inflate(R.layout.txt_pattern_layout,null);

        ImageView img_sticker = (ImageView)grid_view.findViewById(R.id.img_txt_pattern);
        // The full resource is decoded on the calling thread for every getView before scaling.
        Bitmap sticker = BitmapFactory.decodeResource(context.getResources(),Constant.txt_pattern[position]);
        img_sticker.setImageBitmap(comman.scaleBitmap(sticker));
        return grid_view;
    }
}

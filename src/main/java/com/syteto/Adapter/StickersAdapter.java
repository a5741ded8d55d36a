/*
 * Lists sticker drawables from the int resource array given to the constructor, decoding each into
 * a bitmap and scaling it with comman.scaleBitmap for its grid cell.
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

import com.syteto.Utils.comman;
import com.syteto.pipphotocollage.R;

public class StickersAdapter extends BaseAdapter {

    Context context;
    int[] sticker_list;

    public StickersAdapter(Context context,int[] list) {
        this.context = context;
        this.sticker_list = list;
    }

    @Override
    public int getCount() {
        // Count follows the array passed in, so its positions index sticker_list directly.
        return sticker_list.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id, boxed as an Integer.
        return sticker_list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated and the resource decoded on every call, on the calling thread;
        // convertView is not reused.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid_view = inflater.inflate(R.layout.sticker_single_item,null);

        ImageView img_sticker = (ImageView)grid_view.findViewById(R.id.img_sticker_single);
        Bitmap sticker = BitmapFactory.decodeResource(context.getResources(),sticker_list[position]);
        // comman.scaleBitmap receives the decoded bitmap as is.
        img_sticker.setImageBitmap(comman.scaleBitmap(sticker));
        return grid_view;
    }
}

/*
 * Backs a grid of color swatches, one per entry of Constant.color, by painting each item's image
 * view background with that color value.
 */
package com.syteto.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syteto.Utils.Constant;
import com.syteto.Utils.Settings;
import com.syteto.pipphotocollage.R;

public class ColorAdapter extends BaseAdapter
{

    Context context;
    Settings setting;
    Activity activity;

    public ColorAdapter(Context context,Activity activity)
    {
        this.context = context;
        this.setting = Settings.getInstance(context);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Count and positions come straight from Constant.color, so each position 0 to length-1
        // indexes it directly.
        return Constant.color.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed int color, the same value getView paints.
        return Constant.color[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A fresh view is inflated on every call and convertView is not reused; the null root
        // means no parent layout params are applied.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid_view = inflater.inflate(R.layout.single_color_item,null);

        ImageView img_sample = (ImageView)grid_view.findViewById(R.id.img_color_box);

        img_sample.setBackgroundColor(Constant.color[position]);

        return grid_view;
    }
}

/*
 * Previews each font listed in Constant.font_name by drawing the sample text of a new
 * txt_style_layout cell in a typeface loaded from assets.
 */
package com.syteto.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteto.Utils.Constant;
import com.syteto.Utils.Settings;
import com.syteto.pipphotocollage.R;

public class TextStyleAdapter extends BaseAdapter {

    Context context;
    Settings setting;
    Activity activity;

    public TextStyleAdapter(Context context, Activity activity) {
        this.context = context;
        this.setting = Settings.getInstance(context);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return Constant.font_name.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the font's asset path, the same string getView loads.
        return Constant.font_name[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a fresh view on every call; convertView is not reused.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid_view = inflater.inflate(R.layout.txt_style_layout, null);

        TextView txt_name = (TextView) grid_view.findViewById(R.id.txt_style_sample);

        // createFromAsset builds a new Typeface from the asset path on every call; the path must
        // name a font file under assets or creation fails.
        Typeface type = Typeface.createFromAsset(context.getAssets(), Constant.font_name[position]);
        txt_name.setTypeface(type);
        return grid_view;
    }
}

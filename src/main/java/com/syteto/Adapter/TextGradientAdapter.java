/*
 * Shows the drawables in Constant.gradient as icons, one per entry, each set as the background of
 * a freshly inflated image view so the user can pick a gradient.
 */
package com.syteto.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syteto.Utils.Constant;
import com.syteto.Utils.Settings;
import com.syteto.pipphotocollage.R;

public class TextGradientAdapter extends BaseAdapter {

    Context context;
    Settings setting;
    Activity activity;

    public TextGradientAdapter(Context context,Activity activity) {
        this.context = context;
        this.setting = Settings.getInstance(context);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Count follows Constant.gradient, whose entries are drawable resource ids.
        return Constant.gradient.length;
    }


    @Override
    public Object getItem(int position) {
        // Returns the resource id, not the drawable.
        return Constant.gradient[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated anew on every call; convertView is not reused.
        View grid_view = inflater.inflate(R.layout.sticker_icon_scroll_layout,null);

        ImageView img_sample = (ImageView)grid_view.findViewById(R.id.img_scroll_sticker_icon);


        // setBackground exists only from API 16 (JELLY_BEAN); older devices use
        // setBackgroundDrawable, which takes the same drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            img_sample.setBackgroundDrawable(context.getResources().getDrawable(Constant.gradient[position]));
        }
        else
        {
            img_sample.setBackground(context.getResources().getDrawable(Constant.gradient[position]));
        }
        return grid_view;
    }
}

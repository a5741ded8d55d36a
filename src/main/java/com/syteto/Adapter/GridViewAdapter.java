/*
 * Shows image files from disk in a grid, decoding the file at filepath[position] into a recycled
 * single_img view. A holder kept in each view's tag stores the ImageView found at first inflation,
 * and later calls for that view read it back instead of searching again.
 */
package com.syteto.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syteto.pipphotocollage.R;

public class GridViewAdapter extends BaseAdapter {
    Context context;
    private Activity activity;
    private String[] filepath;
    private String[] filename;
    /**
     * Static, so all instances share one inflater, and each constructor call replaces it.
     */
    private static LayoutInflater inflater=null;

    public GridViewAdapter(Activity a, Context context, String[] filepath, String[] filename) {
        this.activity = a;
        this.filepath = filepath;
        this.context = context;
        this.filename = filename;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Count follows filepath only; filename is expected to run parallel to it.
        return filepath.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the path string, not a decoded image.
        return filepath[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new holder is built every call, but in the recycled branch it is replaced by the one
        // stored in the tag, so it is kept only on first inflation.
        ViewHolder vi=new ViewHolder();
        if(convertView==null)
        {
            convertView = inflater.inflate(R.layout.single_img, null);
            vi.image=(ImageView)convertView.findViewById(R.id.image_view);
            convertView.setTag(vi);
        }
        else
        {
            // Relies on every recycled view having been tagged by the first branch of this method.
            vi=(ViewHolder)convertView.getTag();
        }

        // Decodes the full file on every call. When decoding returns null, the view is cleared.
        Bitmap bmp = BitmapFactory.decodeFile(filepath[position]);
        if (bmp != null) {
            vi.image.setImageBitmap(bmp);
        } else {
            vi.image.setImageDrawable(null);
        }
        return convertView;
    }
}

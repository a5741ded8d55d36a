/*
 * Fills a gallery grid with image paths, loading each thumbnail asynchronously and overlaying how
 * many times that path has been selected. Each getView starts an ImageLoadAsync on MediaAsync's
 * thread pool at half the screen width. It then looks the path up in the shared
 * Constant.mSelectedItems list to set the count badge.
 */
package com.syteto.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteto.PhotosSelection.ImageLoadAsync;
import com.syteto.PhotosSelection.MediaAsync;
import com.syteto.Utils.Constant;
import com.syteto.pipphotocollage.R;

import java.util.ArrayList;

public class ImagesAdapter extends ArrayAdapter<String> {

    int count = 1;
    private Context mContext;
    /**
     * Screen width in pixels, read when a row is first inflated; thumbnails are requested at half
     * of it, e.g. 1080 gives 540.
     */
    private int mWidth;
    private ArrayList<String> mGalleryModelList;
    LayoutInflater viewInflater;

    public ImagesAdapter(Context context, int resource, ArrayList<String> strings) {
        super(context, resource, strings);
        this.mGalleryModelList = strings;
        this.mContext = context;
        viewInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return mGalleryModelList.size();
    }

    @Override
    public String getItem(int position) {
        return mGalleryModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;

        if (convertView == null) {


            mWidth = mContext.getResources().getDisplayMetrics().widthPixels;

            convertView = viewInflater.inflate(R.layout.adapter_images_layout, parent, false);


            mViewHolder = new ViewHolder();
            mViewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            mViewHolder.txt_selected_sameitem_count = (TextView) convertView.findViewById(R.id.txt_selected_item_num);


            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }


        // Started on every bind, recycled rows included, with the path of the current position and
        // the view to fill.
        ImageLoadAsync loadAsync = new ImageLoadAsync(mContext, mViewHolder.imageView, mWidth / 2);
        loadAsync.executeOnExecutor(MediaAsync.THREAD_POOL_EXECUTOR, mGalleryModelList.get(position));

        // A count of 0 hides the badge; any other value is shown as text, e.g. a path picked twice
        // shows "2".
        int count = getCountOnURL(mGalleryModelList.get(position));
        if (count == 0) {
            mViewHolder.txt_selected_sameitem_count.setVisibility(View.GONE);
        } else {
            mViewHolder.txt_selected_sameitem_count.setVisibility(View.VISIBLE);
            mViewHolder.txt_selected_sameitem_count.setText(""+count);
        }
        return convertView;
    }

    /**
     * Linear scan that returns the count of the first entry whose url equals the given path, or 0
     * when none matches; each entry's url must be non-null.
     */
    private int getCountOnURL(String URL) {

        int count=0;
        for(int i=0;i< Constant.mSelectedItems.size();i++)
        {
            if(Constant.mSelectedItems.get(i).url.equals(URL))
            {
                count=Constant.mSelectedItems.get(i).count;
                break;
            }

        }

        return count;
    }

    /**
     * Holds the two views found once per inflated row and stored in that row's tag.
     */
    class ViewHolder {
        ImageView imageView;
        TextView txt_selected_sameitem_count;
    }
}

package com.syteto.Adapter;

import android.widget.ImageView;

/**
 * The image view of one GridViewAdapter cell, kept in the cell's tag.
 */
public class ViewHolder {
    public ImageView image;
}

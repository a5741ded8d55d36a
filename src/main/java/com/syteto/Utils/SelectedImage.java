package com.syteto.Utils;

/**
 * One image chosen in the picker and how many times it is chosen.
 */
public class SelectedImage {
    public String url;
    public int count;
}

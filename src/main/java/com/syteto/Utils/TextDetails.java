package com.syteto.Utils;

/**
 * The settings a text sticker was rendered with, kept under its tag so it can be edited again.
 */
public class TextDetails {
    public String tag, text, color_status;
    public int color, shadow_color, style, gradient, pattern, font_size;
    public float opacity, space;
}

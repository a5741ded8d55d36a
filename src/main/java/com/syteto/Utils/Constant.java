/*
 * Holds static arrays that the app's screens index into, plus the shared lists that carry picks
 * from the picker to the editor. For each photo count N from 1 to 4 there are two layouts. The
 * frame and thumb arrays hold one asset path per layout, and the mask and points arrays hold, per
 * layout, one entry for each of the N slots. The same layout index must be used across a count's
 * four arrays, and the same slot index across its mask and points rows.
 */
package com.syteto.Utils;

import android.graphics.Color;
import android.graphics.Point;

import com.syteto.pipphotocollage.R;

import java.util.ArrayList;

/**
 * The app's data tables: collage layouts (frame, masks, slot points in a 1080 x 1080 reference
 * square, thumbnail), stickers, text tools, and the choices made on the way to the editor.
 */
public class Constant {

    public static String[] collage_1_frame = {"collage/1/frame_0.png", "collage/1/frame_1.png"};
    public static String[][] collage_1_mask = {{"collage/1/mask_0_0.png"}, {"collage/1/mask_1_0.png"}};
    /**
     * Each point is a slot's top-left corner in the reference square. comman.cordinateMaping
     * scales it by screen width / 1080, so on a 720 px wide screen (560, 40) becomes (373, 27).
     */
    public static Point[][] collage_1_points = {{new Point(140, 140)}, {new Point(190, 190)}};
    public static String[] collage_1_thumb = {"collage/1/thumb_0.png", "collage/1/thumb_1.png"};

    public static String[] collage_2_frame = {"collage/2/frame_0.png", "collage/2/frame_1.png"};
    public static String[][] collage_2_mask = {
            {"collage/2/mask_0_0.png", "collage/2/mask_0_1.png"},
            {"collage/2/mask_1_0.png", "collage/2/mask_1_1.png"}};
    /**
     * The first layout places the two slots side by side. The second stacks them.
     */
    public static Point[][] collage_2_points = {
            {new Point(40, 40), new Point(560, 40)},
            {new Point(40, 40), new Point(40, 560)}};
    public static String[] collage_2_thumb = {"collage/2/thumb_0.png", "collage/2/thumb_1.png"};

    public static String[] collage_3_frame = {"collage/3/frame_0.png", "collage/3/frame_1.png"};
    public static String[][] collage_3_mask = {
            {"collage/3/mask_0_0.png", "collage/3/mask_0_1.png", "collage/3/mask_0_2.png"},
            {"collage/3/mask_1_0.png", "collage/3/mask_1_1.png", "collage/3/mask_1_2.png"}};
    public static Point[][] collage_3_points = {
            {new Point(40, 40), new Point(386, 40), new Point(732, 40)},
            {new Point(40, 40), new Point(40, 560), new Point(560, 560)}};
    public static String[] collage_3_thumb = {"collage/3/thumb_0.png", "collage/3/thumb_1.png"};

    public static String[] collage_4_frame = {"collage/4/frame_0.png", "collage/4/frame_1.png"};
    public static String[][] collage_4_mask = {
            {"collage/4/mask_0_0.png", "collage/4/mask_0_1.png", "collage/4/mask_0_2.png", "collage/4/mask_0_3.png"},
            {"collage/4/mask_1_0.png", "collage/4/mask_1_1.png", "collage/4/mask_1_2.png", "collage/4/mask_1_3.png"}};
    /**
     * In the second layout the slots are 252 units apart vertically, from 40 to 796.
     */
    public static Point[][] collage_4_points = {
            {new Point(40, 40), new Point(560, 40), new Point(40, 560), new Point(560, 560)},
            {new Point(40, 40), new Point(40, 292), new Point(40, 544), new Point(40, 796)}};
    public static String[] collage_4_thumb = {"collage/4/thumb_0.png", "collage/4/thumb_1.png"};

    /**
     * There are fifteen icons, matching the fifteen sticker arrays below by name and order.
     */
    public static int[] sticker_icons = {R.drawable.icon_emojis, R.drawable.icon_eye, R.drawable.icon_dog,
            R.drawable.icon_cat, R.drawable.icon_food, R.drawable.icon_rainbow, R.drawable.icon_love_bird,
            R.drawable.icon_message, R.drawable.icon_animals, R.drawable.icon_heart, R.drawable.icon_candy,
            R.drawable.icon_toys, R.drawable.icon_beard, R.drawable.icon_wig, R.drawable.icon_crown};
    public static int[] sticker_emojis = {R.drawable.sticker_emojis_1, R.drawable.sticker_emojis_2};
    public static int[] sticker_eye = {R.drawable.sticker_eye_1, R.drawable.sticker_eye_2};
    public static int[] sticker_dog = {R.drawable.sticker_dog_1, R.drawable.sticker_dog_2};
    public static int[] sticker_cat = {R.drawable.sticker_cat_1, R.drawable.sticker_cat_2};
    public static int[] sticker_food = {R.drawable.sticker_food_1, R.drawable.sticker_food_2};
    public static int[] sticker_rainbow = {R.drawable.sticker_rainbow_1, R.drawable.sticker_rainbow_2};
    public static int[] sticker_love_bird = {R.drawable.sticker_love_bird_1, R.drawable.sticker_love_bird_2};
    public static int[] sticker_message = {R.drawable.sticker_message_1, R.drawable.sticker_message_2};
    public static int[] sticker_animals = {R.drawable.sticker_animals_1, R.drawable.sticker_animals_2};
    public static int[] sticker_heart = {R.drawable.sticker_heart_1, R.drawable.sticker_heart_2};
    public static int[] sticker_candy = {R.drawable.sticker_candy_1, R.drawable.sticker_candy_2};
    public static int[] sticker_toys = {R.drawable.sticker_toys_1, R.drawable.sticker_toys_2};
    public static int[] sticker_beard = {R.drawable.sticker_beard_1, R.drawable.sticker_beard_2};
    public static int[] sticker_wig = {R.drawable.sticker_wig_1, R.drawable.sticker_wig_2};
    public static int[] sticker_crown = {R.drawable.sticker_crown_1, R.drawable.sticker_crown_2};

    /** In the order of EditingActivity's text tool switch: text, font, size, colour, gradient, pattern, shadow. */
    public static int[] txt_tools_icons = {R.drawable.tool_text, R.drawable.tool_font, R.drawable.tool_size,
            R.drawable.tool_colour, R.drawable.tool_gradient, R.drawable.tool_pattern, R.drawable.tool_shadow};
    /**
     * These are ARGB ints, not resource ids.
     */
    public static int[] color = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
            Color.CYAN, Color.MAGENTA, Color.GRAY, 0xFFFF9800};
    public static int[] gradient = {R.drawable.gradient_1, R.drawable.gradient_2, R.drawable.gradient_3};
    public static int[] txt_pattern = {R.drawable.pattern_1, R.drawable.pattern_2, R.drawable.pattern_3};
    /**
     * These are paths under the app's assets, one per font choice.
     */
    public static String[] font_name = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono.ttf"};

    /** Chosen photo paths, in slot order. */
    public static ArrayList<String> mFinalItems = new ArrayList<>();
    /** How often each image is chosen in the picker. */
    public static ArrayList<SelectedImage> mSelectedItems = new ArrayList<>();
    /**
     * Holds the TextDetails of each text sticker. Entries are matched by their tag.
     */
    public static ArrayList<TextDetails> mTextDetailArray = new ArrayList<>();
}

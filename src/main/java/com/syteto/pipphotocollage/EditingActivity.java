/*
 * Runs the collage editing screen: it fits each chosen photo into a masked slot of a frame layout,
 * lets the user add image and text stickers on top, and renders the result for sharing. onCreate
 * wires the tool panels, then SetPhotosToFrame and initLayout fill the square photo area with a
 * blurred background, one MaskImageView per photo and the frame image, while addPhotoView adds
 * stickers above them. Text settings live in shared fields (font, size, fill mode, shadow,
 * opacity, alignment) that both the live preview and createTextImage read, and each text sticker's
 * settings are kept in mTextDetailArray under its "T" tag so tapping the sticker reloads them.
 * Photo effects go to FXActivity and come back by slot index, with the bitmap passed in the
 * application object. Done renders the photo area into the application's bit_final and opens
 * ShareActivity, after an interstitial when one is loaded.
 */
package com.syteto.pipphotocollage;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.syteto.Adapter.ColorAdapter;
import com.syteto.Adapter.StickersAdapter;
import com.syteto.Adapter.TextGradientAdapter;
import com.syteto.Adapter.TextPatternAdapter;
import com.syteto.Adapter.TextStyleAdapter;
import com.syteto.Stickers.StickerView;
import com.syteto.Utils.Constant;
import com.syteto.Utils.Settings;
import com.syteto.Utils.TextDetails;
import com.syteto.Utils.comman;
import com.syteto.quickaction.ActionItem;
import com.syteto.quickaction.QuickAction;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import static com.syteto.Utils.Constant.*;

/**
 * Acts as its own click listener for every toolbar and panel button, dispatched by view id in
 * onClick, and as the long-click listener of each photo slot, which opens the Edit/Close quick
 * action.
 */
public class EditingActivity extends Activity implements View.OnClickListener , MaskImageView.LongClickListener{
    /**
     * Square photo area whose children stack in add order: slot views first, then the frame image,
     * then stickers, so later children draw on top.
     */
    FrameLayout fl_photo;
    LinearLayout ll_scroll_layouts,ll_txt_tools,ll_scroll_sticker_category;
    GridView grid_stickers,grid_text_styles,grid_text_color,grid_text_shadow_color,grid_text_gradient,grid_text_pattern;
    /**
     * One shared MATCH_PARENT params object is given to every sticker view, so each sticker spans
     * the whole photo area.
     */
    FrameLayout.LayoutParams lp;
    /**
     * Stickers in stacking order; onEdit moves a tapped sticker to the end of this list and to the
     * top of fl_photo together.
     */
    private ArrayList<StickerView> mViews;
    /**
     * The sticker in edit mode; setCurrentEdit switches the old one off before switching the new
     * one on.
     */
    private StickerView mCurrentView;
    StickerView sticker_view;
    SeekBar seekbar_txt_shadow,seekbar_txt_opacity,seekbar_txt_size;
    /**
     * Drawable ids of the sticker category shown in grid_stickers; it is reassigned together with
     * the adapter, so a grid position maps to the drawable that is displayed there.
     */
    int[] selected_stickers = sticker_emojis;
    /**
     * Opacity runs 0 to 1 from the opacity bar (progress / 10); distance is the shadow offset in
     * pixels, applied to both x and y.
     */
    float opacity=1,distance=1;
    /**
     * Text fill mode, one of "color", "gradient" or "pattern"; whichever of the three grids was
     * tapped last sets it, and both the preview and createTextImage read it.
     */
    String textColor = "color";
    int txt_added_color = Color.BLACK;
    /**
     * The shadow starts as fully transparent white, so no shadow shows until a shadow color is
     * picked.
     */
    int txt_added_shadow_color = Color.argb(0,Color.red(Color.WHITE),Color.green(Color.WHITE),Color.blue(Color.WHITE));
    int font_size = 30;
    /**
     * Indexes into font_name, gradient and txt_pattern respectively.
     */
    int font_index = 0,font_gradient=0,font_pattern=0;
    StickersAdapter stickeradapter;
    /**
     * Tag of the text sticker being re-edited; null or empty means the text Done button creates a
     * new text sticker.
     */
    String tag_edited;
    Bitmap bitmap_bg,bitmap;
    EditText edt_txt_text;
    TextView txt_preview;
    /**
     * Parallel to maskimages: entry i is the mask of photo slot i, reused when an edited photo
     * comes back from FXActivity.
     */
    ArrayList<Bitmap> list_bitmap_mask=new ArrayList<>();
    ArrayList<Bitmap> list_bitmap_frame=new ArrayList<>();
    InterstitialAd mInterstitialAd;
    AdRequest.Builder adRequestBuilder;
    /**
     * Kept as a field so the close button's listener can dismiss it.
     */
    Dialog dialog_ads;
    // Picasso holds its targets weakly; these keep the ad dialog's image targets alive.
    Target target_banner, target_icon;
    /**
     * openNextActivity proceeds to ShareActivity only while this is 0.
     */
    int selectActivity=0;
    /**
     * Index of the highlighted text tool; fillUpTextToolsIcons restores the highlight from it when
     * it rebuilds the row.
     */
    int grid_previous_text_index = 0;
    View grid_previous_text = null;
    /**
     * Index of the highlighted sticker category, restored by fillUpStickers when it rebuilds the
     * row.
     */
    int grid_previous_sticker_index = 0;
    View grid_previous_sticker=null;
    /**
     * Slot views in photo order; entry i has view tag i and shows entry i of mFinalItems.
     */
    ArrayList<MaskImageView> maskimages=new ArrayList<>();
    QuickAction mQuickAction;
    /**
     * Slot view whose quick action was opened last; its tag gives the photo index for the Edit
     * item.
     */
    MaskImageView recentOpenMaskImgView;
    /**
     * Picks which entry of the ad list the dialog shows.
     */
    Random rand = new Random();
    /**
     * Index of the ad in the open dialog; the install button reads it when tapped.
     */
    int adsIdx=0;
    /**
     * Extra key that carries the slot index, as a string, to FXActivity and back.
     */
    public static final String FX_KEY = "index";

    /**
     * Request code for FXActivity; onActivityResult ignores any other code.
     */
    public static final int FX_FILE = 2;
    Settings settings;
    GifImageView ads_gifview;
    /**
     * The highlighted toolbar button and the panel it opened, so the next toolbar tap can clear
     * both.
     */
    View previous_btn= null,previous_include=null;
    /**
     * Text alignment: 0 center, 1 left, 2 right; mapped to a gravity in the preview and to a
     * Layout.Alignment in createTextImage.
     */
    int alignment=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);
        fl_photo = (FrameLayout) findViewById(R.id.fl_photo);
        // The photo area is the square that the layouts' 1080 reference maps to.
        fl_photo.getLayoutParams().height = comman.getScreenSize(this).x;
        findViewById(R.id.btn_text).setOnClickListener(this);
        findViewById(R.id.btn_layouts).setOnClickListener(this);
        findViewById(R.id.btn_stickers).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        ll_scroll_layouts = (LinearLayout) findViewById(R.id.ll_layouts);
        findViewById(R.id.btn_cancel_layout).setOnClickListener(this);
        mViews = new ArrayList<>();
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ll_scroll_sticker_category = (LinearLayout) findViewById(R.id.ll_scroll_sticker_category);
        grid_stickers = (GridView)findViewById(R.id.grid_sticker);
        findViewById(R.id.btn_cancel_stickers).setOnClickListener(this);
        // The grid starts on the emoji set, matching the initial value of selected_stickers.
        stickeradapter = new StickersAdapter(EditingActivity.this,sticker_emojis);
        grid_stickers.setAdapter(stickeradapter);
        // Builds the category row that swaps the set shown in grid_stickers.
        fillUpStickers();
        grid_stickers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Image stickers get an "S" tag with a number in 0..99999; addPhotoView swaps out
                // any earlier sticker holding an equal tag.
                int random = new Random().nextInt(100000);
                String tag = "S"+random;
                // Decoded from the set in selected_stickers, which is the set the grid's adapter
                // shows.
                Bitmap dest = BitmapFactory.decodeResource(getResources(), selected_stickers[position]);
                addPhotoView(dest,tag);
                // Adding a sticker closes the sticker panel and clears the toolbar highlight, as
                // the sticker cancel button does.
                findViewById(R.id.view_bg_color).setVisibility(View.GONE);
                findViewById(R.id.include_stickers).setVisibility(View.GONE);
                if(previous_btn!=null){
                    previous_btn.setSelected(false);
                    previous_btn = null;
                }
            }
        });
        findViewById(R.id.btn_cancel_text).setOnClickListener(this);
        findViewById(R.id.txt_done).setOnClickListener(this);
        findViewById(R.id.btn_txt_align_left).setOnClickListener(this);
        findViewById(R.id.btn_txt_align_center).setOnClickListener(this);
        findViewById(R.id.btn_txt_align_right).setOnClickListener(this);
        grid_text_styles = (GridView)findViewById(R.id.grid_text_styles);
        grid_text_color = (GridView)findViewById(R.id.grid_text_color);
        grid_text_gradient = (GridView)findViewById(R.id.grid_text_gradient);
        grid_text_pattern = (GridView)findViewById(R.id.grid_text_pattern);
        grid_text_shadow_color = (GridView)findViewById(R.id.grid_text_shadow_color);
        seekbar_txt_shadow = (SeekBar)findViewById(R.id.seekbar_txt_shadow);
        ll_txt_tools = (LinearLayout)findViewById(R.id.ll_txt_tools);
        seekbar_txt_opacity = (SeekBar)findViewById(R.id.seekbar_txt_opacity);
        seekbar_txt_size = (SeekBar)findViewById(R.id.seekbar_txt_size);
        TextGradientAdapter gradient_adapter = new TextGradientAdapter(this,this);
        grid_text_gradient.setAdapter(gradient_adapter);
        grid_text_gradient.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a gradient switches the fill mode; the chosen index is kept when the
                // mode later changes to color or pattern.
                font_gradient = position;
                textColor = "gradient";
                displayPreviewText();
            }
        });
        TextPatternAdapter pattern_adapter = new TextPatternAdapter(this);
        grid_text_pattern.setAdapter(pattern_adapter);
        grid_text_pattern.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                font_pattern = position;
                textColor = "pattern";
                displayPreviewText();
            }
        });
        seekbar_txt_shadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used directly as the shadow offset, e.g. 5 shifts the shadow 5 px
                // right and 5 px down.
                distance= progress;
                displayPreviewText();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekbar_txt_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 7 gives opacity 0.7, which createTextImage turns into paint
                // alpha (int)(0.7 * 255) = 178.
                opacity= progress / 10.0f;
                displayPreviewText();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekbar_txt_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress becomes font_size; the preview passes it to TextView.setTextSize, which
                // reads sp, and createTextImage to Paint.setTextSize, which reads pixels.
                font_size= progress;
                displayPreviewText();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        edt_txt_text = (EditText) findViewById(R.id.edt_txt_text);
        txt_preview = (TextView) findViewById(R.id.txt_preview);
        // Each edit of the text refreshes the preview, so it follows what is typed.
        edt_txt_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                displayPreviewText();
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        // Builds the text tool icon row that picks which settings panel is shown.
        fillUpTextToolsIcons();
        TextStyleAdapter txt_style_adapter = new TextStyleAdapter(this,this);
        grid_text_styles.setAdapter(txt_style_adapter);
        grid_text_styles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                font_index = position;
                displayPreviewText();
            }
        });
        // One ColorAdapter feeds both color grids, so a position means the same entry of color[]
        // in each.
        ColorAdapter color_adapter = new ColorAdapter(this,this);
        grid_text_color.setAdapter(color_adapter);
        grid_text_shadow_color.setAdapter(color_adapter);
        grid_text_color.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a plain color also switches the fill mode back from gradient or pattern.
                txt_added_color = color[position];
                textColor = "color";
                displayPreviewText();
            }
        });
        grid_text_shadow_color.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                txt_added_shadow_color = color[position];
                displayPreviewText();
            }
        });
        // SetPhotosToFrame runs only after fl_photo and ll_scroll_layouts are looked up, since it
        // adds views to both.
        SetPhotosToFrame();
        addactionitems();
        findViewById(R.id.rl_ads).setOnClickListener(this);
        ads_gifview = (GifImageView) findViewById(R.id.ads_gifview);
        // The gift icon GIF is read whole from assets into a byte array and handed to the GIF
        // view; on IOException the error is only logged and setup goes on.
        try {
            InputStream is = getAssets().open("ads_gift_icon.gif");
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            is.close();
            ads_gifview.setBytes(bytes);
            ads_gifview.startAnimation();
        } catch (IOException e) {
            e.printStackTrace();
        }
        loadAds();
    }
    /**
     * Builds a fresh request each time; it runs once from loadAds and again after each ad closes,
     * so a next ad is loading.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    private void showInterstital(){
        // The ad shows only when it has loaded and this is the store build; otherwise Done goes
        // straight to the share screen, and when the ad shows, onAdClosed opens that screen.
        if(mInterstitialAd.isLoaded() && comman.isStoreVersion(EditingActivity.this)){
            mInterstitialAd.show();
        } else{
            openNextActivity();
        }
    }
    /**
     * Renders the collage while fl_photo is on screen and passes it to ShareActivity through the
     * application object rather than the Intent.
     */
    private void openNextActivity(){
        if(selectActivity==0) {
            ((PIPCollageApplication) getApplication()).bit_final = GetFinalBitmap();
            Intent intent = new Intent(EditingActivity.this, ShareActivity.class);
            startActivity(intent);
        }
    }
    /**
     * The interstitial exists only in the store build; elsewhere mInterstitialAd stays null, and
     * btn_done checks isStoreVersion before calling showInterstital.
     */
    private void loadAds(){
        if(comman.isStoreVersion(EditingActivity.this)) {
            mInterstitialAd = new InterstitialAd(EditingActivity.this);
            mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // After the ad closes, the next ad is queued and the share screen opens.
                    requestNewInterstitial();
                    openNextActivity();

                }
            });
            requestNewInterstitial();
        }
    }
    /**
     * Builds the long-press menu for photo slots; the order of addActionItem calls matters, as the
     * listener treats position 0 as Edit and 1 as Close.
     */
    private void addactionitems(){
        ActionItem editAction = new ActionItem();
        editAction.setTitle("Edit");
        editAction.setIcon(getResources().getDrawable(R.drawable.edit));
        ActionItem closeAction = new ActionItem();
        closeAction.setTitle("Close");
        closeAction.setIcon(getResources().getDrawable(R.drawable.close_deselected));
        mQuickAction = new QuickAction(this);
        mQuickAction.addActionItem(editAction);
        mQuickAction.addActionItem(closeAction);
        mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if(pos == 0){
                    Toast.makeText(EditingActivity.this,"Please wait editing screen open",Toast.LENGTH_SHORT).show();
                    // The slot view's tag is its photo index, set in addImageNMaskToImage, e.g.
                    // tag 2 opens the third photo in FXActivity.
                    int tag =  Integer.parseInt(recentOpenMaskImgView.getTag().toString());
                    GoToFXActivity(tag);
                    mQuickAction.dismiss();
                }else if(pos == 1){
                  mQuickAction.dismiss();
                }
            }
        });
    }
    /**
     * Rebuilds the text tool icon row from txt_tools_icons; each icon's tag is its index, which
     * the click handler reads to choose a panel.
     */
    private void fillUpTextToolsIcons() {
        ll_txt_tools.removeAllViews();
        for (int i = 0; i < txt_tools_icons.length; i++) {
            View lst_item_view = getLayoutInflater().inflate(R.layout.sticker_icon_scroll_layout, null);
            lst_item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    // Only one icon stays highlighted: the previous one is cleared before this one
                    // is marked.
                    if (grid_previous_text != null) {
                        grid_previous_text.setSelected(false);
                    }
                    v.setSelected(true);
                    grid_previous_text = v;
                    grid_previous_text_index = position;
                    // Show only the panel belonging to the selected text tool
                    switch (position) {
                        // 0 shows the text entry with the alignment buttons, 1 font styles, 2
                        // size, 3 color, 4 gradient, 5 pattern and 6 shadow; an index beyond 6
                        // only moves the highlight.
                        case 0:
                            edt_txt_text.setVisibility(View.VISIBLE);
                            grid_text_styles.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            grid_text_gradient.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.VISIBLE);
                            grid_text_pattern.setVisibility(View.GONE);
                            break;
                        case 1:
                            grid_text_styles.setVisibility(View.VISIBLE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            edt_txt_text.setVisibility(View.GONE);
                            grid_text_gradient.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            grid_text_pattern.setVisibility(View.GONE);
                            break;
                        case 2:
                            findViewById(R.id.ll_txt_size).setVisibility(View.VISIBLE);
                            grid_text_styles.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            edt_txt_text.setVisibility(View.GONE);
                            grid_text_gradient.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            grid_text_pattern.setVisibility(View.GONE);
                            break;
                        case 3:
                            findViewById(R.id.ll_text_color).setVisibility(View.VISIBLE);
                            grid_text_styles.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            edt_txt_text.setVisibility(View.GONE);
                            grid_text_gradient.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            grid_text_pattern.setVisibility(View.GONE);
                            break;
                        case 4 :
                            grid_text_gradient.setVisibility(View.VISIBLE);
                            grid_text_styles.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            edt_txt_text.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            grid_text_pattern.setVisibility(View.GONE);
                            break;
                        case 5 :
                            grid_text_pattern.setVisibility(View.VISIBLE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            grid_text_styles.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_shadow).setVisibility(View.GONE);
                            edt_txt_text.setVisibility(View.GONE);
                            grid_text_gradient.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            break;
                        case 6 :
                            findViewById(R.id.ll_text_shadow).setVisibility(View.VISIBLE);
                            grid_text_styles.setVisibility(View.GONE);
                            findViewById(R.id.ll_text_color).setVisibility(View.GONE);
                            edt_txt_text.setVisibility(View.GONE);
                            grid_text_gradient.setVisibility(View.GONE);
                            findViewById(R.id.ll_txt_size).setVisibility(View.GONE);
                            findViewById(R.id.ll_text_alignment).setVisibility(View.GONE);
                            grid_text_pattern.setVisibility(View.GONE);
                            break;
                    }
                }
            });
            // Puts the highlight back on the icon that was selected before the rebuild.
            if(i == grid_previous_text_index){
                lst_item_view.setSelected(true);
                grid_previous_text = lst_item_view;
            }
            ImageView img_image = (ImageView) lst_item_view.findViewById(R.id.img_scroll_sticker_icon);
            img_image.setImageResource(txt_tools_icons[i]);
            // The index tag is what the click handler parses back into a position.
            lst_item_view.setTag(i);
            ll_txt_tools.addView(lst_item_view);
        }
    }
    /**
     * Wraps a bitmap in a StickerView, adds it above every other child of the photo area and makes
     * it the sticker in edit mode. A preTag starting with "T" marks text and "S" an image; a
     * sticker already holding the same tag is removed first, which is how a re-edited text
     * replaces its old image.
     */
    private void addPhotoView(final Bitmap bitmap,String preTag) {
        StickerView stickerView = new StickerView(this);
        stickerView.setIsText(false);
        stickerView.setBitmap(bitmap);
        stickerView.setTag(preTag);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onEdit(StickerView stickerView) {
			    // Raises the sticker: moving it to the end of both mViews and fl_photo's children
			    // puts it on top; a sticker that is already last is left as it is.
			    int position = mViews.indexOf(stickerView);
                if(position != (mViews.size()-1)){
                    StickerView stickerTemp = mViews.remove(position);
                    fl_photo.removeView(stickerTemp);
                    fl_photo.addView(stickerTemp);
                    // Adding at index size() appends, keeping mViews in the same relative order as
                    // the stickers in fl_photo.
                    mViews.add(mViews.size(),stickerTemp);
                    setCurrentEdit(stickerView);
                }
            }

            @Override
            public void onTop(StickerView stickerView) {
            }

            @Override
            public void onClick(StickerView stickerView) {
                // Only "T" tags have stored text details; an image sticker needs nothing more
                // here.
                String tag = stickerView.getTag().toString();
                mCurrentView.setInEdit(true);
                // Text stickers reopen the text editor with their saved settings
                if(tag.startsWith("T")){
                    for (TextDetails detail : mTextDetailArray) {
                        String tagT = detail.tag;
                        if(tag.equals(tagT)){
                            // Remembering the tag makes the next text Done update this entry and
                            // replace this sticker instead of adding a new one.
                            tag_edited = tag;
                            findViewById(R.id.view_bg_color).setVisibility(View.VISIBLE);
                            findViewById(R.id.include_text).setVisibility(View.VISIBLE);
                            for (TextDetails txt_detail : mTextDetailArray) {
                                if(tag.equals(txt_detail.tag)){
                                     distance = txt_detail.space;
                                     opacity = txt_detail.opacity;
                                     txt_added_color = txt_detail.color;
                                     txt_added_shadow_color = txt_detail.shadow_color;
                                     font_index = txt_detail.style;
                                     font_size = txt_detail.font_size;
                                     edt_txt_text.setText(txt_detail.text);
                                    // Puts the bars at the loaded values, e.g. opacity 0.7 becomes
                                    // progress 7; any listener this fires maps the value back and
                                    // refreshes the preview.
                                    seekbar_txt_opacity.setProgress((int) (opacity*10));
                                    seekbar_txt_shadow.setProgress((int) distance);
                                    seekbar_txt_size.setProgress(font_size);
                                    font_gradient = txt_detail.gradient;
                                    font_pattern = txt_detail.pattern;
                                    // The stored fill mode decides whether the preview uses the
                                    // color, the gradient or the pattern.
                                    textColor = txt_detail.color_status;
                                    displayPreviewText();
                                }
                            }
                        }
                    }
                }
            }
            @Override
            public void onDeleteClick(StickerView stickerView) {
                String tag = stickerView.getTag().toString();
                for (StickerView view : mViews) {
                    String tagV = view.getTag().toString();
                    if(tag.equals(tagV)){
                        fl_photo.removeView(view);
                    }
                }

            }
        });
        // Replace an existing sticker that carries the same tag
        for (StickerView view : mViews) {
            String tagV = view.getTag().toString();
            if(preTag.equals(tagV)){
                fl_photo.removeView(view);
                mViews.remove(view);
                break;
            }
        }
        // Added last, so it draws above the slots, the frame and earlier stickers.
        fl_photo.addView(stickerView, lp);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }
    /**
     * Within this method, turning the old sticker off before the new one on leaves only one
     * sticker in edit mode.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }
    /**
     * Applies every current text setting to the preview TextView; each control's listener calls
     * it, so the preview matches what createTextImage will render from the same fields.
     */
    private void displayPreviewText(){
        txt_preview.setText(edt_txt_text.getText().toString());
        // Example: alignment 2 gives CENTER_VERTICAL | RIGHT; any value other than 1 or 2 centers
        // the text.
        txt_preview.setGravity(Gravity.CENTER_VERTICAL | (alignment == 1 ? Gravity.LEFT : alignment == 2 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL));
        txt_preview.setAlpha(opacity);
        // Loads the typeface from assets on every call; font_index must be a valid index into
        // font_name.
        Typeface face = Typeface.createFromAsset(getAssets(), font_name[font_index]);
        txt_preview.setTypeface(face);
        // Blur radius 4 with equal x and y offsets; a fully transparent shadow color draws no
        // visible shadow.
        txt_preview.setShadowLayer(4, distance, distance, txt_added_shadow_color);
        txt_preview.setTextSize(font_size);
        if(textColor.equals("color")){
            // Color mode clears any shader left by a gradient or pattern, because a paint shader
            // takes the place of the text color.
            txt_preview.getPaint().setShader(null);
            txt_preview.setTextColor(txt_added_color);
        }else if(textColor.equals("gradient")){
            // The gradient image is tiled over the glyphs in both directions.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), gradient[font_gradient]);
            Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            txt_preview.getPaint().setShader(shader);
        }else if(textColor.equals("pattern")){
            bitmap = BitmapFactory.decodeResource(getResources(), txt_pattern[font_pattern]);
            Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            txt_preview.getPaint().setShader(shader);
        }
    }
    /**
     * Renders the text with the current settings into a bitmap sized to the text, records those
     * settings in mTextDetailArray, and hands the bitmap to addPhotoView as a sticker.
     */
    private void createTextImage(String data){
        TextPaint tPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG
                | TextPaint.LINEAR_TEXT_FLAG);
        Typeface myTypeface = Typeface.createFromAsset(getBaseContext().getAssets(), font_name[font_index]);
        tPaint.setTypeface(myTypeface);
        tPaint.setTextSize(font_size);
        if(textColor.equals("color")){
            tPaint.setShader(null);
            tPaint.setColor(txt_added_color);
        }else if(textColor.equals("gradient")){
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), gradient[font_gradient]);
            Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            tPaint.setShader(shader);
        }else if(textColor.equals("pattern")){
            bitmap = BitmapFactory.decodeResource(getResources(), txt_pattern[font_pattern]);
            Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            tPaint.setShader(shader);
        }
        tPaint.setShadowLayer(4, distance, distance, txt_added_shadow_color);
        tPaint.setStyle(Paint.Style.FILL);
        // Opacity is baked into the paint alpha here, while the preview applies it to the view;
        // e.g. opacity 1 gives alpha 255. It is set after setColor, so it replaces the color's own
        // alpha.
        tPaint.setAlpha((int) (opacity*255));
        // The layout width equals the measured width of the whole string, so a string without line
        // breaks lays out on a single line; with line breaks, the lines follow alignment.
        StaticLayout mTextLayout = new StaticLayout(data, tPaint, Math.round(tPaint.measureText(data)), alignment == 1 ? Layout.Alignment.ALIGN_NORMAL : alignment == 2 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        // The bitmap is the measured width plus 10 px wide and one line's ascent plus descent
        // high, e.g. a 200.4 px string with ascent -28 and descent 7 gives a 210 x 35 bitmap.
        Bitmap b = Bitmap.createBitmap(Math.round(tPaint.measureText(data))+10, Math.round(Math.abs(tPaint.ascent())+Math.abs(tPaint.descent())), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.save();
        c.translate(0, 0);
        mTextLayout.draw(c);
        c.restore();
        // This snapshot is stored only when the text is new; an edit updates the existing entry
        // instead.
        TextDetails textDetail = new TextDetails();
        textDetail.color = txt_added_color;
        textDetail.text = data;
        textDetail.shadow_color = txt_added_shadow_color;
        textDetail.opacity = opacity;
        textDetail.space = distance;
        textDetail.style = font_index;
        textDetail.color_status = textColor;
        textDetail.gradient = font_gradient;
        textDetail.pattern = font_pattern;
        textDetail.font_size = font_size;
        // New text gets a "T" tag with a number in 0..99999; the sticker click handler checks for
        // the "T" prefix.
        int random = new Random().nextInt(100000);
        String tag = "T"+random;
        String tag_passed;
        // Update the edited text's details, or register a new text entry
        if(tag_edited!=null && !tag_edited.isEmpty()){
            for (TextDetails detail : mTextDetailArray) {
                String tagT = detail.tag;
                if(tag_edited.equals(tagT)){
                    detail.color = txt_added_color;
                    detail.text = data;
                    detail.shadow_color = txt_added_shadow_color;
                    detail.opacity = opacity;
                    detail.space = distance;
                    detail.style = font_index;
                    detail.color_status = textColor;
                    detail.gradient = font_gradient;
                    detail.pattern = font_pattern;
                    detail.font_size = font_size;
                }
            }
            // Reusing the edited tag makes addPhotoView remove the old sticker and add the new
            // image in its place, on top of the others.
            tag_passed = tag_edited;
        }
        else{
            textDetail.tag = tag;
            mTextDetailArray.add(textDetail);
            tag_passed = tag ;
        }
        addPhotoView(b,tag_passed);
    }
    /**
     * Rebuilds the sticker category row; tapping a category swaps the grid's adapter and
     * selected_stickers together, so grid taps decode from the set being shown.
     */
    private void fillUpStickers() {
        ll_scroll_sticker_category.removeAllViews();
        for (int i = 0; i < sticker_icons.length; i++) {
            View lst_item_view = getLayoutInflater().inflate(R.layout.sticker_icon_scroll_layout, null);
            lst_item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    if (grid_previous_sticker != null) {
                        grid_previous_sticker.setSelected(false);
                    }
                    v.setSelected(true);
                    grid_previous_sticker = v;
                    grid_previous_sticker_index = position;
                    // Positions 0 to 13 map to named sets; any other position shows the crown set.
                    if (position == 0) {
                        stickeradapter = new StickersAdapter(EditingActivity.this, sticker_emojis);
                        selected_stickers = sticker_emojis;
                    } else if (position == 1) {
                        stickeradapter = new StickersAdapter(EditingActivity.this, sticker_eye);
                        selected_stickers = sticker_eye;
                    } else if (position == 2) {
                        stickeradapter = new StickersAdapter(EditingActivity.this, sticker_dog);
                        selected_stickers = sticker_dog;
                    } else if (position == 3) {
                        stickeradapter = new StickersAdapter(EditingActivity.this, sticker_cat);
                        selected_stickers = sticker_cat;
                    } else if (position == 4) {
                        stickeradapter = new StickersAdapter(EditingActivity.this, sticker_food);
                        selected_stickers = sticker_food;
                    } else if (position == 5) {
                        stickeradapter = new StickersAdapter(EditingActivity.this, sticker_rainbow);
                        selected_stickers = sticker_rainbow;
                    } else if (position == 6) {
                        stickeradapter = new StickersAdapter(EditingActivity.this, sticker_love_bird);
                        selected_stickers = sticker_love_bird;
                    } else if(position == 7){
                        stickeradapter = new StickersAdapter(EditingActivity.this, sticker_message);
                        selected_stickers = sticker_message;
                    }else if(position == 8){
                        stickeradapter = new StickersAdapter(EditingActivity.this, sticker_animals);
                        selected_stickers = sticker_animals;
                    }else if(position == 9){
                        stickeradapter = new StickersAdapter(EditingActivity.this, sticker_heart);
                        selected_stickers = sticker_heart;
                    }else if(position == 10){
                        stickeradapter = new StickersAdapter(EditingActivity.this, sticker_candy);
                        selected_stickers = sticker_candy;
                    }else if(position == 11){
                        stickeradapter = new StickersAdapter(EditingActivity.this, sticker_toys);
                        selected_stickers = sticker_toys;
                    }else if(position == 12){
                        stickeradapter = new StickersAdapter(EditingActivity.this, sticker_beard);
                        selected_stickers = sticker_beard;
                    }else if(position == 13){
                        stickeradapter = new StickersAdapter(EditingActivity.this, sticker_wig);
                        selected_stickers = sticker_wig;
                    }else{
                        stickeradapter = new StickersAdapter(EditingActivity.this, sticker_crown);
                        selected_stickers = sticker_crown;
                    }
                    // The new adapter replaces the grid contents, and the grid is then made
                    // visible.
                    grid_stickers.setAdapter(stickeradapter);
                    grid_stickers.setVisibility(View.VISIBLE);
                }
            });
            if (i == grid_previous_sticker_index) {
                lst_item_view.setSelected(true);
                grid_previous_sticker = lst_item_view;
            }
            ImageView img_image = (ImageView) lst_item_view.findViewById(R.id.img_scroll_sticker_icon);
            img_image.setImageResource(sticker_icons[i]);
            lst_item_view.setTag(i);
            ll_scroll_sticker_category.addView(lst_item_view);
        }
    }
    /**
     * Chooses the frame, mask, point and thumbnail tables for the photo count held by the
     * application (1 to 4) and the variant given by PhotoIndex; it builds nothing for any other
     * count.
     */
    private void SetPhotosToFrame() {
        int count = ((PIPCollageApplication) getApplication()).PhotoCount;
        int index = ((PIPCollageApplication) getApplication()).PhotoIndex;
        if(count==1){
            initLayout(collage_1_frame,collage_1_mask,collage_1_points,count,index);
            fillUpLayouts(collage_1_thumb);
        }else if(count==2){
            initLayout(collage_2_frame,collage_2_mask,collage_2_points,count,index);
            fillUpLayouts(collage_2_thumb);
        }else if(count==3){
            initLayout(collage_3_frame,collage_3_mask,collage_3_points,count,index);
            fillUpLayouts(collage_3_thumb);
        }else if(count==4){
            initLayout(collage_4_frame,collage_4_mask,collage_4_points,count,index);
            fillUpLayouts(collage_4_thumb);
        }
    }
    /**
     * Builds one layout variant: it clears both slot lists, sets a blurred copy of the first photo
     * as the background, adds one masked slot per photo at its point, then adds the frame on top.
     * masks[index] and points[index] need at least count entries, and mFinalItems at least count
     * paths.
     */
    private void initLayout(String[] frames,String[][] masks,Point[][] points,int count,int index){
        list_bitmap_mask.clear();
        maskimages.clear();
        int cords_bg_bitmap = comman.cordMapping(1080,comman.getScreenSize(this).x,1080);
        // Blurred copy of the first photo serves as the background
        bitmap_bg = BitmapFactory.decodeFile(Constant.mFinalItems.get(0));
        bitmap_bg = Bitmap.createScaledBitmap(bitmap_bg,cords_bg_bitmap,cords_bg_bitmap, true);
        bitmap_bg = comman.fastblur(bitmap_bg, 1F, 40);
        Drawable dr = new BitmapDrawable(bitmap_bg);
        fl_photo.setBackgroundDrawable(dr);
        // Slot i gets mask i, photo i and point i, and its view is tagged i, so the tag,
        // maskimages and list_bitmap_mask all agree on the index.
        for (int i = 0; i < count; i++) {
            Bitmap bit_mask = comman.getBitmapFromAsset(EditingActivity.this, masks[index][i]);
            bit_mask = comman.getResize(bit_mask,this);
            list_bitmap_mask.add(bit_mask);
            Bitmap bit_photo = comman.getResizeBitmapToMask(Constant.mFinalItems.get(i),EditingActivity.this,bit_mask);
            Point point = points[index][i];
            addImageNMaskToImage(bit_photo, bit_mask, point,i);
        }
        // The frame is added after the slots, so it draws over them.
        Bitmap bit_frame = comman.getBitmapFromAsset(this, frames[index]);
        addFrameToLayout(bit_frame);
    }
    @Override
    public void onLongClick(MaskImageView maskImgView) {
        mQuickAction.show(maskImgView);
        mQuickAction.setAnimStyle(3);
        recentOpenMaskImgView = maskImgView;
    }
    /**
     * Places a masked photo view at the point that comman.cordinateMaping returns for p, using it
     * as the left and top margins inside the FrameLayout; the view's tag is the slot index i.
     */
    private void addImageNMaskToImage(Bitmap bit_photo, Bitmap mask, Point p,int i) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        MaskImageView img_mask = new MaskImageView(this);
        img_mask.setTag(i);
        img_mask.setOnLongClickListener(this);
        Point newCord = comman.cordinateMaping(p,EditingActivity.this);
        params.topMargin = newCord.y;
        params.leftMargin = newCord.x;
        img_mask.setLayoutParams(params);
        img_mask.setMaskWithImage(bit_photo, mask);
        img_mask.setTransformation(true);
        maskimages.add(img_mask);
        fl_photo.addView(img_mask);
    }
    /**
     * Passes the slot's source photo to FXActivity through the application's bit_effect and the
     * slot index as a string extra; the reply comes back in onActivityResult under FX_FILE.
     */
    private void GoToFXActivity(int tag){
        ((PIPCollageApplication) getApplication()).bit_effect = comman.compressImage(Constant.mFinalItems.get(tag),EditingActivity.this);
        Intent intent = new Intent(this, FXActivity.class);
        intent.putExtra(FX_KEY, String.valueOf(tag));
        startActivityForResult(intent,FX_FILE);
    }
    /**
     * Touching the frame, which covers the slots, takes the current sticker out of edit mode;
     * returning false leaves the touch unconsumed by this listener.
     */
    private void addFrameToLayout(Bitmap bit_frame) {
        ImageView img_frame = new ImageView(this);
        img_frame.setImageBitmap(comman.getResize(bit_frame,this));
        fl_photo.addView(img_frame);
        img_frame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mCurrentView != null){
                    mCurrentView.setInEdit(false);
                }
                return false;
            }
        });

    }
    /**
     * Shows a thumbnail of every variant for the current photo count; tapping one stores its index
     * as PhotoIndex and rebuilds the photo area.
     */
    private void fillUpLayouts(String[] frames) {
        ll_scroll_layouts.removeAllViews();
        for (int i = 0; i < frames.length; i++) {
            View lst_item_view = getLayoutInflater().inflate(R.layout.bg_pattern_item, null);
            lst_item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    // Clears every child of the photo area, stickers included, before the chosen
                    // variant is built.
                    fl_photo.removeAllViews();
                    ((PIPCollageApplication) getApplication()).PhotoIndex = position;
                    SetPhotosToFrame();
                }
            });
            ImageView img_image = (ImageView) lst_item_view.findViewById(R.id.img_bg_pattern);
            img_image.setImageBitmap(comman.scaleBitmap(comman.getBitmapFromAsset(this,frames[i])));
            lst_item_view.setTag(i);
            ll_scroll_layouts.addView(lst_item_view);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == FX_FILE){
            boolean isSave = data.getBooleanExtra("isSave",false);
            if(isSave){
                String index = data.getStringExtra(FX_KEY);
                int i = Integer.parseInt(index);
                Bitmap bit_photo = ((PIPCollageApplication) getApplication()).bit_effect;
                MaskImageView img_mask = maskimages.get(i);
                Bitmap mask = list_bitmap_mask.get(i);
                bit_photo = comman.getResizeBitmapToMask(bit_photo, EditingActivity.this, mask);
                img_mask.setMaskWithImage(bit_photo, mask);
                maskimages.set(i,img_mask);
            }
        }
    }
    /**
     * Shows one randomly chosen entry of MainActivity.list_ads in a dialog, with its banner, icon,
     * name, description and an install button.
     */
    private void openAdsDialog(){
        dialog_ads = new Dialog(this);
        dialog_ads.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_ads.setContentView(R.layout.dialog_single_ads);
        dialog_ads.setCanceledOnTouchOutside(false);
        dialog_ads.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        final ImageView img_banner = (ImageView)dialog_ads.findViewById(R.id.img_banner);
        final ImageView img_icon = (ImageView)dialog_ads.findViewById(R.id.img_icon);
        ImageView img_close = (ImageView)dialog_ads.findViewById(R.id.img_close);
        final TextView img_install = (TextView) dialog_ads.findViewById(R.id.img_install);
        final TextView txt_name = (TextView) dialog_ads.findViewById(R.id.txt_name);
        final TextView txt_short_desc = (TextView) dialog_ads.findViewById(R.id.txt_short_desc);
        // The caller checks that the list is not empty, since nextInt needs a positive bound.
        adsIdx = rand.nextInt(MainActivity.list_ads.size());
        String IconPath ="http://ads.example/APICall/GetImageData.aspx?ImageName=" + MainActivity.list_ads.get(adsIdx).getBanner() + "&Type=Exit";
        // Banner and icon load asynchronously; each callback sets its image only when a bitmap
        // arrives, and a failure leaves the image empty.
        Picasso.with(EditingActivity.this).load(IconPath).into(target_banner = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                if(bitmap!=null) {
                    img_banner.setImageBitmap(comman.getResize(bitmap,EditingActivity.this,720));
                }
            }
            @Override
            public void onBitmapFailed() {
            }
        });
        IconPath ="http://ads.example/APICall/GetImageData.aspx?ImageName=" + MainActivity.list_ads.get(adsIdx).getIcon() + "&Type=Exit";
        Picasso.with(EditingActivity.this).load(IconPath).into(target_icon = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                if(bitmap!=null) {
                    img_icon.setImageBitmap(comman.getResize(bitmap,EditingActivity.this,1620));
                }
            }
            @Override
            public void onBitmapFailed() {
            }
        });
        txt_name.setText(MainActivity.list_ads.get(adsIdx).getName());
        txt_short_desc.setText(MainActivity.list_ads.get(adsIdx).getShortDescription());
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_ads.dismiss();
            }
        });
        img_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app's store page through the market scheme and falls back to the web
                // page when no app handles that intent.
                String Package = MainActivity.list_ads.get(adsIdx).getPackage();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Package)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Package)));
                }
            }
        });
        dialog_ads.show();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back :
                finish();
                break;
            case R.id.btn_layouts :
                v.setSelected(true);
                if(previous_btn!=null){
                    previous_btn.setSelected(false);
                }
                if(previous_include!=null){
                    previous_include.setVisibility(View.GONE);
                }
                previous_include = findViewById(R.id.include_bg);
                findViewById(R.id.view_bg_color).setVisibility(View.VISIBLE);
                findViewById(R.id.include_bg).setVisibility(View.VISIBLE);
                previous_btn = v;
                break;
            case R.id.btn_stickers :
                v.setSelected(true);
                if(previous_btn!=null){
                    previous_btn.setSelected(false);
                }
                if(previous_include!=null){
                    previous_include.setVisibility(View.GONE);
                }
                previous_include = findViewById(R.id.include_stickers);
                findViewById(R.id.view_bg_color).setVisibility(View.VISIBLE);
                findViewById(R.id.include_stickers).setVisibility(View.VISIBLE);
                previous_btn = v;
                break;
            case R.id.rl_ads :
                // The dialog opens only when an ad list exists and has at least one entry.
                if(MainActivity.list_ads!=null && MainActivity.list_ads.size()>0) {
                    openAdsDialog();
                }
                break;
            case R.id.btn_text :
                v.setSelected(true);
                if(previous_btn!=null){
                    previous_btn.setSelected(false);
                }
                if(previous_include!=null){
                    previous_include.setVisibility(View.GONE);
                }
                previous_include = findViewById(R.id.include_text);
                // Opening the text tool from the toolbar clears tag_edited, so its Done adds a new
                // text rather than updating one.
                tag_edited = null;
                findViewById(R.id.view_bg_color).setVisibility(View.VISIBLE);
                findViewById(R.id.include_text).setVisibility(View.VISIBLE);
                previous_btn = v;
                break;
            case R.id.btn_done :
                // Done resets selectActivity to 0 so openNextActivity goes on to the share screen.
                selectActivity=0;
                if(comman.isStoreVersion(EditingActivity.this)) {
                    showInterstital();
                }else
                    openNextActivity();
                break;
            case R.id.btn_cancel_layout :
                if(previous_btn!=null){
                    previous_btn.setSelected(false);
                    previous_btn = null;
                }
                findViewById(R.id.view_bg_color).setVisibility(View.GONE);
                findViewById(R.id.include_bg).setVisibility(View.GONE);
                break;
            case R.id.btn_cancel_stickers :
                if(previous_btn!=null){
                    previous_btn.setSelected(false);
                    previous_btn = null;
                }
                findViewById(R.id.view_bg_color).setVisibility(View.GONE);
                findViewById(R.id.include_stickers).setVisibility(View.GONE);
                break;
            case R.id.btn_cancel_text :
                if(previous_btn!=null){
                    previous_btn.setSelected(false);
                    previous_btn = null;
                }
                findViewById(R.id.view_bg_color).setVisibility(View.GONE);
                findViewById(R.id.include_text).setVisibility(View.GONE);
                break;
            case R.id.txt_done :
                // The text Done button renders the typed text as a sticker, updating the edited
                // one when tag_edited is set.
                if(previous_btn!=null){
                    previous_btn.setSelected(false);
                    previous_btn = null;
                }
                createTextImage(edt_txt_text.getText().toString());
                findViewById(R.id.view_bg_color).setVisibility(View.GONE);
                findViewById(R.id.include_text).setVisibility(View.GONE);
                break;
            // Alignment changes only the preview here; createTextImage reads the same field when
            // the text Done button is pressed.
            case R.id.btn_txt_align_left :
                alignment = 1;
                displayPreviewText();
                break;
            case R.id.btn_txt_align_center :
                alignment = 0;
                displayPreviewText();
                break;
            case R.id.btn_txt_align_right :
                alignment = 2;
                displayPreviewText();
                break;
        }
    }



    /**
     * Draws the photo area as it appears on screen into a new ARGB bitmap of the same size, after
     * taking the current sticker out of edit mode. fl_photo must already be laid out, since
     * Bitmap.createBitmap rejects a zero width or height.
     */
    public Bitmap GetFinalBitmap(){
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        Bitmap bitmap = Bitmap.createBitmap(fl_photo.getWidth(), fl_photo.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        fl_photo.draw(canvas);
        return bitmap;
    }

}

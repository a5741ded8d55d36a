/*
 * Feeds a RecyclerView of collage frame thumbnails read from asset paths, optionally followed by
 * one extra cell that promotes a randomly chosen entry from MainActivity.list_special_ads. Each
 * bound cell stores its identity in the image view's tag: a plain position for frames, or
 * "position#adIndex" for the promo cell. The click handler parses that tag to choose a branch. A
 * frame click saves the position in poss. When comman.isStoreVersion is true, it goes through
 * showInterstital, and both the ad's close listener and the no-ad path end in openNextActivity.
 * openNextActivity copies poss and FrameSetIdx to the application object and starts
 * GetPhotosActivity.
 */
package com.syteto.Adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.syteto.PhotosSelection.GetPhotosActivity;
import com.syteto.Utils.comman;
import com.syteto.pipphotocollage.MainActivity;
import com.syteto.pipphotocollage.PIPCollageApplication;
import com.syteto.pipphotocollage.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Random;

public class CollageAdapter extends RecyclerView.Adapter<CollageAdapter.ViewHolder> {


    /**
     * Asset file names of the frame thumbnails; its length is also the position of the promo cell
     * when isAdContain is set.
     */
    String fileThumb[];
    Context mContext;

    /**
     * Passed unchanged to the application's PhotoCount when a frame is opened.
     */
    int FrameSetIdx;
    /**
     * Position of the last tapped frame; written in onClick and read later by openNextActivity,
     * possibly only after the interstitial closes, so it carries the choice across the ad
     * callback.
     */
    int poss;
    Random rand = new Random();
    InterstitialAd mInterstitialAd;
    /**
     * openNextActivity only acts while this is 0; onClick sets it to 0 before each frame launch.
     */
    int selectActivity = 0;
    boolean isAdContain;
    /**
     * Index into list_special_ads picked on the latest promo bind; onClick reads the copy saved in
     * the tag instead, so a later rebind does not change which ad an already bound cell opens.
     */
    int SpecialAdIdx;
    /**
     * loadAds runs here so the first interstitial starts loading before any tap. Example: 12 paths
     * with isContain true give 13 cells.
     */
    public CollageAdapter(String[] Path, Context context, int frameSetIdx,boolean isContain) {
        this.mContext = context;
        this.fileThumb = Path;
        this.FrameSetIdx=frameSetIdx;
        this.isAdContain=isContain;
        loadAds();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_sample,img_ads_mark;
        public RelativeLayout rl_main;
        public TextView txt_word;
        public LinearLayout ll_sample;

        public ViewHolder(View view) {
            super(view);
            img_sample = (ImageView) view.findViewById(R.id.img_sample);
            img_ads_mark = (ImageView) view.findViewById(R.id.img_ads_mark);
        }
    }

    /**
     * Starts loading a fresh ad into mInterstitialAd; called at setup and again after each close
     * so a later tap can show one.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Shows the ad only once it has finished loading, otherwise goes straight on, so a slow ad
     * never blocks the frame choice; when shown, navigation waits for onAdClosed.
     */
    private void showInterstital() {
        if (mInterstitialAd.isLoaded() && comman.isStoreVersion(mContext)) {
            mInterstitialAd.show();
        } else {
            openNextActivity();
        }
    }

    private void openNextActivity() {

        // The application's PhotoIndex and PhotoCount carry the choice to GetPhotosActivity and
        // must be set before startActivity; the casts require mContext to be an Activity context.
        if(selectActivity==0) {
            ((PIPCollageApplication) ((Activity) mContext).getApplication()).PhotoIndex = poss;
            ((PIPCollageApplication) ((Activity) mContext).getApplication()).PhotoCount = FrameSetIdx;
            Intent act = new Intent(mContext, GetPhotosActivity.class);
            mContext.startActivity(act);
        }
    }

    /**
     * Creates the interstitial only when comman.isStoreVersion is true; otherwise mInterstitialAd
     * stays null, and onClick skips showInterstital in that case.
     */
    private void loadAds() {
        if (comman.isStoreVersion(mContext)) {
            mInterstitialAd = new InterstitialAd(mContext);
            mInterstitialAd.setAdUnitId(mContext.getString(R.string.admob_interstitial_id));
            mInterstitialAd.setAdListener(new AdListener() {
                // Closing the ad preloads the next one and then continues to the photo picker with
                // the stored poss.
                public void onAdClosed() {

                    requestNewInterstitial();
                    openNextActivity();
                }
            });
            requestNewInterstitial();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Replaces the constructor's context with the parent view's context, which later asset
        // loads and the Activity casts use.
        mContext = viewGroup.getContext();
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sample_collage, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {

        // Only reachable when getItemCount added the extra cell. A local placeholder asset is
        // shown first, and the remote image replaces it if Picasso delivers one.
        if (i == fileThumb.length) {
            Bitmap bmp = comman.getBitmapFromAsset(mContext, "ads_mark_grid.png");
            viewHolder.img_sample.setImageBitmap(comman.getResize(bmp, mContext, 1080));
            viewHolder.img_ads_mark.setVisibility(View.VISIBLE);
            // Random.nextInt throws on a bound of 0, so list_special_ads must hold at least one
            // entry whenever isAdContain is true; each rebind may pick a different ad.
            SpecialAdIdx=rand.nextInt(MainActivity.list_special_ads.size());
            // The image request names the chosen ad's image and asks for the Special type.
            String IconPath = "http://api.example/APICall/GetImageData.aspx?ImageName=" + MainActivity.list_special_ads.get(SpecialAdIdx).getImage() + "&Type=Special";
            Picasso.with(mContext)
                    .load(IconPath)
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                            if (bitmap != null) {
                                viewHolder.img_sample.setImageBitmap(comman.getResize(bitmap, mContext, 1080));
                            }
                        }

                        @Override
                        public void onBitmapFailed() {
                        }
                    });
            // Tag such as "12#3": the '#' marks the promo cell, followed by the position and then
            // the ad index for onClick.
            viewHolder.img_sample.setTag(i+"#"+SpecialAdIdx);

        } else {
            // An Integer tag; its toString, e.g. "4", has no '#', so onClick takes the frame
            // branch.
            viewHolder.img_sample.setTag(i);
            Bitmap bmp = comman.getBitmapFromAsset(mContext, fileThumb[i]);
            viewHolder.img_sample.setImageBitmap(comman.getResize(bmp, mContext, 1080));
            viewHolder.img_ads_mark.setVisibility(View.GONE);
        }

        viewHolder.img_sample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String strTag=v.getTag().toString();

                if(strTag.contains("#"))
                {
                    int Index=Integer.parseInt(strTag.split("#")[0]);
                    int AdIdx=Integer.parseInt(strTag.split("#")[1]);
                    // AdIdx comes from the tag, so the ad reported and opened is the one chosen
                    // when this cell was bound.
                    String HAppId= MainActivity.list_special_ads.get(AdIdx).getAppId();

                    // Reports the tap through MainActivity.objLASCall with this app's id, the ad's
                    // app id and the Special type before leaving for the store.
                    MainActivity.objLASCall.callHitAdsAPI(mContext.getResources().getString(R.string.las_app_id),HAppId,"Special");
                    String Package = MainActivity.list_special_ads.get(AdIdx).getPackage();
                    // Tries the market scheme first; if no activity handles it, falls back to the
                    // web store page for the same package.
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Package)));
                    } catch (ActivityNotFoundException anfe) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Package)));
                    }

                }
                else {

                        // Kept in a field because on the interstitial path the next screen opens
                        // later, from onAdClosed.
                        poss = Integer.parseInt(strTag);
                        selectActivity = 0;
                        // Same check as in loadAds, so showInterstital is reached only when
                        // mInterstitialAd was created.
                        if (comman.isStoreVersion(mContext)) {
                            showInterstital();
                        } else {
                            openNextActivity();
                        }
                    }
                }

        });


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {

        // One extra position for the promo cell, e.g. 8 thumbnails give 9 items, with the promo at
        // index 8.
        if (isAdContain)
            return fileThumb.length + 1;
        else
            return fileThumb.length;
    }
}

/*
 * Shows the home screen. Choosing a photo count from 1 to 4 replaces the grid's adapter with one
 * built from that count's thumbnails. The count and thumbnail array are passed together, so each
 * count has to be paired with its matching Constant array. On creation, ad lists for "Exit" and
 * "Special" are fetched into public static fields that other code can read. The grid starts with
 * the one-photo frames.
 */
package com.syteto.pipphotocollage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syteto.Adapter.CollageAdapter;
import com.syteto.Utils.Constant;
import com.syteto.ads.AdModel;
import com.syteto.ads.LASCall;

import java.util.ArrayList;

/**
 * Home screen: choose how many photos (1 to 4), then a frame for that count; or open the saved
 * collages.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * These lists are static, so they are replaced on each onCreate and shared beyond this
     * activity.
     */
    public static ArrayList<AdModel> list_ads = new ArrayList<>();
    public static ArrayList<AdModel> list_special_ads = new ArrayList<>();
    public static LASCall objLASCall;
    RecyclerView rv_collage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        objLASCall = new LASCall();
        list_ads = objLASCall.getAds("Exit");
        list_special_ads = objLASCall.getAds("Special");
        rv_collage = (RecyclerView) findViewById(R.id.rv_collage);
        rv_collage.setLayoutManager(new GridLayoutManager(this, 2));
        findViewById(R.id.btn_photo_1).setOnClickListener(this);
        findViewById(R.id.btn_photo_2).setOnClickListener(this);
        findViewById(R.id.btn_photo_3).setOnClickListener(this);
        findViewById(R.id.btn_photo_4).setOnClickListener(this);
        findViewById(R.id.btn_saved).setOnClickListener(this);
        showFrames(1, Constant.collage_1_thumb);
    }

    private void showFrames(int count, String[] thumbs) {
        // A new adapter is built on each switch. The last argument tells it whether any special
        // ads were loaded.
        rv_collage.setAdapter(new CollageAdapter(thumbs, this, count, !list_special_ads.isEmpty()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_photo_1:
                showFrames(1, Constant.collage_1_thumb);
                break;
            case R.id.btn_photo_2:
                // The count must match the thumbnail array's collage number, as each pair below
                // does.
                showFrames(2, Constant.collage_2_thumb);
                break;
            case R.id.btn_photo_3:
                showFrames(3, Constant.collage_3_thumb);
                break;
            case R.id.btn_photo_4:
                showFrames(4, Constant.collage_4_thumb);
                break;
            case R.id.btn_saved:
                startActivity(new Intent(this, SavedCollagesActivity.class));
                break;
        }
    }
}

/*
 * Stand-in for the client of the app's ads server (an ad service, not rebuilt here). It answers a
 * few plain ads of its own for each list type and records each reported hit instead of sending it.
 */
package com.syteto.ads;

import java.util.ArrayList;
import java.util.List;

public class LASCall {
    /** Each reported hit as {appId, adAppId, type}, oldest first. */
    public final List<String[]> hits = new ArrayList<>();

    /** The ads of one list: "Exit" for the dialog ads, "Special" for the promo cell. */
    public ArrayList<AdModel> getAds(String type) {
        ArrayList<AdModel> ads = new ArrayList<>();
        int count = "Special".equals(type) ? 2 : 3;
        for (int i = 1; i <= count; i++) {
            ads.add(new AdModel(type + " app " + i, "A plain sample ad, number " + i + ".",
                    "org.example." + type.toLowerCase() + i, type + "-" + i,
                    "icon" + i + ".png", "banner" + i + ".png", "image" + i + ".png"));
        }
        return ads;
    }

    public void callHitAdsAPI(String appId, String adAppId, String type) {
        hits.add(new String[]{appId, adAppId, type});
    }
}

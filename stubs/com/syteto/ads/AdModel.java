/*
 * Stand-in for the app's ads server (an ad service, not rebuilt here): one ad as the server
 * describes it.
 */
package com.syteto.ads;

public class AdModel {
    private final String name, shortDescription, packageName, appId, icon, banner, image;

    public AdModel(String name, String shortDescription, String packageName, String appId, String icon,
                   String banner, String image) {
        this.name = name;
        this.shortDescription = shortDescription;
        this.packageName = packageName;
        this.appId = appId;
        this.icon = icon;
        this.banner = banner;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getPackage() {
        return packageName;
    }

    public String getAppId() {
        return appId;
    }

    public String getIcon() {
        return icon;
    }

    public String getBanner() {
        return banner;
    }

    public String getImage() {
        return image;
    }
}

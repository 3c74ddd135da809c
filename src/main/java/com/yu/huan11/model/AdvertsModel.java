/*
 * Holds one advertised app, with a getter for each field and no setters; DownloadService.start
 * reads downloadUrl and appName, and the exit dialog reads imageUrl and appName.
 */
package com.yu.huan11.model;

import java.io.Serializable;

/** An advertised app; tag 2 = already installed. */
public class AdvertsModel implements Serializable {
    private long adId;
    private String iconUrl;
    private String appName;
    private long downloads;
    private int tag;
    private String desc;
    private String imageUrl;
    private String downloadUrl;
    private String packageName;

    public long getAdId() { return adId; }
    public String getIconUrl() { return iconUrl; }
    public String getAppName() { return appName; }
    public long getDownloads() { return downloads; }
    public int getTag() { return tag; }
    public String getDesc() { return desc; }
    public String getImageUrl() { return imageUrl; }
    public String getDownloadUrl() { return downloadUrl; }
    public String getPackageName() { return packageName; }
}

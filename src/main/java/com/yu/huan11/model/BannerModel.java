package com.yu.huan11.model;

import java.io.Serializable;

/** A banner picture and the page it links to. */
public class BannerModel implements Serializable {
    private String image;
    private String url;

    public String getImage() { return image; }
    public String getUrl() { return url; }
}

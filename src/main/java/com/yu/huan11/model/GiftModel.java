package com.yu.huan11.model;

import java.io.Serializable;

/** A gift: price in gold; count = how many a user received. */
public class GiftModel implements Serializable {
    private long giftId;
    private String name;
    private String image;
    private int price;
    private int count;

    public long getGiftId() { return giftId; }
    public String getName() { return name; }
    public String getImage() { return image; }
    public int getPrice() { return price; }
    public int getCount() { return count; }
}

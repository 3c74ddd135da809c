package com.yu.huan11.model;

import java.io.Serializable;
import java.util.List;

/** The gifts a user has received. */
public class RecGiftsModel implements Serializable {
    private List<GiftModel> giftList;

    public List<GiftModel> getGiftList() { return giftList; }
}

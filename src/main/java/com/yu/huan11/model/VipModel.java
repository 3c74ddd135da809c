package com.yu.huan11.model;

import java.io.Serializable;

/** VIP state of a user: vip 1 = VIP, icon = badge URL. */
public class VipModel implements Serializable {
    private int vip;
    private String icon;

    public int getVip() { return vip; }
    public String getIcon() { return icon; }
}

package com.yu.huan11.model.p2p;

import java.io.Serializable;

/** Answer of a call heartbeat: price per minute and the caller's gold left. */
public class HeartBeatModel implements Serializable {
    private int price;
    private long leftGold;

    public int getPrice() { return price; }
    public long getLeftGold() { return leftGold; }
}

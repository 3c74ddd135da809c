package com.yu.huan11.model.p2p;

import com.yu.huan11.model.UserModel;

import java.io.Serializable;

/** A 1-to-1 call between two users; price in gold per minute. */
public class CallModel implements Serializable {
    private long callId;
    private UserModel fromUser;
    private UserModel toUser;
    private int price;
    private int mode;

    public long getCallId() { return callId; }
    public UserModel getFromUser() { return fromUser; }
    public UserModel getToUser() { return toUser; }
    public int getPrice() { return price; }
    public int getMode() { return mode; }
}

package com.yu.huan11.model;

import java.io.Serializable;

/** A guard of a profile (a top gift giver) with the score given. */
public class GuardModel implements Serializable {
    private long userId;
    private String nick;
    private String face;
    private long score;

    public long getUserId() { return userId; }
    public String getNick() { return nick; }
    public String getFace() { return face; }
    public long getScore() { return score; }
}

/*
 * Holds the daily sign-in state in private fields, each read through a getter only, with no
 * setters.
 */
package com.yu.huan11.model;

import java.io.Serializable;

/** Daily sign-in state: count = consecutive days, gold = today's reward. */
public class SignInModel implements Serializable {
    private int count;
    private int gold;
    private int signGoldAdded;
    private String signMessage;
    private long taskId;
    private boolean signedToday;

    public int getCount() { return count; }
    public int getGold() { return gold; }
    public int getSignGoldAdded() { return signGoldAdded; }
    public String getSignMessage() { return signMessage; }
    public long getTaskId() { return taskId; }
    public boolean isSignedToday() { return signedToday; }
}

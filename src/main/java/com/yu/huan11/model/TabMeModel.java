/*
 * Holds the drawer's data as OwnFragmentPresenter.loadData parses it from the me/info answer and
 * hands it to OwnFragment.setData. It has getters only, so the drawer cannot change it in place; a
 * new request builds a new object.
 */
package com.yu.huan11.model;

import java.io.Serializable;
import java.util.List;

/** Data of the drawer ("me"): price options, balances, badges and the fresh user. */
public class TabMeModel implements Serializable {
    private List<Integer> fees;
    private int maxFee;
    private long leftGold;
    private long coin;
    private int hasFace;
    private String taskNotice;
    private String vipInfo;
    private UserModel userInfo;

    public List<Integer> getFees() { return fees; }
    public int getMaxFee() { return maxFee; }
    public long getLeftGold() { return leftGold; }
    public long getCoin() { return coin; }
    public int getHasFace() { return hasFace; }
    public String getTaskNotice() { return taskNotice; }
    public String getVipInfo() { return vipInfo; }
    public UserModel getUserInfo() { return userInfo; }
}

/*
 * Carries a user as parsed from the user/info and main/init answers. It is Serializable so it can
 * travel in intents, as SendMessagePresenter reads one back from an intent extra. Only hasFollow
 * and fee have setters, so those are the only fields other code can update in place.
 */
package com.yu.huan11.model;

import java.io.Serializable;
import java.util.List;

/** A user as the server sends it (Gson field names); sex 1 = male, 2 = female; state 2 = frozen. */
public class UserModel implements Serializable {
    /**
     * Sent as userId or toUserId in requests, and as text it is the IM login name and conversation
     * id.
     */
    private long userId;
    private int sex;
    private String face;
    private int state;
    private String nick;
    private int grade;
    private VipModel vipModel;
    private boolean hasFollow;
    private String soundRecord;
    private long soundRecordTime;
    /**
     * The chat price in effect: commitPrice writes it only after user/price succeeds, and
     * OwnFragmentPresenter resets the drawer's last fee from it.
     */
    private int fee;
    private long wealth;
    private long follows;
    private long charm;
    private String sign;
    private String score;
    private List<AppraisalTag> appraisalTags;
    private String token;
    private boolean real;
    private LevelPrivilegeModel levelPrivilegeModel;
    private boolean online;
    private long groupId;

    public long getUserId() { return userId; }
    public int getSex() { return sex; }
    public String getFace() { return face; }
    public int getState() { return state; }
    public String getNick() { return nick; }
    public int getGrade() { return grade; }
    public VipModel getVipModel() { return vipModel; }
    public boolean isHasFollow() { return hasFollow; }
    public void setHasFollow(boolean hasFollow) { this.hasFollow = hasFollow; }
    public String getSoundRecord() { return soundRecord; }
    public long getSoundRecordTime() { return soundRecordTime; }
    public int getFee() { return fee; }

    public void setFee(int fee) { this.fee = fee; }
    public long getWealth() { return wealth; }
    public long getFollows() { return follows; }
    public long getCharm() { return charm; }
    public String getSign() { return sign; }
    public String getScore() { return score; }
    public List<AppraisalTag> getAppraisalTags() { return appraisalTags; }
    public String getToken() { return token; }
    public boolean isReal() { return real; }
    public LevelPrivilegeModel getLevelPrivilegeModel() { return levelPrivilegeModel; }
    public boolean isOnline() { return online; }
    public long getGroupId() { return groupId; }
}

/*
 * Holds one feed post with its media, author and counters. Only hasLike, likes and likeUsers have
 * setters, so a like or unlike can be shown in place, while comments, pageView and the media stay
 * as received.
 */
package com.yu.huan11.model.dynamic;

import com.yu.huan11.model.UserModel;

import java.io.Serializable;
import java.util.List;

/** A dynamic (feed post): type 0 picture/text, 1 voice, 2 video. */
public class DynamicModel implements Serializable {
    private long dynamicId;
    private long userId;
    private int type;
    private String text;
    private List<String> imageList;
    private String videoUrl;
    private String viewUrl;
    private String voiceUrl;
    private UserModel userModel;
    private List<UserModel> likeUsers;
    /**
     * hasLike, likes and likeUsers are separate fields, so a like toggle has to update all three
     * for the row to agree with itself.
     */
    private boolean hasLike;
    private int likes;
    private int comments;
    private int pageView;
    private String location;
    private long createTime;

    public long getDynamicId() { return dynamicId; }
    public long getUserId() { return userId; }
    public int getType() { return type; }
    public String getText() { return text; }
    public List<String> getImageList() { return imageList; }
    public String getVideoUrl() { return videoUrl; }
    public String getViewUrl() { return viewUrl; }
    public String getVoiceUrl() { return voiceUrl; }
    public UserModel getUserModel() { return userModel; }
    public List<UserModel> getLikeUsers() { return likeUsers; }
    public void setLikeUsers(List<UserModel> likeUsers) { this.likeUsers = likeUsers; }
    public boolean isHasLike() { return hasLike; }
    public void setHasLike(boolean hasLike) { this.hasLike = hasLike; }
    public int getLikes() { return likes; }
    public void setLikes(int likes) { this.likes = likes; }
    public int getComments() { return comments; }
    public int getPageView() { return pageView; }
    public String getLocation() { return location; }
    public long getCreateTime() { return createTime; }
}

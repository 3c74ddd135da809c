/*
 * Holds one comment on a dynamic. Setters exist only for the fields a new comment needs: dynamic,
 * sender, recipient, toFloor and text. commentId, floor, createTime and fromUser are read-only
 * here, so they come only with the object as received.
 */
package com.yu.huan11.model.dynamic;

import com.yu.huan11.model.UserModel;

import java.io.Serializable;

/** A comment on a dynamic; toFloor 0 answers the author, n answers comment #n. */
public class DynamicCommentModel implements Serializable {
    private long commentId;
    private long dynamicId;
    private long fromUserId;
    private long toUserId;
    private int toFloor;
    private int floor;
    private String text;
    private long createTime;
    private UserModel fromUser;

    public long getCommentId() { return commentId; }
    public long getDynamicId() { return dynamicId; }
    public void setDynamicId(long dynamicId) { this.dynamicId = dynamicId; }
    public long getFromUserId() { return fromUserId; }
    public void setFromUserId(long fromUserId) { this.fromUserId = fromUserId; }
    public long getToUserId() { return toUserId; }
    public void setToUserId(long toUserId) { this.toUserId = toUserId; }
    public int getToFloor() { return toFloor; }
    public void setToFloor(int toFloor) { this.toFloor = toFloor; }
    public int getFloor() { return floor; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public long getCreateTime() { return createTime; }
    public UserModel getFromUser() { return fromUser; }
}

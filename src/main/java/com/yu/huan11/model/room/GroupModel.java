package com.yu.huan11.model.room;

import java.io.Serializable;

/** A chat room: its group id, people inside, name and topic. */
public class GroupModel implements Serializable {
    private long groupId;
    private int persons;
    private String name;
    private String topic;

    public long getGroupId() { return groupId; }
    public int getPersons() { return persons; }
    public String getName() { return name; }
    public String getTopic() { return topic; }
}

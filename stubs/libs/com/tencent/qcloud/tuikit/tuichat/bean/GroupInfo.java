// Stand-in for TUIKit Chat (com.tencent.qcloud.tuikit.tuichat, not served; the app used a customised copy): the ChatInfo of a group chat.
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo extends ChatInfo {
    private String groupName;
    private String groupType;
    private int joinType;
    private int memberCount;
    private boolean messageReceiveOption;
    private String notice;
    private String owner;
    private ArrayList<GroupMemberInfo> memberDetails;

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupType() {
        return groupType;
    }

    /** null counts as 0. */
    public void setJoinType(Integer joinType) {
        this.joinType = joinType == null ? 0 : joinType;
    }

    public int getJoinType() {
        return joinType;
    }

    /** null counts as 0. */
    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount == null ? 0 : memberCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    /** null counts as false. */
    public void setMessageReceiveOption(Boolean messageReceiveOption) {
        this.messageReceiveOption = messageReceiveOption != null && messageReceiveOption;
    }

    public boolean getMessageReceiveOption() {
        return messageReceiveOption;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNotice() {
        return notice;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public void setMemberDetails(List<GroupMemberInfo> memberDetails) {
        this.memberDetails = memberDetails == null ? null : new ArrayList<>(memberDetails);
    }

    public List<GroupMemberInfo> getMemberDetails() {
        return memberDetails;
    }
}

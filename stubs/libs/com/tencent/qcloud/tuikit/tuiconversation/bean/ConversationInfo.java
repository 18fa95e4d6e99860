// Stand-in for TUIKit Conversation (com.tencent.qcloud.tuikit.tuiconversation, not served; the app used a customised copy): one row of the conversation list.
package com.tencent.qcloud.tuikit.tuiconversation.bean;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one conversation row, copied by from() from an IM conversation; the getters only read
 * those copies. A group conversation keys on its group ID and any other type on the user ID; draft
 * stays null when there is no draft text.
 */
public class ConversationInfo implements Serializable {
    private String conversationId;
    private String id;
    private boolean group;
    private String title;
    private String iconPath;
    private String groupType;
    private boolean top;
    private int unRead;
    private DraftInfo draft;
    private V2TIMMessage lastMessage;
    private final ArrayList<V2TIMGroupAtInfo> groupAtInfoList = new ArrayList<>();

    /** The row of an IM conversation. */
    public static ConversationInfo from(V2TIMConversation c) {
        ConversationInfo info = new ConversationInfo();
        info.conversationId = c.getConversationID();
        info.group = c.getType() == V2TIMConversation.V2TIM_GROUP;
        info.id = info.group ? c.getGroupID() : c.getUserID();
        info.title = c.getShowName();
        info.iconPath = c.getFaceUrl();
        info.groupType = c.getGroupType();
        info.top = c.isPinned();
        info.unRead = c.getUnreadCount();
        info.lastMessage = c.getLastMessage();
        if (c.getDraftText() != null) info.draft = new DraftInfo(c.getDraftText(), c.getDraftTimestamp());
        if (c.getGroupAtInfoList() != null) info.groupAtInfoList.addAll(c.getGroupAtInfoList());
        return info;
    }

    public String getConversationId() {
        return conversationId;
    }

    /** The peer's user ID, or the group ID. */
    public String getId() {
        return id;
    }

    public boolean isGroup() {
        return group;
    }

    public String getTitle() {
        return title;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getGroupType() {
        return groupType;
    }

    public boolean isTop() {
        return top;
    }

    public int getUnRead() {
        return unRead;
    }

    /** null when there is no draft. */
    public DraftInfo getDraft() {
        return draft;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public List<V2TIMGroupAtInfo> getGroupAtInfoList() {
        return groupAtInfoList;
    }

    @Override
    public String toString() {
        return "ConversationInfo{id=" + id + ", title=" + title + ", group=" + group + ", unRead=" + unRead + "}";
    }
}

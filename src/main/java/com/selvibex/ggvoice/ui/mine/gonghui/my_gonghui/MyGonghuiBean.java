/*
 * Models one nested response as a tree. The top level holds id, status, is_member and a member
 * count, plus three single nested objects and one list of member entries. Each nested type is a
 * static class, so code outside can create it with only its default constructor and no outer
 * instance. No method builds, checks or links these parts: every value arrives through a setter
 * and leaves through the matching getter unchanged. Reference fields, including the nested objects
 * and the list, stay null until set, while the int fields read 0.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui;

import java.util.List;

public class MyGonghuiBean {
    private String id;
    /**
     * status is a String, while is_member just below is an int. Comparing status with a number
     * needs a parse first, and Integer.parseInt throws on a null status.
     */
    private String status;
    private int is_member;
    /**
     * The member count is kept as text, so any arithmetic or sorting on it needs a parse first. It
     * is a separate value from guildMemberInfo, and nothing here keeps it equal to that list's
     * size.
     */
    private String guildMemberCount;
    private GuildInfoDTO guildInfo;
    private GuilderInfoDTO guilderInfo;
    private PartyInfoDTO partyInfo;
    /**
     * getGuildMemberInfo returns this same list object, so changes made through the getter show up
     * here. The field is null, not empty, until it is set.
     */
    private List<GuildMemberInfoDTO> guildMemberInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIs_member() {
        return is_member;
    }

    public void setIs_member(int is_member) {
        this.is_member = is_member;
    }

    public String getGuildMemberCount() {
        return guildMemberCount;
    }

    public void setGuildMemberCount(String guildMemberCount) {
        this.guildMemberCount = guildMemberCount;
    }

    public GuildInfoDTO getGuildInfo() {
        return guildInfo;
    }

    public void setGuildInfo(GuildInfoDTO guildInfo) {
        this.guildInfo = guildInfo;
    }

    public GuilderInfoDTO getGuilderInfo() {
        return guilderInfo;
    }

    public void setGuilderInfo(GuilderInfoDTO guilderInfo) {
        this.guilderInfo = guilderInfo;
    }

    public PartyInfoDTO getPartyInfo() {
        return partyInfo;
    }

    public void setPartyInfo(PartyInfoDTO partyInfo) {
        this.partyInfo = partyInfo;
    }

    public List<GuildMemberInfoDTO> getGuildMemberInfo() {
        return guildMemberInfo;
    }

    public void setGuildMemberInfo(List<GuildMemberInfoDTO> guildMemberInfo) {
        this.guildMemberInfo = guildMemberInfo;
    }

    /**
     * GuildInfoDTO is one object of eight strings. Its ids (id, g_id, user_id and party_id) are
     * text, so they compare with equals and not as numbers.
     */
    public static class GuildInfoDTO {
        private String id;
        private String g_id;
        private String user_id;
        private String party_id;
        private String name;
        private String image;
        private String desc;
        private String notice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getG_id() {
            return g_id;
        }

        public void setG_id(String g_id) {
            this.g_id = g_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getParty_id() {
            return party_id;
        }

        public void setParty_id(String party_id) {
            this.party_id = party_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }
    }

    /**
     * GuilderInfoDTO holds three strings. Its id field is u_id, while the other nested types use
     * user_id, so code reading an id must pick the right getter for each type.
     */
    public static class GuilderInfoDTO {
        private String u_id;
        private String avatar;
        private String nickname;

        public String getU_id() {
            return u_id;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    /**
     * PartyInfoDTO holds four strings and two ints. The ints read 0 until set, so an unset
     * party_type_color or is_online cannot be told apart from one set to 0.
     */
    public static class PartyInfoDTO {
        private String party_name;
        private String party_logo;
        private String party_notice_detail;
        private String type_name;
        private int party_type_color;
        private int is_online;

        public String getParty_name() {
            return party_name;
        }

        public void setParty_name(String party_name) {
            this.party_name = party_name;
        }

        public String getParty_logo() {
            return party_logo;
        }

        public void setParty_logo(String party_logo) {
            this.party_logo = party_logo;
        }

        public String getParty_notice_detail() {
            return party_notice_detail;
        }

        public void setParty_notice_detail(String party_notice_detail) {
            this.party_notice_detail = party_notice_detail;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public int getParty_type_color() {
            return party_type_color;
        }

        public void setParty_type_color(int party_type_color) {
            this.party_type_color = party_type_color;
        }

        public int getIs_online() {
            return is_online;
        }

        public void setIs_online(int is_online) {
            this.is_online = is_online;
        }
    }

    /**
     * GuildMemberInfoDTO is one entry of the guildMemberInfo list. Its role is an int, while
     * MyGhMemberListBean keeps its own role as a String, so values from the two types compare only
     * after a conversion.
     */
    public static class GuildMemberInfoDTO {
        private String user_id;
        private String avatar;
        private String nickname;
        private int role;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }
    }
}

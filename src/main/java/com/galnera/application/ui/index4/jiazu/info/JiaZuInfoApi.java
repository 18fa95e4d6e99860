/*
 * Fetches one guild's data by guild_id and describes the nested reply. The Bean groups the guild
 * profile, a member count, a role value, party details and a member list into separate objects,
 * each parsed by key name. The party's user list reuses ListBean.PartyUserBean.UserListBean from
 * the home list package, so changing that class also changes how this reply is parsed.
 */
package com.galnera.application.ui.index4.jiazu.info;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.selvibex.ggvoice.ui.home.list.ListBean;

import java.util.List;

public final class JiaZuInfoApi implements IRequestApi {

    /**
     * Guild id sent as a string parameter; it is null until setGuild_id runs.
     */
    private String guild_id;

    /**
     * Returns this so the id can be set while building the request.
     */
    public JiaZuInfoApi setGuild_id(String guild_id) {
        this.guild_id = guild_id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/guild/getGuildInfo";
    }

    /**
     * Root of the reply; each nested object is null when the reply lacks its key, so readers must
     * check guildInfo, partyInfo and guildMemberInfo before use.
     */
    public static class Bean {

        private GuildInfoBean guildInfo;
        /**
         * Primitive, so it reads 0 when absent; it is a separate number from guildMemberInfo, and
         * nothing here keeps it equal to that list's size.
         */
        private int guildMemberCount;
        /**
         * Boxed, so null is possible; unboxing it into an int without a check throws
         * NullPointerException.
         */
        private Integer guild_role;
        private PartyInfoBean partyInfo;
        private List<GuildMemberInfoBean> guildMemberInfo;

        public GuildInfoBean getGuildInfo() {
            return guildInfo;
        }

        public void setGuildInfo(GuildInfoBean guildInfo) {
            this.guildInfo = guildInfo;
        }

        public int getGuildMemberCount() {
            return guildMemberCount;
        }

        public void setGuildMemberCount(int guildMemberCount) {
            this.guildMemberCount = guildMemberCount;
        }

        public Integer getGuild_role() {
            return guild_role;
        }

        public void setGuild_role(Integer guild_role) {
            this.guild_role = guild_role;
        }

        public PartyInfoBean getPartyInfo() {
            return partyInfo;
        }

        public void setPartyInfo(PartyInfoBean partyInfo) {
            this.partyInfo = partyInfo;
        }

        public List<GuildMemberInfoBean> getGuildMemberInfo() {
            return guildMemberInfo;
        }

        public void setGuildMemberInfo(List<GuildMemberInfoBean> guildMemberInfo) {
            this.guildMemberInfo = guildMemberInfo;
        }

        /**
         * Guild profile fields, all strings, ids included.
         */
        public static class GuildInfoBean {

            private String g_id;
            private String name;
            private String image;
            private String desc;
            private String notice;
            /**
             * party_id is a string link, while partyInfo holds the party's details; they arrive
             * under separate keys and are not checked against each other here.
             */
            private String party_id;

            public String getG_id() {
                return g_id;
            }

            public void setG_id(String g_id) {
                this.g_id = g_id;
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

            public String getParty_id() {
                return party_id;
            }

            public void setParty_id(String party_id) {
                this.party_id = party_id;
            }
        }

        /**
         * Party details whose numbers are boxed, so they are null when absent.
         */
        public static class PartyInfoBean {

            private String party_name;
            private String party_logo;
            private String type_name;
            /**
             * An Integer, so the reply must send a number here; a color sent as a string such as
             * "#FF0000" fails to parse into this field.
             */
            private Integer party_type_color;
            private Integer online_num;
            /**
             * The element type comes from another class, so the parser builds that type for each
             * entry of user_list.
             */
            private List<ListBean.PartyUserBean.UserListBean> user_list;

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

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public Integer getParty_type_color() {
                return party_type_color;
            }

            public void setParty_type_color(Integer party_type_color) {
                this.party_type_color = party_type_color;
            }

            public Integer getOnline_num() {
                return online_num;
            }

            public void setOnline_num(Integer online_num) {
                this.online_num = online_num;
            }

            public List<ListBean.PartyUserBean.UserListBean> getUser_list() {
                return user_list;
            }

            public void setUser_list(List<ListBean.PartyUserBean.UserListBean> user_list) {
                this.user_list = user_list;
            }
        }

        /**
         * One member row; id and role are strings, so comparing role with a number needs parsing
         * first.
         */
        public static class GuildMemberInfoBean {

            private String id;
            private String avatar;
            private String nickname;
            private String role;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }
        }
    }
}

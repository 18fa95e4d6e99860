/*
 * Describes a paged request for the members of one guild and the answer shape, which wraps the
 * rows in memberList inside Bean. Callers chain setGuildId and setPage before sending; guild_id
 * stays null until set, page 0 and listrow 10.
 */
package com.galnera.application.ui.index4.jiazu.member.list;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class JiaZuMemberListApi implements IRequestApi {

    private String guild_id;
    private int page;
    private int listrow = 10;

    public JiaZuMemberListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public JiaZuMemberListApi setGuildId(String guild_id) {
        this.guild_id = guild_id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/guild/guildMember";
    }

    public static class Bean {

        /**
         * The rows sit one level down under memberList, unlike the other guild requests whose Bean
         * is the row itself; it is null if the answer lacks that key.
         */
        private List<MemberListBean> memberList;

        public List<MemberListBean> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<MemberListBean> memberList) {
            this.memberList = memberList;
        }

        public static class MemberListBean {

            private String id;
            private String avatar;
            private String nickname;
            /**
             * role is kept as text, with no mapping here.
             */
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

/*
 * Data for joining a party, grouped in nested types. Party details sit in the nested PartyInfoBean
 * with an optional NamingBean; per-user charm values sit in UserCharmBean; user_id and is_lock
 * pairs sit in ListBean; line_up holds RinUsers and userJewelTop3 holds plain strings. Every
 * member is a plain getter or setter, nothing is validated, and each list stays null until its
 * setter runs.
 */
package com.selvibex.ggvoice.trtc.ui.room;

import java.util.List;

public class JoinPartyBean {

    /**
     * This is the nested PartyInfoBean, not the top-level PartyInfoBean of the same package; the
     * two are separate types with different fields.
     */
    private PartyInfoBean partyInfo;
    /**
     * Each UserCharmBean pairs a user_id with a charm held as text, so charms must be parsed
     * before summing or sorting.
     */
    private List<UserCharmBean> userCharm;
    private List<String> userJewelTop3;
    /**
     * Entries are kept in the order given; nothing here checks that each user_id appears only
     * once.
     */
    private List<ListBean> list;
    /**
     * RinUsers has no fields of its own, so each entry carries no data beyond its place in the
     * list.
     */
    private List<RinUsers> line_up;

    public PartyInfoBean getPartyInfo() {
        return partyInfo;
    }

    public void setPartyInfo(PartyInfoBean partyInfo) {
        this.partyInfo = partyInfo;
    }

    public List<UserCharmBean> getUserCharm() {
        return userCharm;
    }

    public void setUserCharm(List<UserCharmBean> userCharm) {
        this.userCharm = userCharm;
    }

    public List<String> getUserJewelTop3() {
        return userJewelTop3;
    }

    public void setUserJewelTop3(List<String> userJewelTop3) {
        this.userJewelTop3 = userJewelTop3;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<RinUsers> getLine_up() {
        return line_up;
    }

    public void setLine_up(List<RinUsers> line_up) {
        this.line_up = line_up;
    }

    /**
     * A reduced party record: ids, name, logo, notice text and the naming holder, each stored as
     * given.
     */
    public static class PartyInfoBean {

        /**
         * Three ids, id, user_id and party_id, are all text and are never compared or linked here.
         */
        private String id;
        private String user_id;
        private String party_id;
        private String party_name;
        private String party_logo;
        /**
         * Here naming is an object, while the top-level PartyInfoBean keeps naming as an int; code
         * moving data between them cannot copy it directly.
         */
        private NamingBean naming;
        private String party_notice;
        private String party_notice_detail;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public NamingBean getNaming() {
            return naming;
        }

        public void setNaming(NamingBean naming) {
            this.naming = naming;
        }

        public String getParty_notice() {
            return party_notice;
        }

        public void setParty_notice(String party_notice) {
            this.party_notice = party_notice;
        }

        public String getParty_notice_detail() {
            return party_notice_detail;
        }

        public void setParty_notice_detail(String party_notice_detail) {
            this.party_notice_detail = party_notice_detail;
        }
    }

    /**
     * Identifies a user by both id and u_id; they are separate fields and nothing keeps them
     * consistent.
     */
    public static class NamingBean {

        private String id;
        private String u_id;
        private String avatar;
        private String nickname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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
     * Pairs a user_id with its charm; the list may hold several entries for the same user, as
     * nothing merges them.
     */
    public static class UserCharmBean {

        private String user_id;
        private String charm;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getCharm() {
            return charm;
        }

        public void setCharm(String charm) {
            this.charm = charm;
        }
    }

    /**
     * A user_id with its is_lock value; the outer list keeps these in the order given.
     */
    public static class ListBean {

        private String user_id;
        /**
         * is_lock is text, not a boolean, so callers compare strings instead of testing a flag,
         * and an unset value reads null.
         */
        private String is_lock;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getIs_lock() {
            return is_lock;
        }

        public void setIs_lock(String is_lock) {
            this.is_lock = is_lock;
        }
    }
}

package com.selvibex.ggvoice.trtc.ui.room;

import java.io.Serializable;
import java.util.List;

/**
 * Pairs the party details with the user details. This outer class does not implement Serializable;
 * only its two nested types do. Java serialization therefore has to target partyInfo or userInfo
 * directly.
 */
public class SocketPartyInfoBean {

    private PartyInfoBean partyInfo;
    private UserInfoBean userInfo;

    public PartyInfoBean getPartyInfo() {
        return partyInfo;
    }

    public void setPartyInfo(PartyInfoBean partyInfo) {
        this.partyInfo = partyInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Every field is a String or an int, so instances write with Java serialization as they stand.
     * Adding a field of a non-serializable type would make writes fail. No serialVersionUID is
     * declared, so the default one changes whenever the field set changes.
     */
    public static class PartyInfoBean implements Serializable {

        private String party_name;
        private String party_logo;
        private String party_notice;
        private String party_notice_detail;
        /**
         * naming, is_screen and on_model read 0 when never set.
         */
        private int naming;
        private String party_type;
        private String party_pass;
        private int is_screen;
        private int on_model;
        private String background;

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

        public int getNaming() {
            return naming;
        }

        public void setNaming(int naming) {
            this.naming = naming;
        }

        public String getParty_type() {
            return party_type;
        }

        public void setParty_type(String party_type) {
            this.party_type = party_type;
        }

        public String getParty_pass() {
            return party_pass;
        }

        public void setParty_pass(String party_pass) {
            this.party_pass = party_pass;
        }

        public int getIs_screen() {
            return is_screen;
        }

        public void setIs_screen(int is_screen) {
            this.is_screen = is_screen;
        }

        public int getOn_model() {
            return on_model;
        }

        public void setOn_model(int on_model) {
            this.on_model = on_model;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }
    }

    /**
     * Java serialization of this object also writes baseinfo, car and back, so each list and its
     * elements must be serializable. BaseinfoBean does not implement Serializable, so baseinfo
     * must be null for a write to succeed.
     */
    public static class UserInfoBean implements Serializable {

        private BaseinfoBean baseinfo;
        /**
         * The element types are unbound (List<?>), so readers must check and cast each element
         * themselves.
         */
        private List<?> car;
        private List<?> back;

        public BaseinfoBean getBaseinfo() {
            return baseinfo;
        }

        public void setBaseinfo(BaseinfoBean baseinfo) {
            this.baseinfo = baseinfo;
        }

        public List<?> getCar() {
            return car;
        }

        public void setCar(List<?> car) {
            this.car = car;
        }

        public List<?> getBack() {
            return back;
        }

        public void setBack(List<?> back) {
            this.back = back;
        }

        public static class BaseinfoBean {

            private String id;
            private String u_id;
            private String nickname;
            private String avatar;
            private String level;
            private String empirical;
            private int gender;
            private String noble;
            /**
             * Declared as Object, so the runtime type is whatever the setter received. Check it
             * before casting.
             */
            private Object noble_duetime;
            private Object back_image;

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

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getEmpirical() {
                return empirical;
            }

            public void setEmpirical(String empirical) {
                this.empirical = empirical;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getNoble() {
                return noble;
            }

            public void setNoble(String noble) {
                this.noble = noble;
            }

            public Object getNoble_duetime() {
                return noble_duetime;
            }

            public void setNoble_duetime(Object noble_duetime) {
                this.noble_duetime = noble_duetime;
            }

            public Object getBack_image() {
                return back_image;
            }

            public void setBack_image(Object back_image) {
                this.back_image = back_image;
            }
        }
    }
}

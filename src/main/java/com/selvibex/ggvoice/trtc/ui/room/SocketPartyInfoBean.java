/*
 * Models a two-part payload: a party section held as a PartyInfoBean and a user section held as a
 * UserInfoBean. The UserInfoBean in turn nests one BaseinfoBean of basic user fields plus two
 * untyped lists. Everything here is plain storage: each field is null or 0 until its setter runs,
 * and the getters hand back the stored references. Of the three classes declared here, only
 * UserInfoBean is Serializable.
 */
package com.selvibex.ggvoice.trtc.ui.room;

import java.io.Serializable;
import java.util.List;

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
     * Java serialization of this class succeeds only while baseinfo is null and car and back hold
     * serializable elements. BaseinfoBean does not implement Serializable and would raise
     * NotSerializableException.
     */
    public static class UserInfoBean implements Serializable {

        private BaseinfoBean baseinfo;
        /**
         * Wildcard lists: elements come back as Object and nothing here fixes their type, so
         * readers must check the type before casting.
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
            /**
             * The only primitive in this record, so a missing gender reads 0 while the other
             * fields stay null.
             */
            private int gender;
            private String noble;
            /**
             * Typed Object, so whatever value was stored comes back unchanged. Callers must test
             * its runtime type before casting, or a ClassCastException follows.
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

/*
 * Holds a member count and a list of member entries; each entry has six strings with plain getters
 * and setters. The count and the list are set separately, and nothing here keeps them in step.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.my_gonghui.member_list;

import java.util.List;

public class MyGhMemberListBean {
    private String memberCount;
    /**
     * getMemberList hands back this same list object, so code that adds to it changes what this
     * bean holds. The field is null, not empty, until it is set.
     */
    private List<MemberListDTO> memberList;

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public List<MemberListDTO> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MemberListDTO> memberList) {
        this.memberList = memberList;
    }

    public static class MemberListDTO {
        private String id;
        private String avatar;
        private String nickname;
        private String gender;
        private String age;
        /**
         * role is a String here, unlike the int role in MemberInfoBean, so comparing the two needs
         * a conversion.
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

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }
}

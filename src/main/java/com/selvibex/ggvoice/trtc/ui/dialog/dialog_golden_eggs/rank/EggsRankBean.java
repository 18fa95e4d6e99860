/*
 * A ranking row for the golden-eggs dialog: a user's id, avatar and nickname with a list of
 * GiftsDTO entries, each an image and a number. It only stores and returns values; nothing is
 * checked or copied.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_golden_eggs.rank;

import java.util.List;

public class EggsRankBean {

    private String user_id;
    private String avatar;
    private String nickname;
    /**
     * Null until setGifts runs; the getter returns this same list object, so changes made through
     * it show here too.
     */
    private List<GiftsDTO> gifts;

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

    public List<GiftsDTO> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftsDTO> gifts) {
        this.gifts = gifts;
    }

    public static class GiftsDTO {

        private String image;
        /**
         * Held as text, not a number, so a count must be parsed before any arithmetic.
         */
        private String number;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}

/*
 * Plain holder for one row: an image, a nickname and a createtime kept as a long, with getters and
 * setters and no checks.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_bao_xiang.rank;

public class BaoXiangRankBean {

    private String image;
    private String nickname;
    private long createtime;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}

/*
 * Holds per-user charm entries, a partyUserTop list of strings, a partyHot string, and box_image,
 * name and gif_image strings. It has getters and setters only.
 */
package com.selvibex.ggvoice.trtc.ui.dialog.dialog_gift;

import com.selvibex.ggvoice.trtc.ui.room.JoinPartyBean;
import java.util.List;

public class GiveGiftResultBean {

    /**
     * The element type comes from JoinPartyBean, so changes to UserCharmBean reach this bean too.
     */
    private List<JoinPartyBean.UserCharmBean> userCharm;
    private List<String> partyUserTop;
    private String partyHot;
    private String box_image;
    private String name;
    private String gif_image;

    public List<JoinPartyBean.UserCharmBean> getUserCharm() {
        return userCharm;
    }

    public void setUserCharm(List<JoinPartyBean.UserCharmBean> userCharm) {
        this.userCharm = userCharm;
    }

    public List<String> getPartyUserTop() {
        return partyUserTop;
    }

    public void setPartyUserTop(List<String> partyUserTop) {
        this.partyUserTop = partyUserTop;
    }

    public String getPartyHot() {
        return partyHot;
    }

    public void setPartyHot(String partyHot) {
        this.partyHot = partyHot;
    }

    public String getBox_image() {
        return box_image;
    }

    public void setBox_image(String box_image) {
        this.box_image = box_image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGif_image() {
        return gif_image;
    }

    public void setGif_image(String gif_image) {
        this.gif_image = gif_image;
    }
}

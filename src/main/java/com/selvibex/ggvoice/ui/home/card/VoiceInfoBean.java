/*
 * Holds one user's voice profile: avatar, type_name, the voice address and voice_time as strings,
 * commont and reliability text, a best_partner list of strings, and a list of VoiceDetailArrBean
 * key/value pairs. Both classes implement Serializable, so the nested list stays serializable
 * along with its parent.
 */
package com.selvibex.ggvoice.ui.home.card;

import java.io.Serializable;
import java.util.List;

public class VoiceInfoBean implements Serializable {

    private String avatar;
    private String type_name;
    private String voice;
    /**
     * Kept as text rather than as a number, so any arithmetic on the duration must parse it first.
     */
    private String voice_time;
    private String commont;
    /**
     * A string, so a numeric value arrives unparsed.
     */
    private String reliability;
    private List<String> best_partner;
    /**
     * Stored as ordered key/value entries rather than as a map, so duplicate keys are kept and
     * their order is whatever the list holds.
     */
    private List<VoiceDetailArrBean> voice_detail_arr;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoice_time() {
        return voice_time;
    }

    public void setVoice_time(String voice_time) {
        this.voice_time = voice_time;
    }

    public String getCommont() {
        return commont;
    }

    public void setCommont(String commont) {
        this.commont = commont;
    }

    public String getReliability() {
        return reliability;
    }

    public void setReliability(String reliability) {
        this.reliability = reliability;
    }

    public List<String> getBest_partner() {
        return best_partner;
    }

    public void setBest_partner(List<String> best_partner) {
        this.best_partner = best_partner;
    }

    public List<VoiceDetailArrBean> getVoice_detail_arr() {
        return voice_detail_arr;
    }

    public void setVoice_detail_arr(List<VoiceDetailArrBean> voice_detail_arr) {
        this.voice_detail_arr = voice_detail_arr;
    }

    /**
     * Must keep implementing Serializable, because a non-serializable element in voice_detail_arr
     * would make serializing the outer bean fail.
     */
    public static class VoiceDetailArrBean implements Serializable {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

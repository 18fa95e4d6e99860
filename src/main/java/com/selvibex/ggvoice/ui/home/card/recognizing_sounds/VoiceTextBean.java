/*
 * Wraps a single content string, which stays null until setContent is called.
 */
package com.selvibex.ggvoice.ui.home.card.recognizing_sounds;

public class VoiceTextBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

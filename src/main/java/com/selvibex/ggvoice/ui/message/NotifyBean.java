/*
 * Carries one notice as four string fields with getters and setters. createtime stays as the raw
 * text it was given, so any date parsing or formatting has to happen in the caller.
 */
package com.selvibex.ggvoice.ui.message;

public class NotifyBean {

    private String id;
    private String title;
    private String content;
    private String createtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}

/*
 * Holds four strings, each with a plain getter and setter. id and g_id are kept as separate
 * fields, and neither is ever derived from the other; each stays null until set.
 */
package com.selvibex.ggvoice.ui.mine.gonghui.join_gonghui.search;

public class GongHuiSearchBean {
    private String id;
    private String g_id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getG_id() {
        return g_id;
    }

    public void setG_id(String g_id) {
        this.g_id = g_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

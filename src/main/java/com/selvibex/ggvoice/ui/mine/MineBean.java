/*
 * Holds one row of title, text and image resource id. The two load2 overloads fill either the
 * image or the text along with the title and return this, so a row can be built in one chained
 * expression.
 */
package com.selvibex.ggvoice.ui.mine;

public class MineBean {
    private String title;
    private String content;
    private int imageResource;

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

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    /**
     * Leaves content untouched, so reusing a bean keeps any old text.
     */
    public MineBean load2(String title, int imageResource) {
        this.title = title;
        this.imageResource = imageResource;
        return this;
    }

    /**
     * Leaves imageResource as it was, which is 0 on a fresh bean.
     */
    public MineBean load2(String title, String content) {
        this.title = title;
        this.content = content;
        return this;
    }
}

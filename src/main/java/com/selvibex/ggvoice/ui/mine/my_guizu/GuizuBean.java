/*
 * Holds seven strings, each with a plain getter and setter; no method converts or checks any of
 * them.
 */
package com.selvibex.ggvoice.ui.mine.my_guizu;

public class GuizuBean {
    private String id;
    private String name;
    private String back_image;
    /**
     * first, renew, give and money are all text. Any arithmetic on them, such as comparing two
     * prices, needs a parse, which throws on null or non-numeric text.
     */
    private String first;
    private String renew;
    private String give;
    private String money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBack_image() {
        return back_image;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getRenew() {
        return renew;
    }

    public void setRenew(String renew) {
        this.renew = renew;
    }

    public String getGive() {
        return give;
    }

    public void setGive(String give) {
        this.give = give;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}

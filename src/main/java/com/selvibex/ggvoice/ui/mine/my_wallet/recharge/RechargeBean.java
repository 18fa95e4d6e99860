/*
 * One recharge option: id, jewel and money as strings, a boxed Integer ratio and a checked flag.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.recharge;

public class RechargeBean {
    private String id;
    private String jewel;
    private String money;
    /**
     * ratio is an Integer, so it can be null, and unboxing an unset one into an int throws.
     */
    private Integer ratio;
    /**
     * checked is primitive and starts false.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJewel() {
        return jewel;
    }

    public void setJewel(String jewel) {
        this.jewel = jewel;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public Integer getRatio() {
        return ratio;
    }

    public void setRatio(Integer ratio) {
        this.ratio = ratio;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

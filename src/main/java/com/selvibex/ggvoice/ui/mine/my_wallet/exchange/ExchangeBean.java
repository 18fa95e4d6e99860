/*
 * Describes one exchange option: id, money, jewel and an optional customValue as strings, plus two
 * flags, checked and editTextSelected, that hold selection state. The flags are primitive
 * booleans, so they start false and can never be null.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.exchange;

public class ExchangeBean {
    private String id;
    private String money;
    private String jewel;
    private String customValue;
    private boolean checked;
    private boolean editTextSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getJewel() {
        return jewel;
    }

    public void setJewel(String jewel) {
        this.jewel = jewel;
    }

    public String getCustomValue() {
        return customValue;
    }

    public void setCustomValue(String customValue) {
        this.customValue = customValue;
    }

    /**
     * getChecked and isChecked return the same field, so code that looks up either accessor name
     * reads the same value.
     */
    public boolean getChecked() {
        return checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * getEditTextSelected and isEditTextSelected both return editTextSelected.
     */
    public boolean getEditTextSelected() {
        return editTextSelected;
    }

    public boolean isEditTextSelected() {
        return editTextSelected;
    }

    public void setEditTextSelected(boolean editTextSelected) {
        this.editTextSelected = editTextSelected;
    }
}

/*
 * Options for a common dialog's two buttons: their texts, text colours, text alignment and whether
 * the left button shows. All strings start as null and btnLeftIsVisibility starts as true, so a
 * bean with nothing set keeps the layout's own texts and colours and shows the left button.
 */
package com.selvibex.ggvoice.widget;

/**
 * 通用弹窗的按钮文字、颜色与对齐 (texts, colours and alignment for DialogCommon; empty keeps the layout's own)
 */
public class DialogCommonBean {
    private String btnTextL;
    private String btnTextR;
    /**
     * Colours are kept as strings; their format is decided by the dialog that reads them.
     */
    private String textLColor;
    private String textRColor;
    /** "left" or "right" */
    private String textAlignType;
    /**
     * Starts true; setting it to false hides the left button, leaving only the right one.
     */
    private boolean btnLeftIsVisibility = true;

    public String getBtnTextL() { return btnTextL; }
    public void setBtnTextL(String btnTextL) { this.btnTextL = btnTextL; }
    public String getBtnTextR() { return btnTextR; }
    public void setBtnTextR(String btnTextR) { this.btnTextR = btnTextR; }
    public String getTextLColor() { return textLColor; }
    public void setTextLColor(String textLColor) { this.textLColor = textLColor; }
    public String getTextRColor() { return textRColor; }
    public void setTextRColor(String textRColor) { this.textRColor = textRColor; }
    public String getTextAlignType() { return textAlignType; }
    public void setTextAlignType(String textAlignType) { this.textAlignType = textAlignType; }
    /**
     * Returns the plain boolean; an unset bean gives true.
     */
    public boolean getBtnLeftIsVisibility() { return btnLeftIsVisibility; }
    public void setBtnLeftIsVisibility(boolean btnLeftIsVisibility) { this.btnLeftIsVisibility = btnLeftIsVisibility; }
}

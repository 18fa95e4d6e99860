package com.selvibex.ggvoice.widget;

/**
 * 通用弹窗的按钮文字、颜色与对齐 (texts, colours and alignment for DialogCommon; empty keeps the layout's own)
 */
public class DialogCommonBean {
    public String btnTextL;
    public String btnTextR;
    public String textLColor;
    public String textRColor;
    /** "left" or "right" */
    public String textAlignType;
    public boolean btnLeftIsVisibility = true;
}

/*
 * Carries one entry of a detailed listing as seven string fields: subject, subject_notes,
 * type_text, detail, mode, value and createtime. Each field is read and written through its own
 * getter and setter with no parsing or checks, so numbers and times stay as the text passed to the
 * setter.
 */
package com.selvibex.ggvoice.ui.mine.my_wallet.benifit.detailed.right;

public class DetailedRightBean {
    private String subject;
    private String subject_notes;
    private String type_text;
    private String detail;
    private String mode;
    /**
     * value is kept as text, so any sum or comparison needs parsing by the caller, and an unset
     * value stays null.
     */
    private String value;
    /**
     * createtime is a string, not a parsed time, so sorting or formatting happens wherever it is
     * read.
     */
    private String createtime;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject_notes() {
        return subject_notes;
    }

    public void setSubject_notes(String subject_notes) {
        this.subject_notes = subject_notes;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}

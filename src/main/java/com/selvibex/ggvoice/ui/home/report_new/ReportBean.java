/*
 * Holds one selectable item with id, name, title, two int values and a checked flag, behind plain
 * getters and setters.
 */
package com.selvibex.ggvoice.ui.home.report_new;

public class ReportBean {

    private String id;
    private String name;
    private String title;
    /**
     * Primitives, so an unset value reads as 0.
     */
    private int resource0;
    private int resource1;
    /**
     * False until set; only isChecked reads it, and nothing here unchecks other items.
     */
    private boolean checked;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResource0() {
        return resource0;
    }

    public void setResource0(int resource0) {
        this.resource0 = resource0;
    }

    public int getResource1() {
        return resource1;
    }

    public void setResource1(int resource1) {
        this.resource1 = resource1;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

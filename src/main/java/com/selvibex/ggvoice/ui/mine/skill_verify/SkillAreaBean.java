/*
 * One selectable area option with an id, a name and an is_checked flag.
 */
package com.selvibex.ggvoice.ui.mine.skill_verify;

public class SkillAreaBean {
    private String id;
    private String name;
    private boolean is_checked;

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

    /**
     * getIs_checked and isIs_checked return the same field, so either accessor name finds it. The
     * flag is primitive and starts false.
     */
    public boolean getIs_checked() {
        return is_checked;
    }

    public boolean isIs_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }
}

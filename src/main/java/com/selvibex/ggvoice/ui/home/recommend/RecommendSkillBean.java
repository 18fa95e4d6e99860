/*
 * Holds one home-page skill: id, name and a position number. It is Serializable, as OrderActivity
 * requires when it reads a list of these from the "been" intent extra through
 * getSerializableExtra.
 */
package com.selvibex.ggvoice.ui.home.recommend;

import java.io.Serializable;

public class RecommendSkillBean implements Serializable {

    private String id;
    private String name;
    private int the_position;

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

    public int getThe_position() {
        return the_position;
    }

    public void setThe_position(int the_position) {
        this.the_position = the_position;
    }
}

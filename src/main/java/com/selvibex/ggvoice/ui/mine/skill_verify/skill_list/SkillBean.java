/*
 * One skill with id, name and image as strings, and level and area as boxed Integers. It
 * implements Serializable, so an instance can travel in a Bundle or Intent as a serializable
 * extra; String and Integer are serializable as well.
 */
package com.selvibex.ggvoice.ui.mine.skill_verify.skill_list;

import java.io.Serializable;

public class SkillBean implements Serializable {
    private String id;
    private String name;
    private String image;
    /**
     * level and area are Integer, not int, so they can be null, and unboxing an unset one throws.
     */
    private Integer level;
    private Integer area;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getArea() {
        return area;
    }

    public void setArea(Integer area) {
        this.area = area;
    }
}

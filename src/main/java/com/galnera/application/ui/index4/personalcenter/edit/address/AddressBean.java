/*
 * Holds one id and name pair; id is an int, so a missing id reads as 0.
 */
package com.galnera.application.ui.index4.personalcenter.edit.address;

public class AddressBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

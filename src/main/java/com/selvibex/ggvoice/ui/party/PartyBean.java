/*
 * Holds one party as the two party list adapters read it: logo, name, party id, type text and a
 * colour code for the type tag. Fields are set only through the setters and nothing is checked, so
 * any of them may be null.
 */
package com.selvibex.ggvoice.ui.party;

/**
 * Kotlin reads these getters as properties named after the underscore names, such as party_logo,
 * so renaming a getter breaks both adapters.
 */
public class PartyBean {

    private String id;
    private String party_id;
    private String party_logo;
    private String party_name;
    private String party_type;
    /**
     * Read by the adapters as a code from 1 to 5; null or any other number leaves the type tag
     * with no background.
     */
    private Integer party_type_color;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParty_id() {
        return party_id;
    }

    public void setParty_id(String party_id) {
        this.party_id = party_id;
    }

    public String getParty_logo() {
        return party_logo;
    }

    public void setParty_logo(String party_logo) {
        this.party_logo = party_logo;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getParty_type() {
        return party_type;
    }

    public void setParty_type(String party_type) {
        this.party_type = party_type;
    }

    public Integer getParty_type_color() {
        return party_type_color;
    }

    public void setParty_type_color(Integer party_type_color) {
        this.party_type_color = party_type_color;
    }
}

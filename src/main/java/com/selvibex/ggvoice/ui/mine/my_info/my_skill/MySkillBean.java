/*
 * Holds one entry as six strings and an is_main int, each with a plain getter and setter and no
 * checks. is_main reads 0 until set.
 */
package com.selvibex.ggvoice.ui.mine.my_info.my_skill;

public class MySkillBean {
    private String id;
    private String image;
    private String name;
    private String voice_time;
    /**
     * price and voice_time are text, so any math on them needs a parse, which throws on null or
     * non-numeric text. unit is kept separate and is never joined to price here.
     */
    private String price;
    private String unit;
    private int is_main;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVoice_time() {
        return voice_time;
    }

    public void setVoice_time(String voice_time) {
        this.voice_time = voice_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getIs_main() {
        return is_main;
    }

    public void setIs_main(int is_main) {
        this.is_main = is_main;
    }
}

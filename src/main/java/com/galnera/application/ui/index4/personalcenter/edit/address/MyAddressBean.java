/*
 * Holds a chosen address as province, city and area, each an id with its name, plus full_name.
 */
package com.galnera.application.ui.index4.personalcenter.edit.address;

public class MyAddressBean {
    /**
     * The ids are Integer rather than int, so an unset level reads as null instead of 0 and
     * callers must check before unboxing.
     */
    private Integer province_id;
    private String province_name;
    private Integer city_id;
    private String city_name;
    private Integer area_id;
    private String area_name;
    /**
     * full_name is a separate field; nothing here builds it from the three names, so it can differ
     * from them if only one side is set.
     */
    private String full_name;

    public Integer getProvince_id() {
        return province_id;
    }

    public void setProvince_id(Integer province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public Integer getCity_id() {
        return city_id;
    }

    public void setCity_id(Integer city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public Integer getArea_id() {
        return area_id;
    }

    public void setArea_id(Integer area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }
}

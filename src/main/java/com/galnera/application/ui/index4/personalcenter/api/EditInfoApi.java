/*
 * Builds the editUserInfo request from up to eight profile fields set through chained setters. The
 * HTTP library then sends each field as a parameter to the path from getApi.
 */
package com.galnera.application.ui.index4.personalcenter.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

public final class EditInfoApi implements IRequestApi {

    private String avatar;
    private String nickname;
    /**
     * Gender and the ids below are all Strings, so the caller converts any numeric value before
     * setting it.
     */
    private String gender;
    private String age_id;
    private String star_id;
    /**
     * Province and city are separate fields; nothing here checks that the city belongs to the
     * province.
     */
    private String province_id;
    private String city_id;
    private String desc;

    public EditInfoApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }
    public EditInfoApi setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }
    public EditInfoApi setGender(String gender) {
        this.gender = gender;
        return this;
    }
    public EditInfoApi setAge_id(String age_id) {
        this.age_id = age_id;
        return this;
    }
    public EditInfoApi setStar_id(String star_id) {
        this.star_id = star_id;
        return this;
    }
    public EditInfoApi setProvince_id(String province_id) {
        this.province_id = province_id;
        return this;
    }
    public EditInfoApi setCity_id(String city_id) {
        this.city_id = city_id;
        return this;
    }
    public EditInfoApi setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/usercenter/editUserInfo";
    }
}

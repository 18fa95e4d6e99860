/*
 * Holds version-check data as plain fields with matching getters and setters: a version number, a
 * package name and address, descriptive text, an extra info string and an integer flag. Nothing
 * here compares versions or decides anything about them.
 */
package com.selvibex.ggvoice.ui.main;

public class VersionBean {

    private int versionCode;
    private String apkName;
    private String apkUrl;
    private String desc;
    /**
     * Kept as an int, not a boolean, so a missing value reads as 0 and callers compare it against
     * numbers rather than true or false.
     */
    private int isForceUpdate;
    private String info;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

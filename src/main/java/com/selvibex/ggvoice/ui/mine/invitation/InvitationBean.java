/*
 * Holds four rebate amounts as plain get/set pairs; the values stay Strings, so callers must parse
 * them before doing any arithmetic.
 */
package com.selvibex.ggvoice.ui.mine.invitation;

public class InvitationBean {

    /**
     * All four fields start as null, so a getter called before its setter returns null.
     */
    private String preRebate;
    private String prepreRebate;
    private String weekRebate;
    private String allRebate;

    public String getPreRebate() {
        return preRebate;
    }

    public void setPreRebate(String preRebate) {
        this.preRebate = preRebate;
    }

    public String getPrepreRebate() {
        return prepreRebate;
    }

    public void setPrepreRebate(String prepreRebate) {
        this.prepreRebate = prepreRebate;
    }

    public String getWeekRebate() {
        return weekRebate;
    }

    public void setWeekRebate(String weekRebate) {
        this.weekRebate = weekRebate;
    }

    public String getAllRebate() {
        return allRebate;
    }

    public void setAllRebate(String allRebate) {
        this.allRebate = allRebate;
    }
}

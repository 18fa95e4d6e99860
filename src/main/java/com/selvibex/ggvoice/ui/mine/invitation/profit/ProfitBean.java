/*
 * Holds one weekRebate string and two WeekDTO objects, pre and prepre. Because the two share one
 * type, a single method that takes a WeekDTO can read either.
 */
package com.selvibex.ggvoice.ui.mine.invitation.profit;

public class ProfitBean {
    private String weekRebate;
    private WeekDTO pre;
    private WeekDTO prepre;

    public String getWeekRebate() {
        return weekRebate;
    }

    public void setWeekRebate(String weekRebate) {
        this.weekRebate = weekRebate;
    }

    public WeekDTO getPre() {
        return pre;
    }

    public void setPre(WeekDTO pre) {
        this.pre = pre;
    }

    public WeekDTO getPrepre() {
        return prepre;
    }

    public void setPrepre(WeekDTO prepre) {
        this.prepre = prepre;
    }

    /**
     * WeekDTO holds three strings: money, rate and rebate_money. The class does no arithmetic, so
     * rebate_money is stored as given and never computed here from money and rate.
     */
    public static class WeekDTO {
        private String money;
        private String rate;
        private String rebate_money;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getRebate_money() {
            return rebate_money;
        }

        public void setRebate_money(String rebate_money) {
            this.rebate_money = rebate_money;
        }
    }
}

/*
 * The home page payload as one flat object with getters: header text and image, balances and
 * level, a countdown, one field per buy and sell order stage, and three lists of nested beans. All
 * scalar fields are Strings except tips. No getter converts, defaults or copies, so lists come
 * back as held. The nested classes are static, so creating them needs no outer BewHomeResultBean.
 */
package com.pelrefen.adclub.bean.homepage;

import java.util.List;

/**
 * The home page data (index/home and index/cb_home): the header, the balances, the countdown, the
 * pending-order badges and the growing-seed, finance-seed and foot-banner lists.
 */
public class BewHomeResultBean {

    private String image;
    private String nationalflag;
    private String challengeself;
    /**
     * Balances are Strings, so parse them before summing; for example, dreambag "1.5" and
     * rewardbag "2" give 3.5.
     */
    private String totalassets;
    private String dreambag;
    private String rewardbag;
    private String fund;
    private String level;
    /**
     * Kept as text, so parse it before counting down.
     */
    private String timeout;
    /**
     * Boxed, so it is null when unset, and unboxing it in an if throws NullPointerException, while
     * Boolean.TRUE.equals(getTips()) treats null as false.
     */
    private Boolean tips;
    private String truename;
    private String ue_account;
    private String adattr;
    /**
     * Buy-side stage fields for match, pay, confirm and evaluate, each a String, and the sell
     * fields below mirror them.
     */
    private String buymatch;
    private String buypay;
    private String buyconfirm;
    private String buyevaluate;
    private String sellmatch;
    private String sellpay;
    private String sellconfirm;
    private String sellevaluate;
    /**
     * These three lists stay null when unset, so check them before iterating.
     */
    private List<FootbannerBean> footbanner;
    private List<GrowseedsBean> growseeds;
    private List<FinanceseedsBean> financeseedlist;

    public String getImage() {
        return image;
    }

    public String getNationalflag() {
        return nationalflag;
    }

    public String getChallengeself() {
        return challengeself;
    }

    public String getTotalassets() {
        return totalassets;
    }

    public String getDreambag() {
        return dreambag;
    }

    public String getRewardbag() {
        return rewardbag;
    }

    public String getFund() {
        return fund;
    }

    public String getLevel() {
        return level;
    }

    public String getTimeout() {
        return timeout;
    }

    public Boolean getTips() {
        return tips;
    }

    public String getTruename() {
        return truename;
    }

    public String getUe_account() {
        return ue_account;
    }

    public String getAdattr() {
        return adattr;
    }

    public String getBuymatch() {
        return buymatch;
    }

    public String getBuypay() {
        return buypay;
    }

    public String getBuyconfirm() {
        return buyconfirm;
    }

    public String getBuyevaluate() {
        return buyevaluate;
    }

    public String getSellmatch() {
        return sellmatch;
    }

    public String getSellpay() {
        return sellpay;
    }

    public String getSellconfirm() {
        return sellconfirm;
    }

    public String getSellevaluate() {
        return sellevaluate;
    }

    public List<FootbannerBean> getFootbanner() {
        return footbanner;
    }

    public List<GrowseedsBean> getGrowseeds() {
        return growseeds;
    }

    public List<FinanceseedsBean> getFinanceseedlist() {
        return financeseedlist;
    }

    /**
     * A top banner entry: its image link.
     */
    public static class BannerBean {

        /**
         * BannerBean carries only a link, with none of the target fields of FootbannerBean.
         */
        private String link;

        public String getLink() {
            return link;
        }
    }

    /**
     * A foot banner entry: its image link and the page it opens (bigtype, smalltype, newsid).
     */
    public static class FootbannerBean {

        private String link;
        private String srclink;
        private String bigtype;
        private String smalltype;
        private String newsid;

        public String getLink() {
            return link;
        }

        public String getSrclink() {
            return srclink;
        }

        /**
         * bigtype, smalltype and newsid are read separately, and nothing here checks that they
         * agree.
         */
        public String getBigtype() {
            return bigtype;
        }

        public String getSmalltype() {
            return smalltype;
        }

        public String getNewsid() {
            return newsid;
        }
    }

    /**
     * A growing mine: its order, the seeds it has given and the days it has grown.
     */
    public static class GrowseedsBean {

        private String orderid;
        /**
         * The seed count and the days are text, so parse them before arithmetic.
         */
        private String getseedcount;
        private String growdays;

        /**
         * orderid is a String id, so match orders by equals.
         */
        public String getOrderid() {
            return orderid;
        }

        public String getGetseedcount() {
            return getseedcount;
        }

        public String getGrowdays() {
            return growdays;
        }
    }

    /**
     * A finance plan: its seeds, its days and the expected revenue.
     */
    public static class FinanceseedsBean {

        /**
         * All three values are Strings, and expectedrevenue is not computed from the other two
         * here.
         */
        private String financeseeds;
        private String financedays;
        private String expectedrevenue;

        public String getFinanceseeds() {
            return financeseeds;
        }

        public String getFinancedays() {
            return financedays;
        }

        public String getExpectedrevenue() {
            return expectedrevenue;
        }
    }

    /**
     * A buy or sell order as the order lists show it.
     */
    public static class BuylistBean {

        /**
         * Unlike the other nested beans it has setters, so code can build or edit an order by
         * hand.
         */
        private String orderid;
        private String seedcount;
        private String seedprice;
        /**
         * An int, unlike the String states elsewhere, so it reads 0 when never set, and a caller
         * cannot tell that from a real 0.
         */
        private int status;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getSeedcount() {
            return seedcount;
        }

        public void setSeedcount(String seedcount) {
            this.seedcount = seedcount;
        }

        public String getSeedprice() {
            return seedprice;
        }

        public void setSeedprice(String seedprice) {
            this.seedprice = seedprice;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Any int is accepted, with no range check.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * A sell order.
     */
    public static class SelllistBean {

        /**
         * Same fields as BuylistBean but with getters only, so a sell order cannot be edited
         * through this class.
         */
        private String orderid;
        private String seedcount;
        private String seedprice;
        /**
         * Also an int that reads 0 when unset.
         */
        private int status;

        public String getOrderid() {
            return orderid;
        }

        public String getSeedcount() {
            return seedcount;
        }

        public String getSeedprice() {
            return seedprice;
        }

        public int getStatus() {
            return status;
        }
    }
}

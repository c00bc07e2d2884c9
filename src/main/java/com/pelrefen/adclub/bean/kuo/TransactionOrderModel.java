/*
 * Holds a list of transaction order records, each a TransactionOrderBean with seven String fields
 * that are read and written only through plain getters and setters. The model has no logic of its
 * own. Whoever fills it sets the list, and readers walk it through getOrderList. Because
 * TransactionOrderBean is a non-static inner class, each of its instances is tied to an enclosing
 * TransactionOrderModel instance.
 */
package com.pelrefen.adclub.bean.kuo;

import java.util.List;

public class TransactionOrderModel {

    /**
     * The list is kept as the reference passed in, so it is null until setOrderList runs, and the
     * getter hands back that same list rather than a copy.
     */
    private List<TransactionOrderBean> orderList;

    /**
     * Each element of the nested list is printed through its own toString, so the output grows
     * with the number of orders.
     */
    @Override
    public String toString() {
        return "TransactionOrderModel{" +
                "orderList=" + orderList +
                '}';
    }

    public List<TransactionOrderBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<TransactionOrderBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * Being non-static, an instance can only be created through an enclosing model, as in
     * model.new TransactionOrderBean(), and it keeps a reference to that model.
     */
    public  class TransactionOrderBean {
        /**
         * Every field here is a String, so the time and amount stay as text, and no parsing or
         * range check happens in this class.
         */
        private String orderTime;
        private String orderAmount;
        private String orderStatus;
        private String odd;
        private String orderOperation;
        private String orderid;
        private String orderlater;

        @Override
        public String toString() {
            return "TransactionOrderBean{" +
                    "orderTime='" + orderTime + '\'' +
                    ", orderAmount='" + orderAmount + '\'' +
                    ", orderStatus='" + orderStatus + '\'' +
                    ", orderOperation='" + orderOperation + '\'' +
                    ", orderid='" + orderid + '\'' +
                    ", orderlater='" + orderlater + '\'' +
                    '}';
        }

        public String getOdd() {
            return odd;
        }

        public void setOdd(String odd) {
            this.odd = odd;
        }

        public String getOrderlater() {
            return orderlater;
        }

        public void setOrderlater(String orderlater) {
            this.orderlater = orderlater;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderOperation() {
            return orderOperation;
        }

        public void setOrderOperation(String orderOperation) {
            this.orderOperation = orderOperation;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }
    }
}

/*
 * Holds transaction details: two summary strings named refill and reflect, plus a list of entries
 * that each record a time, a C amount, a user and a balance. Everything is stored as text, so any
 * sum or comparison of amounts must parse the strings first. The outer toString prints both
 * summaries followed by each entry's own toString.
 */
package com.pelrefen.adclub.bean.kuo;

import java.util.List;

public class TransactionDetailsModel {

  private String refill;
  private String reflect;
  private List<TransactionDetailsBean> details_list;
  
  /**
   * Returns the stored list reference itself, so changes made through it show up in this model.
   */
  public List<TransactionDetailsBean> getDetails_list() {
    return details_list;
  }
  
  public void setDetails_list(List<TransactionDetailsBean> details_list) {
    this.details_list = details_list;
  }
  
  public String getRefill() {
    return refill;
  }
  
  public void setRefill(String refill) {
    this.refill = refill;
  }
  
  public String getReflect() {
    return reflect;
  }
  
  public void setReflect(String reflect) {
    this.reflect = reflect;
  }
  
  @Override
  public String toString() {
    return "TransactionDetailsModel{" +
        "refill='" + refill + '\'' +
        ", reflect='" + reflect + '\'' +
        ", details_list=" + details_list +
        '}';
  }
  
  /**
   * Non-static inner class, so each entry is bound to an enclosing TransactionDetailsModel and is
   * built as model.new TransactionDetailsBean().
   */
  public class TransactionDetailsBean {
    
    private String details_time;
    private String details_c;
    private String details_user;
    private String details_balance;
    
    @Override
    public String toString() {
      return "TransactionDetailsBean{" +
          "details_time='" + details_time + '\'' +
          ", details_c='" + details_c + '\'' +
          ", details_user='" + details_user + '\'' +
          ", details_balance='" + details_balance + '\'' +
          '}';
    }
    
    public String getDetails_time() {
      return details_time;
    }
    
    public void setDetails_time(String details_time) {
      this.details_time = details_time;
    }
    
    public String getDetails_c() {
      return details_c;
    }
    
    public void setDetails_c(String details_c) {
      this.details_c = details_c;
    }
    
    public String getDetails_user() {
      return details_user;
    }
    
    public void setDetails_user(String details_user) {
      this.details_user = details_user;
    }
    
    public String getDetails_balance() {
      return details_balance;
    }
    
    public void setDetails_balance(String details_balance) {
      this.details_balance = details_balance;
    }
  }
}

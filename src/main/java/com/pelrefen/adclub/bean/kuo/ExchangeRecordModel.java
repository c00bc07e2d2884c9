/*
 * Wraps a list of exchange records, each giving a time, a seed count and a C count as strings. The
 * outer class stores the list by reference. It prints the list through the list's toString, which
 * in turn prints each ExchangeRecordBean.
 */
package com.pelrefen.adclub.bean.kuo;

import java.util.List;

public class ExchangeRecordModel {
  
  private List<ExchangeRecordBean> ex_list;
  
  public List<ExchangeRecordBean> getEx_list() {
    return ex_list;
  }
  
  public void setEx_list(List<ExchangeRecordBean> ex_list) {
    this.ex_list = ex_list;
  }
  
  @Override
  public String toString() {
    return "ExchangeRecordModel{" +
        "ex_list=" + ex_list +
        '}';
  }
  
  /**
   * Non-static inner class. Constructing an entry outside this class needs an existing
   * ExchangeRecordModel, as in model.new ExchangeRecordBean().
   */
  public class ExchangeRecordBean {
    private String ex_time;
    private String ex_seed_num;
    private String ex_c_number;
  
    @Override
    public String toString() {
      return "ExchangeRecordBean{" +
          "ex_time='" + ex_time + '\'' +
          ", ex_seed_num='" + ex_seed_num + '\'' +
          ", ex_c_number='" + ex_c_number + '\'' +
          '}';
    }
  
    public String getEx_time() {
      return ex_time;
    }
  
    public void setEx_time(String ex_time) {
      this.ex_time = ex_time;
    }
  
    public String getEx_seed_num() {
      return ex_seed_num;
    }
  
    public void setEx_seed_num(String ex_seed_num) {
      this.ex_seed_num = ex_seed_num;
    }
  
    public String getEx_c_number() {
      return ex_c_number;
    }
  
    public void setEx_c_number(String ex_c_number) {
      this.ex_c_number = ex_c_number;
    }
  }
}

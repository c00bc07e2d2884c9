/*
 * Each ProjectNameBean pairs an appkey with a kuo_title. The outer model holds the list of them by
 * reference and prints it through the list's toString.
 */
package com.pelrefen.adclub.bean.kuo;

import java.util.List;

public class ProjectNameModel {


  private List<ProjectNameBean> project_list;
  
  public List<ProjectNameBean> getProject_list() {
    return project_list;
  }
  
  public void setProject_list(List<ProjectNameBean> project_list) {
    this.project_list = project_list;
  }
  
  @Override
  public String toString() {
    return "ProjectNameModel{" +
        "project_list=" + project_list +
        '}';
  }
  
  /**
   * Non-static inner class. An instance needs an enclosing ProjectNameModel and is created as
   * model.new ProjectNameBean().
   */
  public class ProjectNameBean {
      private String appkey;
      private String kuo_title;
  
    @Override
    public String toString() {
      return "ProjectNameBean{" +
          "appkey='" + appkey + '\'' +
          ", kuo_title='" + kuo_title + '\'' +
          '}';
    }
  
    public String getAppkey() {
      return appkey;
    }
  
    public void setAppkey(String appkey) {
      this.appkey = appkey;
    }
  
    public String getKuo_title() {
      return kuo_title;
    }
  
    public void setKuo_title(String kuo_title) {
      this.kuo_title = kuo_title;
    }
  }
}

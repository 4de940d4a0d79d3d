/*
 * Carries the state of one live session under data: chatroom id and admin flag, price, title,
 * introduction, banner, nickname, goods id, three int status values and a nested StatusBean for a
 * bottom button. There is no parsing or logic here, so instances are filled only through setters
 * or by whatever code builds them. The nested classes are Serializable with fixed
 * serialVersionUIDs, so the whole payload serializes along with the model.
 */
package com.beltevio.wp.model;

import java.io.Serializable;

public class WPLiveModel extends BaseModel {

  /**
   * A fixed serialVersionUID keeps earlier serialized instances readable after compatible edits.
   * Changing it makes those instances fail to deserialize with InvalidClassException.
   */
  private static final long serialVersionUID = 837904954306928418L;
  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public void setData(DataBean data) {
    this.data = data;
  }

  /**
   * Every field is a primitive, a String or StatusBean, which keeps this object graph
   * serializable. Adding a field of a non-serializable type would make serialization throw
   * NotSerializableException.
   */
  public static class DataBean implements Serializable {
    private static final long serialVersionUID = 3430912381117473203L;

    private StatusBean status;
    /**
     * Held as an int rather than a boolean, so it keeps whatever number it was given and reads 0
     * when never set.
     */
    private int isChatroomAdmin;
    private String chatroomId;
    /**
     * price and goodid are strings, so no numeric parsing or range check happens here.
     */
    private String price;
    private String title;
    private String introduction;
    private String banner;
    private String nickname;
    private String goodid;
    private int liveStatus;
    private int payStatus;
    private int activeStatus;

    public StatusBean getStatus() {
      return status;
    }

    public void setStatus(StatusBean status) {
      this.status = status;
    }

    public int getIsChatroomAdmin() {
      return isChatroomAdmin;
    }

    public void setIsChatroomAdmin(int isChatroomAdmin) {
      this.isChatroomAdmin = isChatroomAdmin;
    }

    public String getChatroomId() {
      return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
      this.chatroomId = chatroomId;
    }

    public String getPrice() {
      return price;
    }

    public void setPrice(String price) {
      this.price = price;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getIntroduction() {
      return introduction;
    }

    public void setIntroduction(String introduction) {
      this.introduction = introduction;
    }

    public String getBanner() {
      return banner;
    }

    public void setBanner(String banner) {
      this.banner = banner;
    }

    public String getNickname() {
      return nickname;
    }

    public void setNickname(String nickname) {
      this.nickname = nickname;
    }

    public String getGoodid() {
      return goodid;
    }

    public void setGoodid(String goodid) {
      this.goodid = goodid;
    }

    public int getLiveStatus() {
      return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
      this.liveStatus = liveStatus;
    }

    public int getPayStatus() {
      return payStatus;
    }

    public void setPayStatus(int payStatus) {
      this.payStatus = payStatus;
    }

    public int getActiveStatus() {
      return activeStatus;
    }

    public void setActiveStatus(int activeStatus) {
      this.activeStatus = activeStatus;
    }

    /**
     * Describes a bottom button: whether it shows, its text, a status code and whether it can be
     * clicked, with each flag held as an int that defaults to 0.
     */
    public static class StatusBean implements Serializable {
      private static final long serialVersionUID = -3259135571952940595L;

      private int showbottom;
      private String button_text;
      private int status;
      private int button_clickable;

      public int getShowbottom() {
        return showbottom;
      }

      public void setShowbottom(int showbottom) {
        this.showbottom = showbottom;
      }

      public String getButton_text() {
        return button_text;
      }

      public void setButton_text(String button_text) {
        this.button_text = button_text;
      }

      public int getStatus() {
        return status;
      }

      public void setStatus(int status) {
        this.status = status;
      }

      public int getButton_clickable() {
        return button_clickable;
      }

      public void setButton_clickable(int button_clickable) {
        this.button_clickable = button_clickable;
      }
    }
  }
}

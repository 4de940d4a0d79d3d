/*
 * Parses an invitation response with Gson into a bill count, invitation text and a link held under
 * data.
 */
package com.beltevio.wp.model;

import android.text.TextUtils;

import com.google.gson.Gson;

public class WPInvitationModel extends BaseModel {

  private DataBean data;

  /**
   * Returns null for null or empty input. It also returns null when Gson throws for any reason,
   * after printing the stack trace, so callers need a null check.
   */
  public static WPInvitationModel parseJson(String source) {
    WPInvitationModel invitationModel = null;
    if (!TextUtils.isEmpty(source)) {
      try {
        Gson gson = new Gson();
        invitationModel = gson.fromJson(source, WPInvitationModel.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return invitationModel;
  }

  public DataBean getData() {
    return data;
  }

  public void setData(DataBean data) {
    this.data = data;
  }

  public static class DataBean {

    private int bills;
    private String invitation;
    private String link;

    public int getBills() {
      return bills;
    }

    public void setBills(int bills) {
      this.bills = bills;
    }

    public String getInvitation() {
      return invitation;
    }

    public void setInvitation(String invitation) {
      this.invitation = invitation;
    }

    public String getLink() {
      return link;
    }

    public void setLink(String link) {
      this.link = link;
    }
  }
}

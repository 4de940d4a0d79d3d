/*
 * Gson-mapped view of a stored vote: vote_info holds the title, choice, end time and expiry, and
 * vote_options holds a list of entries that each have a title. The defaults are non-null empty
 * objects, strings and lists, so keys absent from the JSON leave usable empty values instead of
 * null.
 */
package com.beltevio.wp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VoteTwoModel {

  /**
   * The annotation maps the snake_case JSON key to this field. Renaming the field is harmless, but
   * changing the annotation string changes which key is read.
   */
  @SerializedName("vote_info")
  private VoteInfoBean voteInfo = new VoteInfoBean();
  @SerializedName("vote_options")
  private List<VoteOptionsBean> voteOptions = new ArrayList<>();

  public VoteInfoBean getVoteInfo() {
    return voteInfo;
  }

  public List<VoteOptionsBean> getVoteOptions() {
    return voteOptions;
  }

  public void setVoteInfo(VoteInfoBean voteInfo) {
    this.voteInfo = voteInfo;
  }

  public void setVoteOptions(List<VoteOptionsBean> voteOptions) {
    this.voteOptions = voteOptions;
  }

  @Override public String toString() {
    return "VoteTwoModel{" +
        "voteInfo=" + voteInfo +
        ", voteOptions=" + voteOptions +
        '}';
  }

  public static class VoteInfoBean {
    @SerializedName("choice")
    private int choice;
    @SerializedName("endtime")
    private String endtime = new String();
    @SerializedName("expiretime")
    private int expiretime;

    public int getChoice() {
      return choice;
    }

    public String getEndtime() {
      return endtime;
    }

    public int getExpiretime() {
      return expiretime;
    }

    public String getTitle() {
      return title;
    }

    /**
     * This annotation applies to the title field declared below it, even though the getter sits
     * above.
     */
    @SerializedName("title")

    private String title = new String();

    public void setChoice(int choice) {
      this.choice = choice;
    }

    public void setEndtime(String endtime) {
      this.endtime = endtime;
    }

    public void setExpiretime(int expiretime) {
      this.expiretime = expiretime;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }

  public static class VoteOptionsBean {

    @SerializedName("title")
    private String title  = new String();

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }
}

/*
 * Holds the poll a user is composing: a title, option texts, a choice count, an expiry in seconds
 * and either a preset time label or custom time text. setExpireTime keeps expireTime and
 * timeSelect in step by mapping the three preset constants to fixed labels, and isValid checks the
 * whole form. The model is Parcelable so it can pass between Android components, and writeToParcel
 * and the Parcel constructor must handle the fields in the same order.
 */
package com.beltevio.wp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class VoteModel implements Parcelable {

  /**
   * Expiry presets in seconds: 86400 for a day, 604800 for a week, and -1 for no expiry.
   */
  public static int EXPIRE_TIME_DAY = 24 * 60 * 60;
  public static int EXPIRE_TIME_NEVER = -1;
  public static int EXPIRE_TIME_WEEK = 24 * 60 * 60 * 7;

  public static final Parcelable.Creator<VoteModel> CREATOR = new Parcelable.Creator<VoteModel>() {
    @Override public VoteModel createFromParcel(Parcel source) {
      return new VoteModel(source);
    }

    @Override public VoteModel[] newArray(int size) {
      return new VoteModel[size];
    }
  };
  private ArrayList<String> optionStrList = new ArrayList<>();
  private int choice;
  private boolean isCustumTime;
  private String timeSelect;
  private String customTime;
  private String title;

  private int expireTime;

  public VoteModel() {

  }

  public int getChoice() {
    return choice;
  }

  public String getCustomTime() {
    return customTime;
  }

  public int getExpireTime() {
    return expireTime;
  }

  public ArrayList<String> getOptionStrList() {
    return optionStrList;
  }

  public String getTimeSelect() {
    return timeSelect;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Derived from customTime, not from the isCustumTime field, so any non-empty custom time text
   * counts as custom.
   */
  public boolean isCustumTime() {
    return !TextUtils.isEmpty(getCustomTime());
  }

  /**
   * Example: title "Lunch", options ["A","B"], choice 1 and setExpireTime(86400) pass. An empty
   * option list also passes the option check, because the loop has nothing to reject.
   */
  public boolean isValid() {
    boolean valid = true;
    valid = valid && !TextUtils.isEmpty(title);

    // every option must be filled in
    boolean allOptionsFilled = true;
    for(String option: optionStrList) {
      if(TextUtils.isEmpty(option)) {
        allOptionsFilled = false;
        break;
      }
    }
    valid = valid && allOptionsFilled;

    // choice must be at least 1, so 0 or a negative value fails.
    valid = valid && choice > 0;

    // Passes when at least one of timeSelect and customTime is non-empty.
    valid = valid && !(TextUtils.isEmpty(timeSelect) && TextUtils.isEmpty(customTime));


    return valid;
  }

  public void setChoice(int choice) {
    this.choice = choice;
  }

  public void setCustomTime(String customTime) {
    this.customTime = customTime;
  }

  public void setExpireTime(int expireTime) {
    this.expireTime = expireTime;

    // Any value other than the three presets, such as 3600, sets timeSelect to an empty string,
    // and isValid then needs customTime to be filled.
    if (expireTime == EXPIRE_TIME_DAY) {
      // 86400
      setTimeSelect("一天");
    } else if (expireTime == EXPIRE_TIME_WEEK) {
      // 1 week
      setTimeSelect("一周");
    } else if(expireTime == EXPIRE_TIME_NEVER) {
      setTimeSelect("从不");
    }else {
      setTimeSelect("");
    }
  }

  public void setOptionStrList(ArrayList<String> optionStrList) {
    this.optionStrList = optionStrList;
  }

  public void setTimeSelect(String timeSelect) {
    this.timeSelect = timeSelect;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override public String toString() {
    return "VoteModel{" +
        "EtStrList=" + optionStrList +
        ", isSelect=" + choice +
        ", isCustumTime=" + isCustumTime +
        ", TimeSelect='" + timeSelect + '\'' +
        ", CostumTime='" + customTime + '\'' +
        ", title='" + title + '\'' +
        '}';
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * The field order here must match the Parcel constructor exactly, because swapping one side
   * misreads every field after the change.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeStringList(this.optionStrList);
    dest.writeInt(this.choice);
    dest.writeByte(isCustumTime ? (byte) 1 : (byte) 0);
    dest.writeString(this.timeSelect);
    dest.writeString(this.customTime);
    dest.writeString(this.title);
    dest.writeInt(this.expireTime);
  }

  protected VoteModel(Parcel in) {
    // createStringArrayList rebuilds the list that writeStringList wrote, so the order of the
    // options is kept.
    this.optionStrList = in.createStringArrayList();
    this.choice = in.readInt();
    this.isCustumTime = in.readByte() != 0;
    this.timeSelect = in.readString();
    this.customTime = in.readString();
    this.title = in.readString();
    this.expireTime = in.readInt();
  }
}

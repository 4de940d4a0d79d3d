/*
 * Parses a ranking response into the current user's totals and a list of ranked rows. parseJson
 * first builds an instance through the json constructor, re-serializes its mRes, and lets Gson
 * build a second instance from that text; only the second one is returned, with the first one's
 * code copied onto it.
 */
package com.beltevio.wp.model;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;

public class GuessBandModel extends BaseModel {

    private static final long serialVersionUID = 5627600348529372201L;
    private int win;
    /**
     * winrate is held as a String while win, rank and income are ints, so a JSON number for
     * winrate is read as its text.
     */
    private String winrate;
    private int rank;
    private int income;
    private String avatar;
    private List<ListBean> list;
    /**
     * isEnd is an int here, not a boolean as in GoodsModel, so callers compare it with a number
     * rather than testing it directly.
     */
    private int isEnd;

    public GuessBandModel(String json) {
        super(json);
    }

    public static GuessBandModel parseJson(String json) throws JSONException {
        GuessBandModel model = null;
        if (json != null) {
            // This instance serves only as a source: its mRes supplies the text for Gson and its
            // code is copied below.
            GuessBandModel base = new GuessBandModel(json);
            String buyMsgHistoryStr = base.mRes.toString();
            Gson gson = new Gson();
            // Any Gson failure, such as a type mismatch, is printed and swallowed, leaving model
            // null, so callers get null both for null input and for unparseable content.
            try {
                model = gson.fromJson(buyMsgHistoryStr, GuessBandModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The copy is skipped when Gson failed, so whenever a model is returned its code
            // matches the constructor-built instance.
            if (null != model) {
                model.setCode(base.getCode());
            }
        }
        return model;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIncome() {
        return income;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getRank() {
        return rank;
    }

    public int getWin() {
        return win;
    }

    public String getWinrate() {
        return winrate;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public void setWinrate(String winrate) {
        this.winrate = winrate;
    }

    /**
     * ListBean holds one ranked row with the same win, winrate and income fields as the outer
     * model plus the row's identity and display fields.
     */
    public static class ListBean {

        private int rank;
        private String nickname;
        private int uid;
        private String badgeicon;
        private String vipicon;
        private String sightml;
        private int win;
        private String winrate;
        private int income;
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public String getBadgeicon() {
            return badgeicon;
        }

        public int getIncome() {
            return income;
        }

        public String getNickname() {
            return nickname;
        }

        public int getRank() {
            return rank;
        }

        public String getSightml() {
            return sightml;
        }

        public int getUid() {
            return uid;
        }

        public String getVipicon() {
            return vipicon;
        }

        public int getWin() {
            return win;
        }

        public String getWinrate() {
            return winrate;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBadgeicon(String badgeicon) {
            this.badgeicon = badgeicon;
        }

        public void setIncome(int income) {
            this.income = income;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setSightml(String sightml) {
            this.sightml = sightml;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setVipicon(String vipicon) {
            this.vipicon = vipicon;
        }

        public void setWin(int win) {
            this.win = win;
        }

        public void setWinrate(String winrate) {
            this.winrate = winrate;
        }
    }
}

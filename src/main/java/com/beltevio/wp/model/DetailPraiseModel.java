/*
 * Parses a praise response. The result code decides whether the counts and percentages are read,
 * the item is marked as already praised, or every field stays at its default.
 */
package com.beltevio.wp.model;

import org.json.JSONException;

/**
 * 详情页点赞数据Model
 */
public class DetailPraiseModel extends BaseModel
{
    private static final long serialVersionUID = -8903952658679447389L;

    /**
     * code为0表示成功，为1表示已赞过
     */
    private boolean hasPraised;

    private String upOnePercent;
    private String upTwoPercent;

    private int oneteam;
    private int twoteam;
    private int total;
    private int supportteamid;
    private String lang;

    public DetailPraiseModel(String json)
    {
        super(json);
    }

    /**
     * A null string gives null. Otherwise a model is always returned. With a code other than 0 or
     * 1, all fields keep their Java defaults: null strings, zero ints and false.
     */
    public static DetailPraiseModel parseJson(String resString)
        throws JSONException
    {
        if (resString != null)
        {
            DetailPraiseModel model = new DetailPraiseModel(resString);

            // Fields are read from mRes only on code 0. The two percentages stay as strings
            // exactly as sent, and missing keys give "" or 0.
            if (model.code == 0)
            {
                model.upOnePercent = model.mRes.optString("uponepercent", "");
                model.upTwoPercent = model.mRes.optString("uptwopercent", "");
                model.oneteam = model.mRes.optInt("oneteam", 0);
                model.twoteam = model.mRes.optInt("twoteam", 0);
                model.total = model.mRes.optInt("total", 0);
                model.supportteamid = model.mRes.optInt("supportteamid", 0);
                model.lang = model.mRes.optString("lang", "");
                model.hasPraised = false;
            }
            else if (model.code == 1)
            {
                // Code 1 sets only this flag. The counts, percentages and lang stay null or 0, so
                // readers must check isHasPraised first.
                model.hasPraised = true;
            }

            return model;
        }

        return null;
    }

    public boolean isHasPraised()
    {
        return hasPraised;
    }

    public String getUpOnePercent()
    {
        return upOnePercent;
    }

    public String getUpTwoPercent()
    {
        return upTwoPercent;
    }

    public String getLang()
    {
        return lang;
    }

    public int getOneteam()
    {
        return oneteam;
    }

    public int getSupportteamid()
    {
        return supportteamid;
    }

    public int getTotal()
    {
        return total;
    }

    public int getTwoteam()
    {
        return twoteam;
    }

}

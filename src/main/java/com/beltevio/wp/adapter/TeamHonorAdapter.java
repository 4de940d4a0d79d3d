/*
 * Honor list built on the team detail honor adapter, with empty values for every string parameter
 * after the list.
 */
package com.beltevio.wp.adapter;

import android.content.Context;

import com.beltevio.wp.model.TeamHonorModel;

import java.util.ArrayList;

/**
 * 荣誉列表,不带游戏与上报来源
 */
public class TeamHonorAdapter extends TeamDetailHonorListAdapter {

    public TeamHonorAdapter(Context context, ArrayList<TeamHonorModel.HonorItem> honors) {
        // The five trailing string arguments are all passed as empty.
        super(context, honors, "", "", "", "", "");
    }
}

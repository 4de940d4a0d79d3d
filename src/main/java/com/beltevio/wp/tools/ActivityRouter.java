/*
 * Gathers screen launches under one class: one method calls the inherited UITransitionUtils
 * method, and the other three forward to ActivityLauncher with the same arguments. Callers can
 * reach both sources through this one name.
 */
package com.beltevio.wp.tools;

import android.content.Context;

import com.beltevio.wp.model.BBSAddExitGroupModel;

import java.util.ArrayList;

/**
 * UITransitionUtils 与 ActivityLauncher 的跳转合在一个名字下
 */
public class ActivityRouter extends UITransitionUtils {

    public static void startGroupDetailActivity(Context context, int groupId, BBSAddExitGroupModel model) {
        startBBSGroupDetailActivityFirst(context, groupId, model);
    }

    public static void startDetailActivity(Context context, int teamId, int eid) {
        ActivityLauncher.startDetailActivity(context, teamId, eid);
    }

    public static void startMainActivityUserTab(Context context) {
        ActivityLauncher.startMainActivityUserTab(context);
    }

    public static void startPiliActivity(Context context, ArrayList<String> urls, String srcUrl, int vid, String playName) {
        // The player launcher takes one more argument, which is always passed as an empty string
        // here.
        ActivityLauncher.startPiliActivity(context, urls, srcUrl, vid, playName, "");
    }
}

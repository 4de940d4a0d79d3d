/*
 * Opens the app's screens by filling an Intent with extras and calling startActivity on the given
 * context. Most methods target DetailActivity, where detailKey selects team, player or hero (0, 1
 * and 2 in the methods here) and idKey, eventKey and optionally viewpagerIndex carry the rest.
 * Other methods open the live, hero, player, history and group screens, each under its own extra
 * names. changeActivityByALink parses alink strings and dispatches on their prefix. The extra
 * names form the contract with the receiving activities, so renaming one here breaks that screen
 * without any compile error.
 */
package com.beltevio.wp.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beltevio.wp.activity.BBSAllMemberActivity;
import com.beltevio.wp.activity.BBSArticalDetailActivity;
import com.beltevio.wp.activity.BBSGroupDetailActivity;
import com.beltevio.wp.activity.BBSPublishActivity;
import com.beltevio.wp.activity.DetailActivity;
import com.beltevio.wp.activity.HeroDetailActivity;
import com.beltevio.wp.activity.LiveDetailActivity;
import com.beltevio.wp.activity.PlayerDetailActivity;
import com.beltevio.wp.activity.PlayerDetailHistoryActivity;
import com.beltevio.wp.model.BBSAddExitGroupModel;
import com.beltevio.wp.model.PlayerDetailModel;

/**
 * UI跳转工具
 *
 */
public class UITransitionUtils {
	
	public static final String ALINK_SCHEDULE = "alink://schedule";
	
	public static final String ALINK_HISTORY_MATCH = "alink://hero/matchHistory";
	
	public static final String ALINK_HERO = "alink://hero";
	
	public static final String ALINK_JSK_HERO = "alink://hero/personal";
	
	public static final String ALINK_PLAYER = "alink://playerStats";
	
	public static final String ALINK_HERO_HONOR = "alink://achievement?hero";
	
	public static final String ALINK_PLAYER_HONOR = "alink://achievement?player";
	
	public static final String ALINK_TEAM_HONOR = "alink://achievement?team";

	public static final String ALINK_DATA_HERO = "alink://hero/";

	public static final String ALINK_DATA_PLAYER = "alink://player/";

	public static final String ALINK_BP = "alink://banpickStats";

	// 英雄详情使用率
	public static final String ALINK_HERO_USE = "alink://player/herostats?";

	// 选手详情使用率
	public static final String ALINK_PLAYER_USE = "alink://hero/usestats";

	// 历史战绩
	public static final String ALINK_HISTORY = "alink://team/schdList";

	// 选手比赛历史
	public static final String ALINK_MATCH_HISTORY = "alink://player/matchHistory";

	/**
	 * 根据alink中的赛程id跳转到直播详情
	 */
	public static void changeToLiveDetailActivityByAlink(Context context, String alink) {
		Intent intent = new Intent();
		intent.setClass(context, LiveDetailActivity.class);
		intent.putExtra("tabIndex", 0);
		intent.putExtra("scheduleId", Integer.parseInt(alink.split("=")[1]));
		context.startActivity(intent);
	}

	/**
	 *跳转到选手详情
	 */
	public static void changeToPlayerDetailActivityByPlayerId(Context context, int playerId) {
		Intent intent = new Intent();
		intent.setClass(context, DetailActivity.class);
		intent.putExtra("idKey", playerId);
		// detailKey 1 selects the player view, and no eventKey is put here, unlike the method
		// below.
		intent.putExtra("detailKey", 1);
		context.startActivity(intent);
	}

	/**
	 *跳转到选手详情(带eventId)
	 */
	public static void changeToPlayerDetailActivityBuPlayerIdAndEventId(Context context, int playerId, int eventId) {
		Intent intent = new Intent();
		intent.setClass(context, DetailActivity.class);
		intent.putExtra("idKey", playerId);
		intent.putExtra("eventKey", eventId);
		intent.putExtra("detailKey", 1);
		context.startActivity(intent);
	}

	/**
	 *跳转到英雄详情
	 */
	public static void changeToHeroDetailActivityByHeroId(Context context, int heroId) {
		Intent intent = new Intent();
		intent.setClass(context, DetailActivity.class);
		intent.putExtra("idKey", heroId);
		intent.putExtra("eventKey", 0);
		// detailKey 2 selects the hero view with eventKey fixed at 0.
		intent.putExtra("detailKey", 2);
		context.startActivity(intent);
	}

	public static void changeToHeroDetailActivityByHeroId(Context context, int heroId, int vpSelection) {
		Intent intent = new Intent();
		intent.setClass(context, DetailActivity.class);
		intent.putExtra("idKey", heroId);
		intent.putExtra("eventKey", 0);
		intent.putExtra("detailKey", 2);
		// viewpagerIndex picks the starting page inside DetailActivity; the three-argument
		// overload leaves it out.
		intent.putExtra("viewpagerIndex", vpSelection);
		context.startActivity(intent);
	}

	/**
	 *跳转到战队详情
	 */
	public static void changeToTeamDetailActivityByTeamId(Context context, int teamId) {
		Intent intent = new Intent();
		intent.setClass(context, DetailActivity.class);
		// detailKey 0 selects the team view, with no eventKey put.
		intent.putExtra("detailKey", 0);
		intent.putExtra("idKey", teamId);
		context.startActivity(intent);
	}

	public static void changeToLiveDetailActivityById(Context context, int sid) {
		Intent intent = new Intent();
		intent.setClass(context, LiveDetailActivity.class);
		intent.putExtra("tabIndex", 0);
		intent.putExtra("scheduleId", sid);
		context.startActivity(intent);
	}

	public static void changeActivityByALink(Context context, String ALink) {

		if(ALink.startsWith("alink://schedule")) {
			Intent intent = new Intent();
			intent.setClass(context, LiveDetailActivity.class);
			intent.putExtra("tabIndex", 0);
			intent.putExtra("scheduleId", Integer.parseInt(ALink.split("=")[1]));
			context.startActivity(intent);
		} else if(ALink.startsWith("alink://hero")) {
			String[] parts = ALink.split("/");
			if (parts.length < 4) {
				return;
			}
			int heroId;
			try {
				// Non-numeric sub-paths such as "matchHistory", "personal" or "usestats" end here
				// without opening anything.
				heroId = Integer.parseInt(parts[3]);
			} catch (NumberFormatException e) {
				return;
			}
			// Hero links open HeroDetailActivity with only heroId, not DetailActivity.
			Intent intent = new Intent(context, HeroDetailActivity.class);
			intent.putExtra("heroId", heroId);
			context.startActivity(intent);
		}

	}
	
	/**
	 * 跳转到分详情界面
	 */
	public static void changeToDetailActivityByIdAndEventIdAndDetailType(Context context, int id, int eventId, int detailType) {
		// detailType is passed straight through as detailKey, so it must use DetailActivity's
		// codes (0 team, 1 player, 2 hero in the other methods here).
		Intent intent = new Intent(context, DetailActivity.class);
		intent.putExtra("idKey", id);
		intent.putExtra("eventKey", eventId);
		intent.putExtra("detailKey", detailType);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转到分详情界面，viewpager指定fragment
	 */
	public static void changeToDetailActivityByIdAndEventIdAndDetailType(Context context, int id, int eventId, int detailType, int vpSelect) {
		Intent intent = new Intent(context, DetailActivity.class);
		intent.putExtra("idKey", id);
		intent.putExtra("eventKey", eventId);
		intent.putExtra("detailKey", detailType);
		intent.putExtra("viewpagerIndex", vpSelect);
		context.startActivity(intent);
	}

	//历史战绩
	public static void changeToDetailHistoryActivity(Context context, int heroId,int eventId,
			int fromActivityValue)
	{
		Intent intent = new Intent();
		intent.setClass(context, PlayerDetailHistoryActivity.class);
		intent.putExtra("playerId", heroId);
		intent.putExtra("eventId", eventId);
		intent.putExtra("fromActivityKey", 1);
		context.startActivity(intent);
	}
	
	public static void startHeroDetailActivityByFragmentIndex(Context context, int heroId, int eventId, int fragIndex)
	{
		Intent intent = new Intent();
        intent.setClass(context, HeroDetailActivity.class);
        intent.putExtra("heroId", heroId);
        intent.putExtra("eventId", eventId);
        // The hero screen's page goes under fragmentIndex, while the player screen below uses
        // fragIndex; the two names are not interchangeable.
        intent.putExtra("fragmentIndex", fragIndex);
        context.startActivity(intent);
	}

	public static void startPlayerDetailActvityByPlayerIdEidFragmentIndex(Context context,
			PlayerDetailModel playerDetailModel, int playerId, int eid, int fragmentIndex)
	{
		Intent intent = new Intent();
        intent.setClass(context, PlayerDetailActivity.class);
        Bundle bundle = new Bundle();
        
        // The model travels as a Serializable inside a Bundle merged into the intent's extras,
        // alongside the separate id extras added after it.
        bundle.putSerializable("model", playerDetailModel);
        intent.putExtras(bundle);
        
        intent.putExtra("playerId", playerId);
        intent.putExtra("eventId", eid);
        intent.putExtra("fragIndex", fragmentIndex);
        context.startActivity(intent);
	}

	public static void startPlayerDetailHistoryActivity(Context context, int playerId, int eid)
	{
	    Intent intent = new Intent();
        intent.setClass(context, PlayerDetailHistoryActivity.class);
        intent.putExtra("playerId", playerId);
        intent.putExtra("eventId", eid);
        
        context.startActivity(intent);
	}
	
	/**
	 * Used by the group detail, publish and member screens; the two group-detail methods further
	 * down write the literal "groupId", which has the same value.
	 */
	public static final String KEY_GROUP_ID = "groupId";
	
	public static void startGroupDetailActivity(Context context, int groupId)
	{
		Intent intent = new Intent();
        intent.setClass(context, BBSGroupDetailActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startActivity(intent);
	}
	
	public static void startBBSPublishActivity(Context context, int groupId)
	{
		Intent intent = new Intent();
        intent.setClass(context, BBSPublishActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startActivity(intent);
	}
	
	public static void startBBSAllMemberAcitivyt(Context context, int groupId)
	{
		Intent intent = new Intent();
        intent.setClass(context, BBSAllMemberActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startActivity(intent);
	}
	
	public static void startBBSArticalDetailActivity(Context context, int aid, String imageUrl, boolean isShowInGroupView)
	{
		Intent intent = new Intent();
        intent.setClass(context, BBSArticalDetailActivity.class);
        intent.putExtra("aid", aid);
        intent.putExtra("image", imageUrl);
        // articleType is 1 when the article is shown inside a group view and 0 otherwise.
        if (isShowInGroupView)
        	intent.putExtra("articleType", 1);
        else
        	intent.putExtra("articleType", 0);
        context.startActivity(intent);
	}
	
	public static void startBBSGroupDetailActivityByGroupId(Context context, int groupId)
	{
		Intent intent = new Intent();
        intent.setClass(context, BBSGroupDetailActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
	}
	
	public static void startBBSGroupDetailActivityFirst(Context context, int groupId, BBSAddExitGroupModel addExitGroupModel)
	{
		Intent intent = new Intent();
        intent.setClass(context, BBSGroupDetailActivity.class);
        intent.putExtra("groupId", groupId);
        // interestFirst and the serialized add/exit model under "addkey" set this entry apart from
        // startBBSGroupDetailActivityByGroupId, which sends only groupId.
        intent.putExtra("interestFirst", true);
        
        Bundle bundle = new Bundle();
        bundle.putSerializable("addkey", addExitGroupModel);
        intent.putExtras(bundle);
        
        context.startActivity(intent);
	}
}

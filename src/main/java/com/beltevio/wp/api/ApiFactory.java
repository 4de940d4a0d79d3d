/*
 * Hands out request objects for the app's server endpoints from one shared factory. getInstance
 * lazily builds the single ApiFactory, and each get or create method then constructs a new request
 * object on every call. The caller's cacheable and readable flags go straight to that object's
 * constructor. The factory keeps no reference to what it returns, so each caller owns its request
 * object and two calls never share one. A few methods take no flags and either use a no-argument
 * constructor or fix both flags to false.
 */
package com.beltevio.wp.api;

import com.beltevio.wp.request.ArticleCommentRequest;
import com.beltevio.wp.request.BBSFollowApi;
import com.beltevio.wp.request.BBSGroupArticleListApi;
import com.beltevio.wp.request.BBSGroupDetailHeaderApi;

/**
 * ApiFactory.java
 * 
 * @package com.beltevio.wp.api
 * 
 *          接口工厂类
 * 
 */
public class ApiFactory {

	/**
	 * Lazily created single instance; it stays null until the first getInstance call and is never
	 * replaced afterwards.
	 */
	private static ApiFactory mInstance;

	/**
	 * Synchronized so two threads making the first call at once cannot each build an ApiFactory;
	 * later calls still take the lock but only read mInstance.
	 */
	public static synchronized ApiFactory getInstance() {
		if (mInstance == null) {
			mInstance = new ApiFactory();
		}
		return mInstance;
	}

	// 开机接口
	public IndexStartApi getIndexStartApi(boolean cacheable, boolean readable) {
		// Both flags are forwarded unchanged and in the same order, cacheable first, to the
		// constructor. Every method below that takes the pair follows this pattern, so a change to
		// a constructor's parameter order must be mirrored here.
		return new IndexStartApi(cacheable, readable);
	}

	public ChannelMyFollowApi getChannelMyFollowApi(boolean cacheable,
			boolean readable) {
		return new ChannelMyFollowApi(cacheable, readable);
	}

	public ChannelSearchApi getChannelSearchApi(boolean cacheable,
			boolean readable) {
		return new ChannelSearchApi(cacheable, readable);
	}

	public ChannelAddApi getChannelAddApi(boolean cacheable, boolean readable) {
		return new ChannelAddApi(cacheable, readable);
	}

	public ChannelRecommendApi getChannelRecommendApi(boolean cacheable,
			boolean readable) {
		return new ChannelRecommendApi(cacheable, readable);
	}

	public ChannelUpdateFollowApi getChannelUpdateFollowApi(boolean cacheable,
			boolean readable) {
		return new ChannelUpdateFollowApi(cacheable, readable);
	}

	public MainLiveListApi getMainLiveListApi(boolean cacheable,
			boolean readable) {
		return new MainLiveListApi(cacheable, readable);
	}

	public DetailTeamInfoApi getDetailTeamInfo(boolean cachable,
			boolean readable) {
		// The parameter is spelled cachable here but is still passed in the first position, as
		// cacheable is elsewhere.
		return new DetailTeamInfoApi(cachable, readable);
	}

	public DetailPraiseApi getDetailPraiseApi(boolean cacheable,
			boolean readable) {
		return new DetailPraiseApi(cacheable, readable);
	}

	public DetailGetTalentPlayersApi getDetailTalentPlayerApi(
			boolean cacheable, boolean readable) {
		return new DetailGetTalentPlayersApi(cacheable, readable);
	}

	public MainLiveVideoListApi getMainLiveVideoListApi(boolean cacheable,
			boolean readable) {
		return new MainLiveVideoListApi(cacheable, readable);
	}

	public MainDataTeamListApi getMainDataTeamListApi(boolean cacheable,
			boolean readable) {
		return new MainDataTeamListApi(cacheable, readable);
	}

	public MainDataPlayerListApi getMainDataPlayerListApi(boolean cacheable,
			boolean readable) {
		return new MainDataPlayerListApi(cacheable, readable);
	}

	public MainDataHeroListApi getMainDataHeroListApi(boolean cacheable,
			boolean readable) {
		return new MainDataHeroListApi(cacheable, readable);
	}

	public DataEventListApi getDataEventListApi(boolean cacheable,
			boolean readable) {
		return new DataEventListApi(cacheable, readable);
	}

	public MainBBSArticalListApi getMainBBsArticalApi(boolean cacheable,
			boolean readable) {
		// Returns a fresh MainBBSArticalListApi on each call, like every other method in this
		// class.
		return new MainBBSArticalListApi(cacheable, readable);
	}

	public ArticleCommentRequest getBBSArticalCommentApi(boolean cacheable,
			boolean readable) {
		// The returned type comes from the request package rather than this api package; callers
		// receive an ArticleCommentRequest whatever the method name suggests.
		return new ArticleCommentRequest(cacheable, readable);
	}
	
	public BBSFollowApi getBBSFollowListApi(boolean cacheable,
												 boolean readable) {
		// Also a request-package type; the method is named for a follow list but builds a
		// BBSFollowApi.
		return new BBSFollowApi(cacheable, readable);
	}
	
	public BBSAllGroupApi getBBSAllGroupApi(boolean cacheable,boolean readable){
		// BBSAllGroupApi accepts any parameter map in its isParamsValid and leaves cached-model
		// handling to BaseApi.
		return new BBSAllGroupApi(cacheable,readable);
	}
	
	public BBSGroupArticleListApi getBBSGroupDetailApi(boolean cacheable,boolean readable){
		// Named for group detail but returns a BBSGroupArticleListApi, so trace callers by return
		// type rather than by method name.
		return new BBSGroupArticleListApi(cacheable,readable);
	}
	
	public BBSGroupDetailHeaderApi getBBSGroupDetailHeaderApi(boolean cacheable,boolean readable){
		// Another request-package type, built the same way as the api-package ones.
		return new BBSGroupDetailHeaderApi(cacheable,readable);
	}
	
	public BBSAddExitGroupApi getBBSAddExitGroupApi(boolean cacheable,boolean readable){
		// BBSAddExitGroupApi's isParamsValid returns true for any map, so it requires no
		// particular keys.
		return new BBSAddExitGroupApi(cacheable,readable);
	}
	
	public BBSAllMemberApi getBBSAllMemberApi(boolean cacheable,boolean readable){
		// BBSAllMemberApi likewise requires no keys and defers getCachedModel to BaseApi.
		return new BBSAllMemberApi(cacheable,readable);
	}
	
	public UserInfoApi getUserInfoApi(boolean cacheable, boolean readable) {
		return new UserInfoApi(cacheable, readable);
	}
	
	public SearchApi getSearchApi(boolean cacheable, boolean readable) {
		return new SearchApi(cacheable, readable);
	}
	
	public SupportApi getSupportApi(boolean cacheable, boolean readable) {
		return new SupportApi(cacheable, readable);
	}
	
	public TeamDetailApi getTeamDetailApi(boolean cacheable, boolean readable){
		return new TeamDetailApi(cacheable, readable);
	}
	
	public TeamSqualApi getTeamSqualApi(boolean cacheable, boolean readable){
		return new TeamSqualApi(cacheable, readable);
	}
	
	public TeamBPApi getTeamBPApi(boolean cacheable, boolean readable){
		return new TeamBPApi(cacheable, readable);
	}
	
	public TeamHonorApi getTeamHonorApi(boolean cacheable, boolean readable){
		return new TeamHonorApi(cacheable, readable);
	}
	
	public TeamDetailHistoryApi getTeamDetailHistoryApi(boolean cacheable, boolean readable){
		return new TeamDetailHistoryApi(cacheable, readable);
	}
	
	public PlayerDetailApi getPlayerDetailApi(boolean cacheable, boolean readable){
		return new PlayerDetailApi(cacheable, readable);
	}
	
	public PlayerDetailHeroUseApi getPlayerDetailHeroUseApi(boolean cacheable, boolean readable){
		return new PlayerDetailHeroUseApi(cacheable, readable);
	}
	
	public PlayerDetailHonorApi getPlayerDetailHonorApi(boolean cacheable, boolean readable){
		return new PlayerDetailHonorApi(cacheable, readable);
	}
	
	public PlayerHistoryApi getPlayerHistoryApi(boolean cacheable, boolean readable){
		return new PlayerHistoryApi(cacheable, readable);
	}
	
	public HeroDetailApi getHeroDetailApi(boolean cacheable, boolean readable){
		return new HeroDetailApi(cacheable, readable);
	}
	
	public HeroDetailPlayerUseApi getHeroDetailPlayerUseApi(boolean cacheable, boolean readable){
		return new HeroDetailPlayerUseApi(cacheable, readable);
	}
	
	
	
	public HeroHistoryApi getHeroHistoryApi(boolean cacheable, boolean readable){
		return new HeroHistoryApi(cacheable, readable);
	}

	/** 获取资讯频道接口 */
	public PortalChannelApi getPortalChannelApi(boolean cacheable,
			boolean readable) {
		// The returned ArticleChannelApi requires a cnId entry and can rebuild its model from
		// cached JSON.
		return new PortalChannelApi(cacheable, readable);
	}

	/** 获取频道资讯列表接口 */
	public ArticleChannelApi getArticleChannelApi(boolean cacheable,
			boolean readable) {
		return new ArticleChannelApi(cacheable, readable);
	}

	/** 获取订阅内容 */
	public ArticleSiteApi getReadSiteArticlesApi(boolean cacheable,
			boolean readable) {
		// ArticleSiteApi requires an sId entry, and its getCachedModel returns null for any input.
		return new ArticleSiteApi(cacheable, readable);
	}

	/** 阅读资讯接口 */
	public ArticleViewApi getReadArticleApi(boolean cacheable, boolean readable) {
		// ArticleViewApi requires an aId entry and also builds no model from cached JSON.
		return new ArticleViewApi(cacheable, readable);
	}

	/** 赞接口 */
	public ArticlePraiseApi getPraiseApi(boolean cacheable, boolean readable) {
		// ArticlePraiseApi requires aId and sets its mApiFlag to 1.
		return new ArticlePraiseApi(cacheable, readable);
	}

	/** 踩接口 */
	public ArticleUnPraiseApi getUnPraiseApi(boolean cacheable, boolean readable) {
		// ArticleUnPraiseApi requires the same aId key but sets mApiFlag to -1.
		return new ArticleUnPraiseApi(cacheable, readable);
	}
	
	/** 获取话题文章 */
	public ArticleTopicApi getReadTopicArticlesApi(boolean cacheable, boolean readable) {
		// ArticleTopicApi requires a tId entry and, unlike ArticleSiteApi, can parse cached JSON.
		return new ArticleTopicApi(cacheable, readable);
	}
	
	/** 获取回复列表 */
	public CommentListApi getCommentsApi(boolean cacheable,
			boolean readable) {
		return new CommentListApi(cacheable, readable);
	}
	
	/** 添加回复 */
	public CommentAddApi getCommentAddApi(boolean cacheable,
			boolean readable) {
		return new CommentAddApi(cacheable, readable);
	}
	
	/** 顶评论 */
	public CommentDigApi getCommentDigApi(boolean cacheable,
			boolean readable) {
		return new CommentDigApi(cacheable, readable);
	}
	
	/** 踩评论 */
	public CommentUnDigApi getCommentUnDigApi(boolean cacheable,
			boolean readable) {
		return new CommentUnDigApi(cacheable, readable);
	}
	
	/** 添加订阅信息 */
	public SubscriptionAddApi getSubscriptionAddApi(
			boolean cacheable,
			boolean readable) {
		return new SubscriptionAddApi(cacheable, readable);
	}
	
	/** 删除订阅接口 */
	public SubscriptionDelApi getSubscriptionDelApi(
			boolean cacheable,
			boolean readable) {
		return new SubscriptionDelApi(cacheable, readable);
	}
	
	/** 我的订阅接口 */
	public SubscriptionMyApi getSubscriptionMyApi(
			boolean cacheable,
			boolean readable) {
		return new SubscriptionMyApi(cacheable, readable);
	}
	
	/** 获取订阅分类信息接口 */
	public SubscriptionCategoriesApi getSubscriptionCategoriesApi(
			boolean cacheable,
			boolean readable) {
		return new SubscriptionCategoriesApi(cacheable, readable);
	}
	
	/** 获取分类订阅列表接口 */
	public SubscriptionSitesApi getSubscriptionSitesApi(
			boolean cacheable,
			boolean readable) {
		return new SubscriptionSitesApi(cacheable, readable);
	}
	
	/** 获取搜索订阅列表接口 */
	public SubscriptionSearchApi getSubscriptionSearchApi(
			boolean cacheable,
			boolean readable) {
		return new SubscriptionSearchApi(cacheable, readable);
	}
	
	/** 添加收藏接口 */
	public FavoriteAddApi getFavoriteAddApi(
			boolean cacheable,
			boolean readable) {
		return new FavoriteAddApi(cacheable, readable);
	}
	
	/** 删除收藏接口 */
	public FavoriteDelApi getFavoriteDelApi(
			boolean cacheable,
			boolean readable) {
		return new FavoriteDelApi(cacheable, readable);
	}
	
	/** 获取收藏列表接口 */
	public FavoriteMyApi getFavoriteMyApi(
			boolean cacheable,
			boolean readable) {
		return new FavoriteMyApi(cacheable, readable);
	}

	// 检查版本升级接口
	public UpdateCheckApi getUpdateCheckApi() {
		// Unlike most methods here, this one takes no flags and builds UpdateCheckApi with its
		// no-argument constructor.
		return new UpdateCheckApi();
	}

	// 获取升级启动图
	public UpdateSplashApi getUpdateSplashApi(boolean cacheable,
			boolean readable) {
		return new UpdateSplashApi(cacheable, readable);
	}

	// 提交延迟数据接口
	public UpdateDelayApi getUpdateDelayApi(boolean cacheable, boolean readable) {
		// ApiTrustee.flush obtains this request with both flags false to upload the stored failed
		// submissions in one batch.
		return new UpdateDelayApi(cacheable, readable);
	}

	// 获取通知信息
	public NotifyGetApi getNotifyApi() {
		// Both flags are fixed to false, so callers cannot enable caching or reading for this
		// request.
		return new NotifyGetApi(false, false);
	}

	// 获取通知列表
	public NotificationListApi getNotificationListApi() {
		// Flags are fixed to false here, just as in getNotifyApi.
		return new NotificationListApi(false, false);
	}

	// 最新的设备号接口
	public UpdateDcApi getUpdateDcApi() {
		// This request also has both flags fixed to false, with no way for the caller to change
		// them.
		return new UpdateDcApi(false, false);
	}

	// 我的评论
	public MyCommentApi getMyCommentApi(boolean cacheable, boolean readable) {
		return new MyCommentApi(cacheable, readable);
	}

	// 我的@
	public MyAtApi getMyAtApi(boolean cacheable, boolean readable) {
		return new MyAtApi(cacheable, readable);
	}
	
	public ReportApi getReportApi(boolean cacheable, boolean readable) {
		return new ReportApi(cacheable, readable);
	}

	public GroupDetailApi getGroupDetailApi(boolean cacheable, boolean readable) {
		return new GroupDetailApi(cacheable, readable);
	}

	public GroupHeaderApi getGroupHeaderApi(boolean cacheable, boolean readable) {
		return new GroupHeaderApi(cacheable, readable);
	}

	public JoinGroupApi getJoinGroupApi(boolean cacheable, boolean readable) {
		return new JoinGroupApi(cacheable, readable);
	}

	public DetailApi getDetailApi(boolean cacheable, boolean readable) {
		return new DetailApi(cacheable, readable);
	}

	public PlayerHonorApi getPlayerHonorApi(boolean cacheable, boolean readable) {
		return new PlayerHonorApi(cacheable, readable);
	}

	public GroupApi2 getGroupApi2(boolean cacheable, boolean readable) {
		return new GroupApi2(cacheable, readable);
	}

	public AllGroupRequest createAllGroupRequest(boolean cacheable, boolean readable) {
		// The only method here named create rather than get; it still builds a new AllGroupRequest
		// on each call.
		return new AllGroupRequest(cacheable, readable);
	}

	public CommentRequester getArticalCommentRequester(boolean cacheable, boolean readable) {
		return new CommentRequester(cacheable, readable);
	}

	public GoodsDetailApi getGoodsDetailApi(boolean cacheable, boolean readable) {
		return new GoodsDetailApi(cacheable, readable);
	}

	public ScheduleRequest getScheduleRequest(boolean cacheable, boolean readable) {
		return new ScheduleRequest(cacheable, readable);
	}

	public PraiseRequest getPraiseRequest(boolean cacheable, boolean readable) {
		return new PraiseRequest(cacheable, readable);
	}

	public MyFavouriteArticleApi getFavouriteArticleApi(boolean cacheable, boolean readable) {
		return new MyFavouriteArticleApi(cacheable, readable);
	}

	public MyFavouriteEventApi getFavouriteEventApi(boolean cacheable, boolean readable) {
		return new MyFavouriteEventApi(cacheable, readable);
	}

	public DeleteFavouriteApi getDeleteFavouriteApi(boolean cacheable, boolean readable) {
		return new DeleteFavouriteApi(cacheable, readable);
	}

	public NotificationApi getNotificationApi(boolean cacheable, boolean readable) {
		// The caller chooses both flags here, whereas getNotificationListApi always passes false,
		// false.
		return new NotificationApi(cacheable, readable);
	}

	public MessageApi getMessageApi(boolean cacheable, boolean readable) {
		// Built the same way as the methods above, with a new MessageApi on every call.
		return new MessageApi(cacheable, readable);
	}
}

/*
 * Hands out request, task and model objects from one lazily created shared instance. Every method
 * other than getInstance builds a new object on each call and keeps nothing, so calls may come in
 * any order and no returned object is shared. Most methods pass their two booleans through as the
 * first and second constructor arguments. For the request classes shown, those slots are
 * forceUseCache and isBackground, whatever the parameter is called. Several types have two or
 * three factory methods, and some method names differ from the type returned, so the return type
 * is the reliable guide.
 */
package com.beltevio.wp.request;

public class RequestFactory {
    /**
     * Set on the first getInstance call and kept from then on; the factory has no other field.
     */
    private static RequestFactory instance;

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two
     * instances; every later call returns the same object.
     */
    public static synchronized RequestFactory getInstance(){
        if(instance == null){
            instance = new RequestFactory();
        }
        return instance;
    }

    /**
     * The flags pass through in order and nothing is cached, so two calls give two independent
     * objects.
     */
    public LiveCalendarApi createLiveCalendarApi(boolean forceUseCache, boolean isBackground) {
        return new LiveCalendarApi(forceUseCache, isBackground);
    }

    public LiveEventCommentApi createLiveEventCommentApi(boolean forceUseCache, boolean isBackground) {
        return new LiveEventCommentApi(forceUseCache, isBackground);
    }

    public LiveSchedulePreviewApi createLiveSchedulePreviewApi(boolean forceUseCache, boolean isBackground) {
        return new LiveSchedulePreviewApi(forceUseCache, isBackground);
    }

    public GuessConfirmApi createGuessConfirmApi(boolean forceUseCache, boolean isBackground) {
        return new GuessConfirmApi(forceUseCache, isBackground);
    }

    public GuessListRequest createGuessListRequest(boolean forceUseCache, boolean isBackground) {
        return new GuessListRequest(forceUseCache, isBackground);
    }

    public GuessOptionInfoRequest createGuessOptionInfoRequest(boolean forceUseCache, boolean isBackground) {
        return new GuessOptionInfoRequest(forceUseCache, isBackground);
    }

    public MatchBlockRequest createMatchBlockRequest(boolean forceUseCache, boolean isBackground) {
        return new MatchBlockRequest(forceUseCache, isBackground);
    }

    /**
     * getEventDetailRequest builds the same LiveEventDetailRequest type with the same arguments.
     */
    public LiveEventDetailRequest createLiveEventDetailRequest(boolean forceUseCache, boolean isBackground) {
        return new LiveEventDetailRequest(forceUseCache, isBackground);
    }

    public LiveEventStatsRequest createLiveEventStatsRequest(boolean forceUseCache, boolean isBackground) {
        return new LiveEventStatsRequest(forceUseCache, isBackground);
    }

    public LiveEventScoreRequest createLiveEventScoreRequest(boolean forceUseCache, boolean isBackground) {
        return new LiveEventScoreRequest(forceUseCache, isBackground);
    }

    public BBSArticleRequest createBBSArticleRequest(boolean forceUseCache, boolean isBackground) {
        return new BBSArticleRequest(forceUseCache, isBackground);
    }

    /**
     * createMainDataRequest also returns MilestoneIndexTask, with the same two flags.
     */
    public MilestoneIndexTask createMilestoneIndexTask(boolean forceUseCache, boolean isBackground) {
        return new MilestoneIndexTask(forceUseCache, isBackground);
    }

    public MilestoneListTask createMilestoneListTask(boolean forceUseCache, boolean isBackground) {
        return new MilestoneListTask(forceUseCache, isBackground);
    }

    /**
     * MainDataPlayerRequest calls c=App_Stats&m=playerStats and is always cacheable;
     * createPlayerStatsRequest returns the same type.
     */
    public MainDataPlayerRequest createMainDataPlayerRequest(boolean forceUseCache, boolean isBackground) {
        return new MainDataPlayerRequest(forceUseCache, isBackground);
    }

    /**
     * MainDataTeamRequest calls c=App_Stats&m=teamStats and is always cacheable;
     * createTeamStatsRequest is an equal entry point.
     */
    public MainDataTeamRequest createMainDataTeamRequest(boolean forceUseCache, boolean isBackground) {
        return new MainDataTeamRequest(forceUseCache, isBackground);
    }

    /**
     * MainLiveRequest is always cacheable, and MainLiveRequest.buildLiveParams can build its
     * parameter map.
     */
    public MainLiveRequest createMainLiveRequest(boolean forceUseCache, boolean isBackground) {
        return new MainLiveRequest(forceUseCache, isBackground);
    }

    /**
     * MainLiveVideoRequest calls c=App_Video&m=hotVideoList; HotVideoListApi, from
     * createHotVideoListApi, is a separate type.
     */
    public MainLiveVideoRequest createMainLiveVideoRequest(boolean forceUseCache, boolean isBackground) {
        return new MainLiveVideoRequest(forceUseCache, isBackground);
    }

    /**
     * The method name says request, but the object built is EventModel; createPlayerDetailRequest
     * builds the same type.
     */
    public EventModel createEventRequest(boolean forceUseCache, boolean isBackground) {
        return new EventModel(forceUseCache, isBackground);
    }

    /**
     * createPlayerHeroRequest also builds PlayerHeroApi.
     */
    public PlayerHeroApi createPlayerHeroApi(boolean forceUseCache, boolean isBackground) {
        return new PlayerHeroApi(forceUseCache, isBackground);
    }

    public TeamHonorApi createTeamHonorApi(boolean forceUseCache, boolean isBackground) {
        return new TeamHonorApi(forceUseCache, isBackground);
    }

    /**
     * createPlayerHistoryRequest returns this same PlayerMatchHistoryApi type.
     */
    public PlayerMatchHistoryApi createPlayerMatchHistoryApi(boolean forceUseCache, boolean isBackground) {
        return new PlayerMatchHistoryApi(forceUseCache, isBackground);
    }

    /**
     * createO1Request builds ReportRequest with identical arguments.
     */
    public ReportRequest createReportRequest(boolean forceUseCache, boolean isBackground) {
        return new ReportRequest(forceUseCache, isBackground);
    }

    public SmartSearchRequest createSmartSearchRequest(boolean forceUseCache, boolean isBackground) {
        return new SmartSearchRequest(forceUseCache, isBackground);
    }

    public LiveSubscribeRequest createLiveSubscribeRequest(boolean forceUseCache, boolean isBackground) {
        return new LiveSubscribeRequest(forceUseCache, isBackground);
    }

    /**
     * CommentSupportRequest has three factory methods, this one, createQ1Request and
     * createSupportRequest, and all pass the flags unchanged.
     */
    public CommentSupportRequest createCommentSupportRequest(boolean forceUseCache, boolean isBackground){
        return new CommentSupportRequest(forceUseCache, isBackground);
    }

    public TeamBanPickRequest createTeamBanPickRequest(boolean forceUseCache, boolean isBackground){
        return new TeamBanPickRequest(forceUseCache, isBackground);
    }

    /**
     * Returns JoinGroupRequest, the same type createAddExitGroupRequest returns.
     */
    public JoinGroupRequest createF2Request(boolean forceUseCache, boolean isBackground){
        return new JoinGroupRequest(forceUseCache, isBackground);
    }

    public TeamDetailRequest createTeamDetailRequest(boolean forceUseCache, boolean isBackground){
        return new TeamDetailRequest(forceUseCache, isBackground);
    }


    /**
     * Takes no flags: UpdateChecker is built with its no-argument constructor.
     */
    public UpdateChecker createUpdateChecker() {
        return new UpdateChecker();
    }


    /**
     * From here on the two flags are named isClient and isOther, but they are still passed by
     * position as the first and second constructor arguments.
     */
    public TeamHistoryRequest createTeamHistoryRequest(boolean isClient, boolean isOther) {
        return new TeamHistoryRequest(isClient, isOther);
    }

    /**
     * Both flags are fixed to false instead of being taken from the caller.
     */
    public UpdateFeedbackTask createUpdateFeedbackTask() {
        return new UpdateFeedbackTask(false, false);
    }


    public TeamAchievementRequest createTeamAchievementRequest(boolean isClient, boolean isOther) {
        return new TeamAchievementRequest(isClient, isOther);
    }


    public TeamPlayerStatsRequest createTeamPlayerStatsRequest(boolean isClient, boolean isOther) { return new TeamPlayerStatsRequest(isClient, isOther); }

    public BBSFollowApi createBBSFollowApi(boolean isClient, boolean isOther) { return new BBSFollowApi(isClient, isOther); }

    public TeamCsgoPlayerStatsRequest createTeamCsgoPlayerStatsRequest(boolean isClient, boolean isOther) {
        return new TeamCsgoPlayerStatsRequest(isClient, isOther);
    }

    public BBSGroupArticleListApi createBBSGroupArticleListApi(boolean isClient, boolean isOther) {
        return new BBSGroupArticleListApi(isClient, isOther);
    }

    /**
     * createUpdateDelayRequest also builds UpdateDelayTask, with the flags under their other
     * names.
     */
    public UpdateDelayTask createUpdateDelayTask(boolean isClient, boolean isOther) {
        return new UpdateDelayTask(isClient, isOther);
    }

    public BBSGroupDetailHeaderApi createBBSGroupDetailHeaderApi(boolean isClient, boolean isOther) {
        return new BBSGroupDetailHeaderApi(isClient, isOther);
    }

    /**
     * For UserCoinRequest the first flag lands in forceUseCache and the second in isBackground,
     * and its responses are always cacheable.
     */
    public UserCoinRequest createUserCoinRequest(boolean isClient, boolean isOther) {
        return new UserCoinRequest(isClient, isOther);
    }

    /**
     * createBBSMessageRequest returns this same BBSUserMessageApi type.
     */
    public BBSUserMessageApi createBBSUserMessageApi(boolean isClient, boolean isOther) {
        return new BBSUserMessageApi(isClient, isOther);
    }

    public UserDynRequest createUserDynRequest(boolean isClient, boolean isOther) {
        return new UserDynRequest(isClient, isOther);
    }

    public ClubIndexRequest createClubIndexRequest(boolean isClient, boolean isOther) {
        return new ClubIndexRequest(isClient, isOther);
    }


    public ClearTucaoRequest createClearTucaoRequest(boolean isClient, boolean isOther) {
        return new ClearTucaoRequest(isClient, isOther);
    }

    public UserInfoRequest createUserInfoRequest(boolean isClient, boolean isOther) {
        return new UserInfoRequest(isClient, isOther);
    }

    /**
     * createCoinCheckApi returns the same CoinBillRequest type.
     */
    public CoinBillRequest createCoinBillRequest(boolean isClient, boolean isOther) {
        return new CoinBillRequest(isClient, isOther);
    }


    /**
     * createCoinRichApi returns the same CoinRichRequest type.
     */
    public CoinRichRequest createCoinRichRequest(boolean isClient, boolean isOther) {
        return new CoinRichRequest(isClient, isOther);
    }

    /**
     * UserMyFavouriteEventApi is a different type from the UserFavouriteEventRequest built by
     * createUserFavouriteEventRequest.
     */
    public UserMyFavouriteEventApi createUserMyFavouriteEventApi(boolean isClient, boolean isOther) {
        return new UserMyFavouriteEventApi(isClient, isOther);
    }

    /**
     * getFavouriteRequest builds the same FavouriteRequest type.
     */
    public FavouriteRequest createFavouriteRequest(boolean isClient, boolean isOther) {
        return new FavouriteRequest(isClient, isOther);
    }

    public UserNotificationApi createUserNotificationApi(boolean isClient, boolean isOther) {
        return new UserNotificationApi(isClient, isOther);
    }

    public CsgoPlayerStatsRequest createCsgoPlayerStatsRequest(boolean isClient, boolean isOther) {
        return new CsgoPlayerStatsRequest(isClient, isOther);
    }

    public HotVideoListApi createHotVideoListApi(boolean isClient, boolean isOther) {
        return new HotVideoListApi(isClient, isOther);
    }

    public CsgoTeamStatsRequest createCsgoTeamStatsRequest(boolean isClient, boolean isOther) {
        return new CsgoTeamStatsRequest(isClient, isOther);
    }

    public VideoUrlRequest createVideoUrlRequest(boolean isClient, boolean isOther) {
        return new VideoUrlRequest(isClient, isOther);
    }

    public EventStatsTask createEventStatsTask(boolean isClient, boolean isOther){
        return new EventStatsTask(isClient, isOther);
    }

    public TeamVsRecordsRequest createTeamVsRecordsRequest(boolean isClient, boolean isOther){
        return new TeamVsRecordsRequest(isClient, isOther);
    }


    /**
     * createGoodsDetailRequest builds the same MallGoodsDetailRequest type.
     */
    public MallGoodsDetailRequest createMallGoodsDetailRequest(boolean isClient, boolean isOther) {
        return new MallGoodsDetailRequest(isClient, isOther);
    }

    /**
     * DetailPraiseRequest calls c=App_Event&m=support and is always cacheable;
     * createPredictRequest returns the same type.
     */
    public DetailPraiseRequest createDetailPraiseRequest(boolean isClient, boolean isOther) {
        return new DetailPraiseRequest(isClient, isOther);
    }


    public MilestoneDetailRequest createMilestoneDetailRequest(boolean isClient, boolean isOther){
        return new MilestoneDetailRequest(isClient, isOther);
    }

    /**
     * DuiBaLoginRequest calls c=Api_Duiba&m=autoLoginUrl and is always cacheable;
     * createDuiBaRequest is the other entry point.
     */
    public DuiBaLoginRequest createDuiBaLoginRequest(boolean isClient, boolean isOther) {
        return new DuiBaLoginRequest(isClient, isOther);
    }

    /**
     * createU2Request returns this same SignInRequest type.
     */
    public SignInRequest createSignInRequest(boolean isClient, boolean isOther){
       return  new SignInRequest(isClient, isOther);
    }

    /**
     * UserFavouriteEventRequest calls c=App_Event&m=eventList and, unlike most requests shown, is
     * never cacheable.
     */
    public UserFavouriteEventRequest createUserFavouriteEventRequest(boolean isClient, boolean isOther) {
        return new UserFavouriteEventRequest(isClient, isOther);
    }

    public SignInRecordRequest createSignInRecordRequest(boolean isClient, boolean isOther) {
        return new SignInRecordRequest(isClient, isOther);
    }

    public GoodsRepository createGoodsRepository(boolean isClient, boolean isOther) {
        return new GoodsRepository(isClient, isOther);
    }

    public ExchangeRepository createExchangeRepository(boolean isClient, boolean isOther) {
        return new ExchangeRepository(isClient, isOther);
    }


    /**
     * createHeroDetailRequest also returns MatchModel.
     */
    public MatchModel createMatchModel(boolean isClient, boolean isOther){return  new MatchModel(isClient,isOther);}

    public HeroDetailDataService createHeroDetailDataService(boolean isClient, boolean isOther) {
        return new HeroDetailDataService(isClient, isOther);
    }

    public HeroHistoryRequest createHeroHistoryRequest(boolean isClient, boolean isOther) {
        return new HeroHistoryRequest(isClient, isOther);
    }

    /**
     * This second factory method for JoinGroupRequest behaves exactly like createF2Request.
     */
    public JoinGroupRequest createAddExitGroupRequest(boolean forceUseCache, boolean isBackground) {
        return new JoinGroupRequest(forceUseCache, isBackground);
    }

    /**
     * Behaves exactly like createBBSUserMessageApi under another name.
     */
    public BBSUserMessageApi createBBSMessageRequest(boolean forceUseCache, boolean isBackground) {
        return new BBSUserMessageApi(forceUseCache, isBackground);
    }

    /**
     * Returns CoinBillRequest, the same as createCoinBillRequest.
     */
    public CoinBillRequest createCoinCheckApi(boolean forceUseCache, boolean isBackground) {
        return new CoinBillRequest(forceUseCache, isBackground);
    }

    /**
     * Returns CoinRichRequest, the same as createCoinRichRequest.
     */
    public CoinRichRequest createCoinRichApi(boolean forceUseCache, boolean isBackground) {
        return new CoinRichRequest(forceUseCache, isBackground);
    }

    /**
     * The type returned is ArticleCommentRequest, and no other method in the factory builds it.
     */
    public ArticleCommentRequest createCommentListRequest(boolean forceUseCache, boolean isBackground) {
        return new ArticleCommentRequest(forceUseCache, isBackground);
    }

    /**
     * Behaves exactly like createDuiBaLoginRequest.
     */
    public DuiBaLoginRequest createDuiBaRequest(boolean forceUseCache, boolean isBackground) {
        return new DuiBaLoginRequest(forceUseCache, isBackground);
    }

    /**
     * Behaves exactly like createMallGoodsDetailRequest.
     */
    public MallGoodsDetailRequest createGoodsDetailRequest(boolean forceUseCache, boolean isBackground) {
        return new MallGoodsDetailRequest(forceUseCache, isBackground);
    }

    /**
     * Returns GuessRankRequest, and this is the only method that builds it.
     */
    public GuessRankRequest createGuessBandRequest(boolean forceUseCache, boolean isBackground) {
        return new GuessRankRequest(forceUseCache, isBackground);
    }

    /**
     * The name says hero detail, but the object built is MatchModel, the same as createMatchModel.
     */
    public MatchModel createHeroDetailRequest(boolean forceUseCache, boolean isBackground) {
        return new MatchModel(forceUseCache, isBackground);
    }

    public HeroStatsTask createHeroStatsTask(boolean forceUseCache, boolean isBackground) {
        return new HeroStatsTask(forceUseCache, isBackground);
    }

    /**
     * ArticleImageListRequest is built only here.
     */
    public ArticleImageListRequest createImageListRequest(boolean forceUseCache, boolean isBackground) {
        return new ArticleImageListRequest(forceUseCache, isBackground);
    }

    /**
     * LiveDetailRequest is a different type from LiveEventDetailRequest, which
     * createLiveEventDetailRequest and getEventDetailRequest build.
     */
    public LiveDetailRequest createLiveDetailRequest(boolean forceUseCache, boolean isBackground) {
        return new LiveDetailRequest(forceUseCache, isBackground);
    }

    /**
     * The name says main data, but this builds MilestoneIndexTask, the same as
     * createMilestoneIndexTask.
     */
    public MilestoneIndexTask createMainDataRequest(boolean forceUseCache, boolean isBackground) {
        return new MilestoneIndexTask(forceUseCache, isBackground);
    }

    public MatchStatsRequest createMatchStatsRequest(boolean forceUseCache, boolean isBackground) {
        return new MatchStatsRequest(forceUseCache, isBackground);
    }

    /**
     * Builds AllMembersRequest, and no other method here does.
     */
    public AllMembersRequest createMemberRequest(boolean forceUseCache, boolean isBackground) {
        return new AllMembersRequest(forceUseCache, isBackground);
    }

    /**
     * Builds the same ReportRequest as createReportRequest.
     */
    public ReportRequest createO1Request(boolean forceUseCache, boolean isBackground) {
        return new ReportRequest(forceUseCache, isBackground);
    }

    /**
     * Builds EventModel, the same as createEventRequest.
     */
    public EventModel createPlayerDetailRequest(boolean forceUseCache, boolean isBackground) {
        return new EventModel(forceUseCache, isBackground);
    }

    /**
     * Behaves exactly like createPlayerHeroApi.
     */
    public PlayerHeroApi createPlayerHeroRequest(boolean forceUseCache, boolean isBackground) {
        return new PlayerHeroApi(forceUseCache, isBackground);
    }

    /**
     * Behaves exactly like createPlayerMatchHistoryApi.
     */
    public PlayerMatchHistoryApi createPlayerHistoryRequest(boolean forceUseCache, boolean isBackground) {
        return new PlayerMatchHistoryApi(forceUseCache, isBackground);
    }

    /**
     * Builds the same MainDataPlayerRequest as createMainDataPlayerRequest, so it calls the
     * playerStats path and is cacheable.
     */
    public MainDataPlayerRequest createPlayerStatsRequest(boolean forceUseCache, boolean isBackground) {
        return new MainDataPlayerRequest(forceUseCache, isBackground);
    }

    /**
     * Builds DetailPraiseRequest, with the same type and api path as createDetailPraiseRequest.
     */
    public DetailPraiseRequest createPredictRequest(boolean forceUseCache, boolean isBackground) {
        return new DetailPraiseRequest(forceUseCache, isBackground);
    }

    /**
     * Despite the get prefix, this builds a new LiveEventDetailRequest on every call, like
     * createLiveEventDetailRequest.
     */
    public LiveEventDetailRequest getEventDetailRequest(boolean forceUseCache, boolean isBackground) {
        return new LiveEventDetailRequest(forceUseCache, isBackground);
    }

    /**
     * Despite the get prefix, this returns a new FavouriteRequest each time.
     */
    public FavouriteRequest getFavouriteRequest(boolean forceUseCache, boolean isBackground) {
        return new FavouriteRequest(forceUseCache, isBackground);
    }

    /**
     * One of three CommentSupportRequest factory methods.
     */
    public CommentSupportRequest createQ1Request(boolean forceUseCache, boolean isBackground) {
        return new CommentSupportRequest(forceUseCache, isBackground);
    }

    /**
     * The third CommentSupportRequest factory method, with the same behaviour as the other two.
     */
    public CommentSupportRequest createSupportRequest(boolean forceUseCache, boolean isBackground) {
        return new CommentSupportRequest(forceUseCache, isBackground);
    }

    /**
     * Builds the same MainDataTeamRequest as createMainDataTeamRequest.
     */
    public MainDataTeamRequest createTeamStatsRequest(boolean forceUseCache, boolean isBackground) {
        return new MainDataTeamRequest(forceUseCache, isBackground);
    }

    /**
     * Builds the same SignInRequest as createSignInRequest.
     */
    public SignInRequest createU2Request(boolean forceUseCache, boolean isBackground) {
        return new SignInRequest(forceUseCache, isBackground);
    }

    /**
     * Builds the same UpdateDelayTask as createUpdateDelayTask.
     */
    public UpdateDelayTask createUpdateDelayRequest(boolean forceUseCache, boolean isBackground) {
        return new UpdateDelayTask(forceUseCache, isBackground);
    }

    /**
     * UserGroupRequest has two factory methods, this one and createUserGroupRequest, with
     * identical behaviour.
     */
    public UserGroupRequest createUserGroupApi(boolean forceUseCache, boolean isBackground) {
        return new UserGroupRequest(forceUseCache, isBackground);
    }

    public UserGroupRequest createUserGroupRequest(boolean forceUseCache, boolean isBackground) {
        return new UserGroupRequest(forceUseCache, isBackground);
    }

    /**
     * Takes no arguments and always passes false then true as the two constructor flags.
     */
    public NotificationListRequest createRequest() {
        return new NotificationListRequest(false, true);
    }
}

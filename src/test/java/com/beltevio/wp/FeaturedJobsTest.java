/*
 * Robolectric tests that drive the featured tab end to end: the feed, an article's detail with a
 * favourite and a comment, article search, and video play, caching and likes, all against the
 * StubServer that TestServer starts. Each test gets a new server in setUp and stops it in
 * tearDown. In between, it signs in, opens screens through the app's own launchers (caught with
 * shadowOf(...).getNextStartedActivity()) and polls with TestServer.idleUntil until the screen or
 * the server's records reach the expected state. The static helpers shows, tap and toast are also
 * used by MatchesTabTest, and assertions check both the views and what the server stored in
 * server.data or logged in server.calls.
 */
package com.beltevio.wp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beltevio.wp.activity.BBSArticalDetailActivity;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.activity.PiliPlayActivity;
import com.beltevio.wp.activity.UserMyDownloadActivity;
import com.beltevio.wp.activity.VideoDetailActivity;
import com.beltevio.wp.activity.VideoFullscreenActivity;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.activity.SplashActivity;
import com.beltevio.wp.adapter.VideoAdapter;
import com.beltevio.wp.database.ArticleFootprintDao;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.database.VideoDownloadDao;
import com.beltevio.wp.dialog.CommentDialog;
import com.beltevio.wp.fragment.DataPages;
import com.beltevio.wp.module.articlesearch.ArticleSearchActivity;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.ClickUtils;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.tools.UserInfo;
import com.beltevio.wp.tools.VideoDownloadHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;
import server.TestServer;

/** The featured tab's jobs, each started where the user starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeaturedJobsTest {

    /**
     * Replaced before every test; tests read its JSON records (server.data, arrays such as
     * "favourites" or "comments") and the list of API calls it received (server.calls).
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, so every request the app makes in the test is
        // answered by this server.
        server = TestServer.start();
        ((SparseArray<?>) ReflectionHelpers.getStaticField(ClickUtils.class, "lastClickTimes")).clear(); // a fresh process
        // Stores the screen size as "width x height" (for example 1080 and 1920 give "1080x1920")
        // before any screen is built.
        GlobalKvStore.getInstance().setDisplay(AppGlobals.screenWidth + "x" + AppGlobals.screenHeight);
    }

    @After
    public void tearDown() {
        // Stopped after each test so the next setUp can start a fresh server.
        server.stop();
    }

    /**
     * True when TestServer.shown finds a view under v displaying the text; it returns null when
     * nothing shows it.
     */
    static boolean shows(View v, String text) {
        return TestServer.shown(v, text) != null;
    }

    /**
     * Opens a screen the way the app does: a plain throwaway Activity hosts the call, the
     * launcher's Intent is taken from it, and the target is built through its full lifecycle from
     * that Intent, so its extras are exactly what the launcher put in. If the launcher starts
     * nothing, the Intent is null.
     */
    private static <T extends FragmentActivity> T open(Class<T> type, Consumer<Activity> launch) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Signs in locally only, with no server call: uid 1001 gets token "tk1001".
     */
    private static void signIn(int uid) {
        UserInfo.setUid(uid);
        AppGlobals.token = "tk" + uid;
    }

    /**
     * Counts the entries of one server.data array whose field equals the value as an int; for
     * example, two comments with id 8001 give 2. Every entry must carry the field, or get returns
     * null and getAsInt throws.
     */
    private int count(String kind, String field, int value) {
        int n = 0;
        for (JsonElement e : server.data.getAsJsonArray(kind)) {
            n += e.getAsJsonObject().get(field).getAsInt() == value ? 1 : 0;
        }
        return n;
    }

    /** Taps the text where the user would: the nearest view around it that takes clicks. */
    static void tap(View root, String text) {
        // The text must be on screen, otherwise v is null and the loop throws on its first check.
        View v = TestServer.shown(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static String toast() {
        // Empty string when no toast has been shown; otherwise the toast's view is read as a
        // TextView.
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The launcher, then the main screen it opens (signed in, games chosen), on the featured tab. */
    private ActivityController<MainActivity> feed() throws Exception {
        // Signs user 1001 in through the server before the launcher runs, so the launcher finds a
        // signed-in user.
        RunApp.signIn(server, "1001");
        SpHelper.saveFirstGameSelect(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The main screen is built from the Intent the launcher itself started, waited for up to
        // 5000 ms.
        return Robolectric.buildActivity(MainActivity.class, RunApp.nextStarted(5000)).setup();
    }

    @Test
    @Config(qualifiers = "h2000dp") // the feed's live block stands above its articles
    public void featuredTabShowsTheFeedAndItsVideoTab() throws Exception {
        Activity main = feed().get();
        View root = main.getWindow().getDecorView();
        // The feed loads asynchronously, so the test waits for one known article title before
        // checking the live block.
        TestServer.idleUntil(() -> shows(root, "Dota2 Major 小组赛前瞻"), 20000);
        assertTrue(shows(root, "职业选手复盘直播") && shows(root, "1人参与"));
        tap(root, "更多直播");
        // The page the "more lives" button opens is fetched by its URL extra, and its HTML is
        // checked for the second live's link.
        String lives = DataPages.page(shadowOf(main).getNextStartedActivity().getStringExtra(WpWebViewActivity.KEY_URL));
        assertTrue(lives.contains("alink://live?liveid=2\">周末战术讲解"));
        ((ViewPager) main.findViewById(R.id.bbs_parent_viewpager)).setCurrentItem(1);
        // Page 1 of the pager is the video tab; waiting for one of its video titles proves it
        // loaded its own list.
        TestServer.idleUntil(() -> shows(root, "KPL 名场面回顾"), 20000);
    }

    @Test
    public void articleDetailKeepsAFavouriteAndAComment() {
        signIn(1001);
        BBSArticalDetailActivity detail = open(BBSArticalDetailActivity.class, from -> ActivityLauncher
                .startBBSArticalDetailActivity(from, 8001, 8, "test", null, null));
        // The title arrives from the server, so the waits below begin only once the detail has
        // loaded.
        TestServer.idleUntil(() -> shows(detail.findViewById(R.id.detail_title), "红队三局逆转夺下揭幕战"), 10000);
        // Option 6 is chosen directly instead of through the menu; the wait that follows shows it
        // adds a favourite for item 8001.
        detail.onOptionSelected(6);
        TestServer.idleUntil(() -> count("favourites", "itemid", 8001) == 1, 10000);
        detail.findViewById(R.id.detail_comment).performClick();
        // The comment dialog is added asynchronously and is found by its tag.
        TestServer.idleUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("CommentDialog") != null, 5000);
        CommentDialog dialog = (CommentDialog) detail.getSupportFragmentManager().findFragmentByTag("CommentDialog");
        dialog.setImagePath(new File("stubs/server/www/img/article.png").getAbsolutePath()); // as the picker hands it back
        dialog.onSend("写得好");
        // The article already has one comment, so a count of 2 means the new one was stored.
        TestServer.idleUntil(() -> count("comments", "id", 8001) == 2, 10000);
        // A single upload means the picked image was sent once, ahead of the comment.
        assertEquals(1, server.data.getAsJsonArray("uploads").size());
        JsonElement last = server.data.getAsJsonArray("comments").get(1);
        // The new comment's image field must refer to the name the server gave the first upload.
        assertTrue(last.getAsJsonObject().get("imgs").getAsString().contains("upload_1.png"));
    }

    @Test
    public void articleSearchFromTheFeedFindsTitlesAndKeepsTheWord() throws Exception {
        Activity main = feed().get();
        // The header opens the search screen; its Intent is taken from the main screen rather than
        // from the application.
        main.findViewById(R.id.bbs_parent_header).performClick();
        ArticleSearchActivity search = Robolectric.buildActivity(ArticleSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView edit = search.findViewById(R.id.search_bar_edit);
        edit.setText("逆转");
        // Fires the keyboard's search action, the same path as pressing search on the soft
        // keyboard.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = search.findViewById(R.id.fragment_container);
        TestServer.idleUntil(() -> shows(results, "红队三局逆转夺下揭幕战"), 20000);
        // Clearing the box brings the history back, where the searched word must now be kept.
        edit.setText("");
        TestServer.idleUntil(() -> shows(search.findViewById(R.id.history_tag_layout), "逆转"), 5000);
    }

    @Test
    @Config(qualifiers = "h2000dp") // the feed's live block stands above its articles
    public void openingAFeedArticleKeepsItsFootprintAndGreysItsTitle() throws Exception {
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<MainActivity> controller = feed();
        Activity main = controller.get();
        View root = main.getWindow().getDecorView();
        TestServer.idleUntil(() -> shows(root, "Dota2 Major 小组赛前瞻"), 20000);
        // An unread title is drawn in 0xFF333333.
        assertEquals(0xFF333333, TestServer.shown(root, "Dota2 Major 小组赛前瞻").getCurrentTextColor());
        tap(root, "Dota2 Major 小组赛前瞻");
        assertNotNull(shadowOf(main).getNextStartedActivity());
        // The footprint is written at the moment of the tap, with no wait, and it is the newest
        // entry of the first page.
        assertEquals("Dota2 Major 小组赛前瞻", ArticleFootprintDao.getInstance().queryPage(0, 10).get(0).getTitle());
        // Pausing and resuming makes the feed redraw, and only then does the opened title turn
        // grey.
        controller.pause().resume();
        TestServer.idleUntil(() -> TestServer.shown(root, "Dota2 Major 小组赛前瞻").getCurrentTextColor() == Color.GRAY, 5000);
    }

    @Test
    public void videoTabPlaysAVideoInPlaceThenFullscreen() throws Exception {
        Activity main = feed().get();
        ((ViewPager) main.findViewById(R.id.bbs_parent_viewpager)).setCurrentItem(1);
        TestServer.idleUntil(() -> shows(main.getWindow().getDecorView(), "本周五佳操作集锦"), 20000);
        // The shadow player needs media info for the clip's URL before play starts: 60000 ms long
        // and no preparation delay. It must be registered before the preview is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppGlobals.apiHost + "video/clip.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        main.findViewById(R.id.rl_preview).performClick();
        GSYVideoManager videos = GSYVideoManager.instance();
        // Playback starts asynchronously; mediaPlayer stays null until the manager has created it.
        TestServer.idleUntil(() -> videos.mediaPlayer != null && videos.mediaPlayer.isPlaying(), 10000);
        videos.current.getFullscreenButton().performClick();
        // Going fullscreen must move the playing player itself, not a copy, and playback must
        // continue.
        assertEquals(videos.current, StandardGSYVideoPlayer.findFullscreen(main));
        assertTrue(videos.mediaPlayer.isPlaying());
    }

    @Test
    public void thePlayerOpenedWithoutAUrlListLoadsTheVideosSource() {
        AppGlobals.allowMobileDataPlay = true; // 用户已允许用流量播放
        try {
            PiliPlayActivity play = open(PiliPlayActivity.class, from -> ActivityLauncher
                    .startPiliActivity(from, null, "", 9002, "KPL 名场面回顾", "test"));
            TestServer.idleUntil(() -> play.findViewById(R.id.loading_view).getVisibility() == View.INVISIBLE, 10000);
            assertTrue(server.calls.contains("App_Video.videoSource"));
        } finally {
            // The flag is static, so it is reset even when the test fails, keeping it out of other
            // tests.
            AppGlobals.allowMobileDataPlay = false;
        }
    }

    /** From the video tab, opens the video's detail and agrees to cache it. */
    private VideoDetailActivity cacheFromDetail() throws Exception {
        // Must come before the receiver is reset below, because binding is what takes the
        // receiver.
        RunApp.bindDownloadService();
        // The service runs in this JVM, not in a process of its own, and just took the app's download messages for itself
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        Activity main = feed().get();
        ((ViewPager) main.findViewById(R.id.bbs_parent_viewpager)).setCurrentItem(1);
        TestServer.idleUntil(() -> shows(main.getWindow().getDecorView(), "KPL 名场面回顾"), 20000);
        tap(main.getWindow().getDecorView(), "KPL 名场面回顾");
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The cache button only appears once the detail has loaded from the server.
        TestServer.idleUntil(() -> shows(detail.getWindow().getDecorView(), "缓存"), 10000);
        tap(detail.getWindow().getDecorView(), "缓存");
        TestServer.idleUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("CommonAlertDialog") != null, 5000);
        // The dialog has its own window, so its button is searched there and not in the activity's
        // decor view.
        tap(((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("CommonAlertDialog"))
                .getDialog().getWindow().getDecorView(), "下载");
        return detail;
    }

    @Test
    public void videoDetailDownloadsTheServedFileIntoTheDownloadsList() throws Exception {
        VideoDetailActivity detail = cacheFromDetail();
        // The downloaded file is expected as "<vid>.mp4" in the directory the helper gives for the
        // vid.
        File file = new File(VideoDownloadHelper.getVideoDirByVid(9002), "9002.mp4");
        VideoDownloadDao downloaded = VideoDownloadDao.getInstance();
        // Polls until the download table has a row for 9002 with status -3; the file checks below
        // rely on that state.
        TestServer.idleUntil(() -> downloaded.queryByVid(9002) != null && downloaded.queryByVid(9002).getStatus() == -3, 20000);
        // The same length as the served file means the whole file was written.
        assertEquals(new File("stubs/server/www/video/clip.mp4").length(), file.length());
        UserMyDownloadActivity downloads = open(UserMyDownloadActivity.class, UserMyDownloadActivity::start);
        TestServer.idleUntil(() -> shows(downloads.getWindow().getDecorView(), "KPL 名场面回顾"), 10000);
        // Tapping cache on an already cached video only shows a toast and starts nothing new.
        tap(detail.getWindow().getDecorView(), "缓存");
        assertEquals("视频已完成缓存", toast());
    }

    @Test
    public void videoDetailDownloadsThePlaylistsRelativeSegments() throws Exception {
        // The video's source is switched to a playlist so that the download goes through the
        // playlist branch.
        server.find("videos", "vid", "9002").addProperty("src", "http://{host}/video/clip.m3u8");
        // The playlist names its one segment by a relative path, which has to be resolved against
        // the playlist's URL.
        server.onPath("/video/clip.m3u8", call -> StubServer.Reply.html("#EXTM3U\n#EXTINF:5,\nclip.mp4\n#EXT-X-ENDLIST\n"));
        cacheFromDetail();
        VideoDownloadDao downloaded = VideoDownloadDao.getInstance();
        TestServer.idleUntil(() -> downloaded.queryByVid(9002) != null && downloaded.queryByVid(9002).getStatus() == -3, 20000);
        File dir = new File(VideoDownloadHelper.getVideoDirByVid(9002));
        // The segment is saved under the name "0", its index in the playlist, with the full served
        // length.
        assertEquals(new File("stubs/server/www/video/clip.mp4").length(), new File(dir, "0").length());
        // The local playlist written next to it must point at that local segment file.
        assertTrue(new String(Files.readAllBytes(new File(dir, "9002.m3u").toPath())).contains(new File(dir, "0").getPath()));
    }

    @Test
    public void theDownloadedVideoPlayerGoesOnWhereItWasPausedWhenTheScreenComesBack() {
        String path = new File("stubs/server/www/video/clip.mp4").getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file://" + path), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VideoFullscreenActivity.launch(from, path, "KPL 名场面回顾"); // as the downloads list opens a cached video
        ActivityController<VideoFullscreenActivity> player = Robolectric.buildActivity(VideoFullscreenActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        GSYVideoManager videos = GSYVideoManager.instance();
        // Waits until at least 3000 ms have played, so that a restart from zero would be noticed.
        TestServer.idleUntil(() -> videos.mediaPlayer != null && videos.mediaPlayer.getCurrentPosition() >= 3000, 10000);
        // Pausing and resuming the screen must resume playback rather than restart it.
        player.pause().resume();
        TestServer.idleUntil(() -> videos.mediaPlayer != null && videos.mediaPlayer.isPlaying(), 5000);
        // Still at or past 3000 ms after the resume, so playback did not restart from zero.
        assertTrue(videos.mediaPlayer.getCurrentPosition() >= 3000);
    }

    @Test
    public void videoTabSaysWhenTheSourcePageItMustFetchCannotBeHad() throws Exception {
        server.on("App_Video", "videoSource", call -> { // the server wants the source page fetched and sent back
            JsonObject d = new JsonObject();
            d.addProperty("type", 1);
            d.addProperty("method", "GET");
            // The server has no file at this path, so fetching the page fails with 404.
            d.addProperty("url", "http://{host}/video/gone.html");
            return d;
        });
        Activity main = feed().get();
        ((ViewPager) main.findViewById(R.id.bbs_parent_viewpager)).setCurrentItem(1);
        TestServer.idleUntil(() -> shows(main.getWindow().getDecorView(), "本周五佳操作集锦"), 20000);
        main.findViewById(R.id.rl_preview).performClick();
        // The failed fetch is reported to the user as a toast carrying the HTTP status.
        TestServer.idleUntil(() -> toast().equals("HTTP 404"), 10000);
    }

    @Test
    public void videoTabLikeIsCountedByTheServer() throws Exception {
        Activity main = feed().get();
        ((ViewPager) main.findViewById(R.id.bbs_parent_viewpager)).setCurrentItem(1);
        TestServer.idleUntil(() -> shows(main.getWindow().getDecorView(), "KPL 名场面回顾"), 20000);
        View item = TestServer.shown(main.getWindow().getDecorView(), "KPL 名场面回顾");
        // Climbs from the title to the first ancestor that holds the like button, which is the
        // list row.
        while (item.findViewById(R.id.thumb_up) == null) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.thumb_up).performClick();
        // The count on screen changes at once, before any server answer arrives.
        assertEquals("9", ((TextView) item.findViewById(R.id.thumb_up_num)).getText().toString());
        // Then the server's own count for the video must reach the same value.
        TestServer.idleUntil(() -> server.find("videos", "vid", "9002").get("supportnum").getAsInt() == 9, 10000);
    }

    @Test
    public void aVideoForAllGamesKeepsTheAllGamesIconOnceItsPreviewHasLoaded() throws Exception {
        // gametype -1 marks the video as belonging to all games.
        server.find("videos", "vid", "9002").addProperty("gametype", -1);
        Activity main = feed().get();
        ((ViewPager) main.findViewById(R.id.bbs_parent_viewpager)).setCurrentItem(1);
        TestServer.idleUntil(() -> shows(main.getWindow().getDecorView(), "KPL 名场面回顾"), 20000);
        View item = TestServer.shown(main.getWindow().getDecorView(), "KPL 名场面回顾");
        // Climbs from the title to the row that holds the game icon.
        while (item.findViewById(R.id.group_name) == null) {
            item = (View) item.getParent();
        }
        ImageView preview = item.findViewById(R.id.iv_preview);
        // Waits until the preview image has loaded, because the game icon is checked after that
        // load.
        TestServer.idleUntil(() -> preview.getDrawable() instanceof BitmapDrawable, 10000);
        ImageView game = item.findViewById(R.id.group_name);
        // The icon must still be the one made from all_game, not replaced once the preview
        // arrived.
        assertEquals(R.drawable.all_game, shadowOf(game.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theOlderVideoListAdapterBuildsARowWithTheVideoViews() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // An empty list is enough: the holder for view type 1 is created directly, with no data
        // bound.
        RecyclerView.ViewHolder row = new VideoAdapter(host, new ArrayList<>()).onCreateViewHolder(list, 1);
        assertNotNull(row.itemView.findViewById(R.id.video_item_player));
    }

    @Test
    public void searchRefusesAnEmptyWordAndSaysWhenNothingMatches() {
        // Opened with an empty word, so the box starts blank.
        ArticleSearchActivity search = open(ArticleSearchActivity.class, from -> ArticleSearchActivity.start(from, "", "pgc_search"));
        TextView edit = search.findViewById(R.id.search_bar_edit);
        // Searching with no text must be refused with a toast and no request.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("关键字不能为空", toast());
        edit.setText("无此词");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.idleUntil(() -> shows(search.findViewById(R.id.fragment_container), "没有找到相关内容"), 10000);
        // Exactly one search call in total: the refused empty search sent nothing.
        assertEquals(1, server.calls.stream().filter("App_Tag.search"::equals).count());
    }
}

/*
 * Shows one web page for a scheduled match in a WebView and routes taps on special in-page links
 * to native screens. newInstance packs the url, title, referer, game code and LiveDetailModel into
 * the arguments, and onCreate reads them back. onCreateView inflates the layout, tints the
 * progress bar and calls setupWebView. The web view client depends on detailModel: after each page
 * load it tells the page when the event has no guessing, and link handling uses the model's event
 * name, schedule id and event id. shouldOverrideUrlLoading returns true on every path, so the
 * WebView never follows a link by itself.
 */
package com.beltevio.wp.module.schedule;

import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.WebView;
import com.beltevio.framework.okhttp.model.HttpHeaders;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.BBSArticalDetailActivity;
import com.beltevio.wp.activity.PubgRankActivity;
import com.beltevio.wp.activity.VideoDetailActivity;
import com.beltevio.wp.activity.WebShareActivity;
import com.beltevio.wp.model.LiveDetailModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.SafeWebViewBrige.InjectedChromeClient;
import com.beltevio.wp.tools.UrlJumpUtil;
import com.beltevio.wp.view.BaseWebView;
import com.beltevio.wp.view.JsUtils;
import com.beltevio.wp.view.StatReportWebViewClient;

import java.util.HashMap;

/**
 *
 * schedule detail web fragment
 */
public class ScheduleWebFragment extends BaseFragment {
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Argument keys shared by newInstance and onCreate. "referer" and "gm" are written as literals
     * in both places and must be changed together.
     */
    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";
    public static final String STATUS_KEY = "status";
    /**
     * Used in onPageFinished and in link handling, both of which need it and its detail to be
     * non-null.
     */
    private LiveDetailModel detailModel;
    private String url;
    private String title;
    private String referer;
    private String gameType;

    @Override
    public String getErrorTip() {
        // Uses the page title as the error tip text.
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null, so the fragment is meant to be created through
        // newInstance.
        if (getArguments() != null) {
            url = getArguments().getString(URL_KEY);
            title = getArguments().getString(TITLE_KEY);
            referer = getArguments().getString("referer");
            gameType = getArguments().getString("gm");
            detailModel = (LiveDetailModel) getArguments().getSerializable(STATUS_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        setUserVisibleHint(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // webView is null only if the view was never created. Destroying it releases the web
        // view's resources when the fragment's view goes away.
        if (webView != null) {
            webView.destroy();
        }
    }

    public static ScheduleWebFragment newInstance(String url, String title, LiveDetailModel modelStatus, String refer, String gm) {
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        args.putString(TITLE_KEY, title);
        args.putString("referer", refer);
        args.putString("gm", gm);
        args.putSerializable(STATUS_KEY, modelStatus);
        ScheduleWebFragment fragment = new ScheduleWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_detail_web_fragment, container, false);
        webView = (WebView) view.findViewById(R.id.web_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // Tints the indeterminate spinner red with SRC_IN, which keeps the spinner's shape and
        // replaces its colours.
        progressBar.getIndeterminateDrawable().setColorFilter(androidx.core.content.ContextCompat.getColor(getContext(),
                R.color.wp_new_color_red), PorterDuff.Mode.SRC_IN);
        setupWebView();
        return view;
    }

    @Override
    protected void onRetry() {
    }

    @Override
    protected void onBackAction() {

    }

    /**
     * setup web view
     */
    private void setupWebView() {
        // JavaScript is needed for the injected bridge below and for the hasNoEventGuess call
        // after loading.
        webView.getSettings().setJavaScriptEnabled(true);
        // The user agent is the app's HTTP user agent and the web view suffix, joined by a
        // semicolon.
        webView.getSettings().setUserAgentString(HttpHeaders.getUserAgent() + ";" + BaseWebView.USER_AGENT_SUFFIX);

        webView.setWebChromeClient(new InjectedChromeClient("JsUtils", JsUtils.class) {
            @Override
            public void onProgressChanged(WebView wv, int progress) {
                super.onProgressChanged(wv, progress);
                // Hides the progress bar once loading reaches 100; nothing here shows it again for
                // later page loads.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebViewClient(new StatReportWebViewClient(getReferer()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When the event's eventisguess flag is 0, calls the page's hasNoEventGuess
                // function after every finished load, including later navigations.
                if (detailModel.getDetail().getEventisguess() == 0) {
                    view.loadUrl("javascript:hasNoEventGuess();");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Uri uri = Uri.parse(url);
                    // A null host makes equals throw; the outer catch then passes the url on to
                    // the generic jump handling.
                    if (uri.getHost().equals("allGuess")) {
                        ((ScheduleActivity) ScheduleWebFragment.this.getActivity()).showGuessTab();
                        return true;
                    }
                    String goBackIdentify = "";

                    // Maps the four known hosts to an identifier. Any other host leaves it empty,
                    // matches no case below and goes on to the generic jumps.
                    switch (uri.getHost()) {
                        case "linkVideo":
                            goBackIdentify = "linkVideo";
                            break;
                        case "linkIntegral":
                            goBackIdentify = "linkIntegral";
                            break;
                        case "tagDetail":
                            goBackIdentify = "tagDetail";
                            break;
                        case "linkPlayerKill":
                            goBackIdentify = "linkPlayerKill";
                            break;
                    }

                    switch (goBackIdentify) {
                        case "linkVideo":
                            String vidVideo = uri.getQueryParameter("vid");
                            // A vid that is missing or not an integer throws here, and the outer
                            // catch falls back to the generic jumps.
                            VideoDetailActivity.start2(ScheduleWebFragment.this.getContext(), Integer.parseInt(vidVideo), getTitle());
                            return true;
                        case "linkIntegral":
                            String scheduleId = uri.getQueryParameter("scheduleid");
                            String nameNumber = uri.getQueryParameter("nameNumber");
                            String name = uri.getQueryParameter("name");
                            // Opens the ranking screen with the schedule id, nameNumber, this
                            // fragment's title and the event name.
                            PubgRankActivity.start(ScheduleWebFragment.this.getContext(), scheduleId, nameNumber, getTitle(), detailModel.getDetail().getEname());
                            return true;
                        case "linkPlayerKill":
                            String size = uri.getQueryParameter("size");
                            String scheduleId2 = uri.getQueryParameter("scheduleid");
                            String name2 = uri.getQueryParameter("name");
                            String mathcId2 = uri.getQueryParameter("matchid");
                            // The share url keeps all but the last 8 characters of the API base
                            // url and appends the kill-ranking page with scheduleid, size and
                            // matchid, in that order. The share title is the event name, a dash
                            // and the name parameter.
                            String shareUrl = AppGlobals.apiBaseUrl.subSequence(0, AppGlobals.apiBaseUrl.length() - 8)
                                    + "act/20180508/kill_ranking.html?scheduleid" + "=" + scheduleId2
                                    + "&size" + "=" + size + "&matchid=" + mathcId2;
                            WebShareActivity.startWebShare(ScheduleWebFragment.this.getContext(), shareUrl, getTitle(),
                                    detailModel.getDetail().getEname() + "-" + name2);
                            return true;
                        case "tagDetail":
                            String tagid = uri.getQueryParameter("tagid");
                            String relatetype = uri.getQueryParameter("relatetype");
                            final String relateid = uri.getQueryParameter("relateid");
                            final String gm = uri.getQueryParameter("gm");
                            // Only a relatetype of 2 reports a team-logo click, carrying the
                            // schedule id, the event id and relateid as teamid. This case then
                            // breaks out to the generic jumps instead of returning.
                            if (relatetype != null || !relatetype.equals("")) {
                                try {
                                    final int relationType = Integer.parseInt(relatetype);
                                    if (relationType == 2) {
                                        ReportService.reportClickWithRefer(ScheduleWebFragment.this.getActivity(), getPageRefer(), new HashMap<String, String>() {
                                                    {
                                                        put("path", "schedule");
                                                        put("slot_id", "teams_logo");
                                                        put("scheduleid",
                                                                detailModel.getDetail().getScheduleid() + "");
                                                        put("eid", detailModel.getDetail().getEid() + "");
                                                        put("teamid", relateid);
                                                    }
                                        });
                                    }
                                } catch (NumberFormatException e) {
                                    // relatetype is not a number; nothing to report
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    // unparsable link: fall back to the generic jump handling below
                }

                // Tries the app-link jump first, then the generic url jump. Whichever one handles
                // the url, or if neither does, the method returns true.
                if (UrlJumpUtil.doAlinkJump(view.getContext(), url, getDownloadKey())) {
                    return true;
                }

                if (UrlJumpUtil.doUrlJump(view.getContext(), url, getTitle())) {
                    return true;
                }
                return true;
            }
        });

        // Loads the initial url only after both clients are set, so the first load already gets
        // progress, finish and link handling.
        BBSArticalDetailActivity.loadWebUrl(getActivity(), webView, url);
    }
}

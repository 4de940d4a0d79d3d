/*
 * Shows a web page in a WebView and lets the user share it. The start helpers put the page URL
 * into the intent, and for a player id also a separate share URL; onCreate loads the page and
 * keeps its title for sharing. The share button opens a ShareDialog with five platforms. Picking
 * one reports the click with the player id from the share URL, or from the loaded URL when there
 * is no share URL, then shares that link with the title and a fixed description.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.dialog.ShareDialog;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.JsUtils;
import com.beltevio.wp.tools.SafeWebViewBrige;
import com.beltevio.wp.tools.ShareUtils;
import com.beltevio.wp.view.WPWebView;

import java.util.HashMap;
import java.util.HashSet;

public class PlayerAccountActivity extends AppCompatActivity implements View.OnClickListener, ShareDialog.OnSharePlatformListener {

    private String currentUrl;
    private String shareUrl;
    private WPWebView webView;
    private View backButton;
    private View shareButton;
    private String shareTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_account);

        currentUrl = getIntent().getStringExtra("url");
        shareUrl = getIntent().getStringExtra("shareUrl");

        webView = findViewById(R.id.web_view);
        backButton = findViewById(R.id.button_back);
        shareButton = findViewById(R.id.button_share);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        shareTitle = "数据分享";

        // Registers JsUtils with the page under that name; each received title replaces the
        // default share title.
        webView.setWebChromeClient(new SafeWebViewBrige.SafeWebChromeClient("JsUtils", JsUtils.class) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                shareTitle = title;
            }
        });
        webView.loadUrl(currentUrl);
    }

    /**
     * Sets no shareUrl, so sharing later uses the loaded URL.
     */
    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context, PlayerAccountActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * For player 42 on platform p the query is
     * c=App_Player&m=freeCombat&cpplayerid=42&platformid=p. The loaded URL comes from
     * BaseRequest.buildUrl with no extra parameters, while the share URL is the API base plus the
     * bare query.
     */
    public static void startWithPlayerId(Context context, long playerId, String platformId) {
        Intent intent = new Intent(context, PlayerAccountActivity.class);
        String extra = "c=App_Player&m=freeCombat&cpplayerid=" + String.valueOf(playerId) + "&platformid=" + platformId;
        String url = BaseRequest.buildUrl(extra, new HashMap<String, Object>(), new HashSet<>());

        intent.putExtra("url", url);
        intent.putExtra("shareUrl", AppGlobals.apiBaseUrl + extra);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.button_share:
                ShareDialog dialog = new ShareDialog.ShareDialogBuilder()
                        .setContext(this)
                        .setListener(this)
                        .setFullScreen(false)
                        .setTransparent(false)
                        .setPlatforms(platforms)
                        .build();
                dialog.show();
                break;
            default:
                break;
        }
    }

    final SHARE_MEDIA platforms[] = {
            SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
            SHARE_MEDIA.SINA
    };

    @Override
    public void OnSharePlatformClick(SHARE_MEDIA shareMedia) {
        // Any exception is printed and the share is dropped, so the activity keeps running.
        try {
            Uri url = Uri.parse(TextUtils.isEmpty(shareUrl) ? currentUrl : shareUrl);

            // getQueryParameter gives null when the parameter is absent, and the concatenation
            // then reads cpplayerid=null.
            String playerId = url.getQueryParameter("cpplayerid");

            String extra = "cpplayerid=" + playerId;

            VideoDownloadService.startClick(this,
                    "WebView.ShareAccount." + shareMedia,
                    "",
                    "Essence",
                    extra);


            String title = shareTitle;
            String desc = "星河竞技，讲道理的电竞社区";

            ShareUtils.shareUrlWithImage(this, shareMedia, TextUtils.isEmpty(shareUrl) ? currentUrl : shareUrl, title, desc, ShareUtils.getShareImage(this, R.drawable.icon_share), null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

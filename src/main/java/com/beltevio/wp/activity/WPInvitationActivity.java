/*
 * Shows the user's invitation code and coin balance, fetched through InvitationBillRequest, lets
 * the code be copied and shares an invitation link to one of five platforms. onInitView sets up
 * the toolbar and calls onRetry, whose success callback stores the model in invitationModel for
 * the copy and share handlers. The type extra, when not empty, is appended to the shared link and
 * picks the alternative title.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.model.WPInvitationModel;
import com.beltevio.wp.request.InvitationBillRequest;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.CommonUtils;
import com.beltevio.wp.tools.ShareUtils;

import network.http.request.callback.ResultCallback;
import app.location.Logger2;

import java.util.HashMap;

public class WPInvitationActivity extends BaseNewActivity {
    /**
     * Both text fields are assigned by the generated binding class, not in this class.
     */
    @BindView(R.id.wp_invitation_code)
    TextView mInvitationCode;
    @BindView(R.id.wp_invitation_coin)
    TextView mInvitationCoin;
    /**
     * Read from the intent in onInitView; an empty string means the link gets no suffix and the
     * first title is used.
     */
    private String type;
    /**
     * Created on the first onRetry and reused on later retries.
     */
    private InvitationBillRequest presenter;
    /**
     * Null until the first successful response; the copy handler checks for this.
     */
    private WPInvitationModel invitationModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wp_invitation;
    }

    @Override
    protected void onReload() {
        presenter.clearCallback();
    }

    @Override
    protected void onRetry() {
        // Shows the progress tip before the request; both outcomes hide it again.
        showTip("");
        if (presenter == null) {
            presenter = new InvitationBillRequest(false, false);
        }
        presenter.request(new HashMap<String, Object>(), new ResultCallback<WPInvitationModel>() {
            @Override
            public void onSucceed(WPInvitationModel baseModel, boolean isUpdateUI) {
                hideProgress();
                invitationModel = baseModel;
                // The coin count is shown as its decimal number, so bills of 120 displays "120".
                mInvitationCoin.setText(String.valueOf(invitationModel.getData().getBills()));
                mInvitationCode.setText(invitationModel.getData().getInvitation());
            }

            @Override
            public void onFailed(String errorMessage) {
                hideProgress();
                // A failed request shows the empty state, leaving the previous values in place.
                showEmptyState();
            }

            @Override
            public void onProgressUpdate(WPInvitationModel merge, boolean isUpdateUI) {

            }
        });
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        type = getIntent().getStringExtra("type");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView centerText = (TextView) findViewById(R.id.center_title);
        centerText.setText("邀请好友赚玩币");
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("");
        }
        // The data is fetched once the toolbar is in place.
        onRetry();
    }

    @OnClick(R.id.wp_invitation_code_layout)
    void onInvitationCodeClick() {
        // The code is copied only once a response has loaded and the code is not empty.
        if (invitationModel != null && !TextUtils.isEmpty(invitationModel.getData().getInvitation())) {
            CommonUtils.copyToClipboard(this, invitationModel.getData().getInvitation());
        }
    }

    @OnClick(R.id.share_wx)
    void onWXShareClick() {
        share(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.share_wx_moments)
    void onWXMomentsShareClick() {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @OnClick(R.id.share_qq)
    void onQQShareClick() {
        share(SHARE_MEDIA.QQ);
    }

    @OnClick(R.id.share_sina)
    void onSinaShareClick() {
        share(SHARE_MEDIA.SINA);
    }

    @OnClick(R.id.share_qzone)
    void onQzoneShareClick() {
        share(SHARE_MEDIA.QZONE);
    }

    /**
     * Passes an empty type, which shares the plain link with the first title.
     */
    public static void start(Context context, String referer) {
        Intent starter = new Intent(context, WPInvitationActivity.class);
        starter.putExtra("referer", referer);
        starter.putExtra("type", "");
        context.startActivity(starter);
    }

    public static void start(Context context, String referer, String type) {
        Intent starter = new Intent(context, WPInvitationActivity.class);
        starter.putExtra("referer", referer);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home arrow acts, by closing the screen, but every item is reported as handled.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }   //返回箭头
        return true;
    }

    /**
     * Reports the click under "InvitationShare." plus the platform, then shares the loaded link
     * with a fixed image and the logging listener. A non-empty type is appended after an
     * ampersand, so link "…?a=1" with type "t=2" becomes "…?a=1&t=2". Any exception thrown here is
     * printed and the share does not happen.
     */
    private void share(SHARE_MEDIA target) {
        try {
            VideoDownloadService.startClickWithReferer(this, "InvitationShare." + target, "", getIntent().getStringExtra("referer"));
            ShareUtils.shareUrlWithImage(this, target, invitationModel.getData().getLink() + (type.equals("") ? "" : "&" + type),
                    type.equals("") ? "星火竞技，电竞职业选手和教练都在用的App" : "星火竞技，最专业的绝地求生数据查询App", "讲道理的电竞社区",
                            ShareUtils.getShareImage(this, R.drawable.icon_share), shareListener);

        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(WPInvitationActivity.class.getSimpleName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(WPInvitationActivity.class.getSimpleName());
    }

    /**
     * Every callback only logs the platform and the outcome; none of them changes the screen.
     */
    UMShareListener shareListener = new UMShareListener() {
        /**
         * @param platform 平台类型
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }


        /**
         * @param platform 平台类型
         * @param t        错误原因
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Logger2.debug(platform + " 分享失败啦");
        }

        /**
         * @param platform 平台类型
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Logger2.debug(platform + " 分享取消啦");
        }

        /**
         * @param share_media 平台类型
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Logger2.debug(share_media + " 分享成功啦");
        }
    };
}

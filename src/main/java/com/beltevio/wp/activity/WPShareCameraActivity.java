/*
 * Fills the card inherited from WPCardActivity with a milestone's details each time onRetry runs,
 * then plays the card animation. The milestone id and gm come from the launching intent's extras.
 */
package com.beltevio.wp.activity;

import android.view.View;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.model.WPShareCameraModel;
import com.beltevio.wp.request.RequestFactory;

import java.util.HashMap;

import network.http.request.callback.ResultCallback;

/**
 * 里程碑分享卡：与个人名片同样的相机动画与分享，卡片内容为里程碑详情
 */
public class WPShareCameraActivity extends WPCardActivity {

    @Override
    protected void onRetry() {
        HashMap<String, Object> params = new HashMap<>();
        // A missing milestoneid extra is sent as 0.
        params.put("milestoneid", getIntent().getIntExtra("milestoneid", 0));
        params.put("gm", getIntent().getStringExtra("gm"));
        RequestFactory.getInstance().createMilestoneDetailRequest(false, false).request(params, new ResultCallback<WPShareCameraModel>() {
            @Override
            public void onProgressUpdate(WPShareCameraModel model, boolean isFinish) {
            }

            @Override
            public void onSucceed(WPShareCameraModel model, boolean isFinish) {
                GlideImageLoader.getInstance().loadImage(model.getAvatar(), avatar);
                vipName.setText(model.getTitle());
                vipInfo.setText(model.getIntroduce());
                vipInfo.setVisibility(View.VISIBLE);
                // The animation starts only after every view holds its data, so the card never
                // animates empty.
                playCardAnimation();
            }

            @Override
            public void onFailed(String msg) {
                // On failure the card stays unfilled and does not animate; the toast asks the user
                // to exit and retry.
                AppToast.getInstance().showMessage("网络连接异常，请点击退出重试");
            }
        });
    }
}

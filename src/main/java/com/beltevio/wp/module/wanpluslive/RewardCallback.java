/*
 * Handles the server reply to a sponsorship purchase made from WPLiveActivity by switching on
 * data.status. Status 0 reloads the live data with loadLiveData(true) and toasts success. Status 3
 * shows a dialog whose positive button opens the diamond exchange web page. Status 4 toasts the
 * server's message, and any other status does nothing.
 */
package com.beltevio.wp.module.wanpluslive;

import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.dialog.CommonAlertDialog;
import com.beltevio.wp.model.ConsumeModel;
import com.beltevio.wp.request.BaseRequest;

import lib.net.http.client.callback.JsonCallback;

import okhttp3.Call;
import okhttp3.Response;

class RewardCallback extends JsonCallback<ConsumeModel> {
    final WPLiveActivity activity;

    RewardCallback(WPLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ConsumeModel liveConsumeModel, Call call, Response response) {
        switch (liveConsumeModel.getData().getStatus()) {
            case 0://成功
                activity.loadLiveData(true);
                AppToast.getInstance().showMessage("赞助成功");
                break;
            case 3://钻石不足，提示前去购买
                CommonAlertDialog dialog = new CommonAlertDialog();
                dialog.setMessage("您的钻石不足，前去购买")
                        .setPositiveButton("购买", () -> {
                            // Opens the diamond exchange list page with the exchange menu and
                            // "live" as its last argument; the dialog itself is shown on the
                            // activity's support fragment manager, tagged with the class name.
                            WpWebViewActivity.startWithMenu(activity,
                                    BaseRequest.buildUrl("c=App_Currency&m=diamondExchangeList", null, null),
                                    R.menu.wp_exchange_menu,
                                    "live");
                        }, 1)
                        .setNegativeButton("取消", () -> {

                        }, -1)
                        .show(activity.getSupportFragmentManager(), CommonAlertDialog.class.getSimpleName());
                break;
            case 4:
                // The server-supplied message is shown as is, with no local fallback text.
                AppToast.getInstance().showMessage(liveConsumeModel.getData().getMsgX());
                break;
        }
    }
}

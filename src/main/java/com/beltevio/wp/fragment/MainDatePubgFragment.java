/*
 * Shows the data screen. On every resume and every time the fragment is shown, it requests the
 * data index and sets the map entry's visibility from the result. Its four entries open either the
 * map activity or a web page for weapons, items or ranking, each with referrer "data". ButterKnife
 * binds the views in onCreateView and onDestroyView unbinds them. The success callback touches
 * tvMainDataMap, which is set only between those two calls.
 */
package com.beltevio.wp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.PubgMapActivity;
import com.beltevio.wp.activity.WebShareActivity;
import com.beltevio.wp.model.PubgDataMobel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.service.VideoDownloadService;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.request.HttpRequest;

import okhttp3.Call;
import okhttp3.Response;

public class MainDatePubgFragment extends BaseFragment {

    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.tv_main_data_map)
    TextView tvMainDataMap;
    private Unbinder unbinder;


    /**
     * Holds the last successful response, replaced on each reload.
     */
    private PubgDataMobel pubgData;

    public static MainDatePubgFragment newInstance() {
        return new MainDatePubgFragment();
    }

    @Override
    protected void onBackAction() {

    }

    /**
     * Runs whenever onHiddenChanged reports the fragment as shown and also from onResume, so the
     * same request can be sent more than once.
     */
    @Override
    protected void onRetry() {
        ((HttpRequest) HttpClient2.get(BaseRequest.buildUrl("c=App_Pubg&m=dataIndex", BaseRequest.getCommonParams(), null)).tag(this))
                .execute(new JsonCallback<PubgDataMobel>() {
                    // Stores the model and hides the map entry only when its list has exactly
                    // three items. Two or four items, for example, leave it visible.
                    @Override
                    public void onSuccess(final PubgDataMobel pubgDataMobel, final Call call, final Response response) {
                        pubgData = pubgDataMobel;
                        if (pubgData.getData().getList().size() == 3) {
                            tvMainDataMap.setVisibility(View.GONE);
                        } else {
                            tvMainDataMap.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onBLError(final int code, final int subCode, final String message) {
                        // After the base handling, a business error shows the server's message as
                        // a short toast.
                        super.onBLError(code, subCode, message);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to shown reloads; hiding sends nothing.
        if (!hidden) {
            onRetry();
        }
    }

    /**
     * The generated binding routes all four ids to this method through debounced listeners.
     */
    @OnClick({R.id.tv_main_data_map, R.id.tv_main_data_rams, R.id.tv_main_data_material, R.id.tv_main_data_ranking})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.tv_main_data_map:
                Intent intent = new Intent(getActivity(), PubgMapActivity.class);
                intent.putExtra(BaseNewActivity.REFER_KEY, "data");
                getActivity().startActivity(intent);
                break;
            case R.id.tv_main_data_rams:
                // Each web entry is the API base URL plus its own query, passed with an empty
                // final argument.
                WebShareActivity.startWebShare(getActivity(), AppGlobals.API_BASE_URL + "c=App_Pubg&m=weaponIndex", "data", "");
                break;
            case R.id.tv_main_data_material:
                WebShareActivity.startWebShare(getActivity(), AppGlobals.API_BASE_URL + "c=App_Pubg&m=itemIndex", "data", "");
                break;
            case R.id.tv_main_data_ranking:
                WebShareActivity.startWebShare(getActivity(), AppGlobals.API_BASE_URL + "c=App_Pubg&m=rank", "data", "");

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran, so nothing is unbound in that case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onRetry();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_data_pubg_fragment, container, false);
        // Binding must happen before centerTitle is used. The returned Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        centerTitle.setText("数据");
        // Called once per view creation with the "data" tag.
        VideoDownloadService.startPvForTag(getContext(), "data");
        return view;
    }
}

/*
 * Shows a full-screen, non-cancelable dialog that fetches a list of tags from the server and lays
 * them out in a three-column grid. onCreateView inflates the layout, wires the close icon, sets up
 * the grid and starts loadTags. The JSON callback passes the parsed model to showTags, which
 * installs a TagAdapter over its list. Tapping a tag cell reports that tag's id through
 * TagSelectListener and dismisses. The request is tagged with this fragment.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.model.LableModel;
import com.beltevio.wp.request.BaseRequest;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SelectTopLableDialog extends DialogFragment implements View.OnClickListener {

    private RecyclerView tagRecyclerView;
    private RecyclerView tagListView;

    private View.OnClickListener closeListener;
    /**
     * Receives the id of the tapped tag. It is checked for null on each tap.
     */
    private TagSelectListener tagSelectListener;

    public SelectTopLableDialog() {
    }

    @Override
    public void onClick(View v) {
        // Only the close icon uses this listener; tag taps are handled by click listeners that the
        // adapter sets on each cell.
        switch (v.getId()) {
            case R.id.iv_dialog_select_close:
                this.dismiss();
                break;
            default:
                break;
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_top_lable, container, false);
        // tagListView and tagRecyclerView both refer to the RecyclerView with id rv_top_lable; the
        // layout manager and the adapter are set through tagRecyclerView.
        tagListView = (RecyclerView) view.findViewById(R.id.rv_top_lable);
        view.findViewById(R.id.iv_dialog_select_close).setOnClickListener(this);

        // Three columns per row: a page of 20 tags, the shownum requested, fills six full rows and
        // leaves two cells in a seventh.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        tagRecyclerView = view.findViewById(R.id.rv_top_lable);
        tagRecyclerView.setLayoutManager(gridLayoutManager);

        // The request starts before the view is returned. The grid already has its layout manager,
        // so showTags can set the adapter whenever the response arrives.
        loadTags();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Reapplies the full-screen size once started. FLAG_NOT_FOCUSABLE keeps the window from
        // taking input focus.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment itself with commitAllowingStateLoss so it can be called after state is
        // saved. Exceptions are printed and swallowed, so a failed show is silent.
        try {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter for each response. data.getData().getList() must be non-null, because
     * getItemCount calls size() on it.
     */
    private void showTags(LableModel data) {
        TagAdapter itemAdapter = new TagAdapter(data.getData().getList());
        tagRecyclerView.setAdapter(itemAdapter);
    }

    private void loadTags()
    {
        // Asks for page 1 of level-1 tags with shownum 20. page is put as an integer while level
        // and shownum are strings; buildUrl receives them all as Objects.
        HashMap<String, Object> params = new HashMap();
        params.put("level", "1");
        params.put("page", 1);
        params.put("shownum", "20");
        String url = BaseRequest.buildUrl("c=App_Tag&m=getTagList", params, null);
        // tag(this) labels the request with this fragment. onSuccess hands the model to showTags.
        // A business error runs the superclass handling first and then shows the server's message
        // as a toast.
        HttpClient2.newRequest(url).tag(this).execute(new JsonCallback<LableModel>() {
            @Override
            public void onSuccess(LableModel data, Call call, Response response) {
                showTags(data);
            }

            @Override
            public void onBLError(int bizCode, int code, String message) {
                super.onBLError(bizCode, code, message);
                AppToast.getInstance().showMessage(message);
            }
        });
    }

    public SelectTopLableDialog setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    /**
     * Like setCloseListener, returns this for chaining before show. Both values are held only in
     * fields.
     */
    public SelectTopLableDialog setTagSelectListener(TagSelectListener tagSelectListener) {
        this.tagSelectListener = tagSelectListener;
        return this;
    }

    /**
     * Callback for a tag choice; it receives the tag's int id taken from the list item.
     */
    public interface TagSelectListener {
        void onTagSelected(int tag);
    }

    /**
     * Holds the image, title and clickable row of one grid cell inflated from fragment_top_lable.
     */
    class TagViewHolder extends RecyclerView.ViewHolder {

        private ImageView tagImage;
        private TextView tagTitle;
        private RelativeLayout tagItemLayout;

        public TagViewHolder(View v) {
            super(v);
            tagImage = (ImageView) v.findViewById(R.id.iv_image);
            tagTitle = (TextView) v.findViewById(R.id.tv_game_img);
            tagItemLayout = (RelativeLayout) v.findViewById(R.id.rl_emoji_item);
        }

    }

    /**
     * Adapts the fetched tag list to grid cells. It holds the list reference it is given rather
     * than a copy.
     */
    private class TagAdapter extends RecyclerView.Adapter<TagViewHolder> {

        private List<LableModel.DataBean.ListBean> tags;

        public TagAdapter(List<LableModel.DataBean.ListBean> tags) {
            this.tags = tags;
        }

        @Override
        public void onBindViewHolder(@NonNull TagViewHolder viewHolder, int position) {
            // The image is loaded from the tag's image value through GlideImageLoader into the
            // cell's ImageView.
            GlideImageLoader.getInstance().loadImage(tags.get(position).getTagImg(), viewHolder.tagImage);
            viewHolder.tagTitle.setText(tags.get(position).getTitle());
            // tagSelectListener is set before the dialog is shown; it is null after recreation, and
            // then the tap only dismisses. The captured position is the one from bind time.
            viewHolder.tagItemLayout.setOnClickListener(v -> {
                if (tagSelectListener != null) {
                    tagSelectListener.onTagSelected(tags.get(position).getId());
                }
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            // The item count is the list size, so an empty list shows an empty grid.
            return this.tags.size();
        }

        @NonNull
        @Override
        public TagViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Inflated with a null parent, so the inflater does not apply the layout_ attributes
            // of the cell's root element.
            return new TagViewHolder(View.inflate(getActivity(), R.layout.fragment_top_lable,
                    null));
        }
    }
}

/*
 * Appeal form where the user writes a reason, picks up to three screenshots and submits both with
 * the id from the launching intent. Selected paths and their decoded bitmaps live in two parallel
 * lists that must keep the same length and order, because deleting removes the same index from
 * both. The grid is rebuilt from the bitmaps after every change. Submission runs through an
 * AppealSubmitter that onDestroy cancels, and its callbacks move to the UI thread before touching
 * views.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.AppealImageAdapter;
import com.beltevio.wp.request.AppealSubmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 申诉：填写理由并附上截图，提交后关闭
 */
public class AppealActivity extends BaseNewActivity implements AppealImageAdapter.AppealImageListener {

    private static final int REQUEST_IMAGE = 1;
    private static final int MAX_IMAGES = 3;
    /**
     * Entry i is the file decoded into bitmaps entry i, and only files that decode are kept.
     */
    private final ArrayList<String> imagePaths = new ArrayList<>();
    private final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private RecyclerView imageList;
    private EditText contentEdit;
    private TextView submitText;
    /**
     * Created on each submit and kept so onDestroy can cancel an upload still in progress.
     */
    private AppealSubmitter submitter;

    /**
     * submit reads this id back and sends it as a string, and a missing extra becomes "0".
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, AppealActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appeal;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        ((TextView) findViewById(R.id.action_text_center)).setText("申诉");
        findViewById(R.id.action_image_left).setOnClickListener(v -> finish());
        contentEdit = findViewById(R.id.et_appeal_content);
        imageList = findViewById(R.id.rv_appeal_images);
        imageList.setLayoutManager(new GridLayoutManager(this, 4));
        findViewById(R.id.tv_appeal_add_image).setOnClickListener(v -> onSelectImage());
        submitText = findViewById(R.id.action_text_right);
        submitText.setText("提交");
        submitText.setVisibility(View.VISIBLE);
        submitText.setOnClickListener(v -> submit());
        // With both lists empty this shows an empty grid and the add button.
        showImages();
    }

    @Override
    protected void onRetry() {
    }

    @Override
    protected void onReload() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (submitter != null) {
            submitter.cancel();
        }
    }

    @Override
    public void onSelectImage() {
        // The picker is also capped at MAX_IMAGES and pre-selects the current paths, so its result
        // replaces the selection instead of adding to it.
        if (imagePaths.size() >= MAX_IMAGES) {
            AppToast.getInstance().showMessage("最多添加" + MAX_IMAGES + "张图片");
            return;
        }
        MultiImageSelector.create().showCamera(false).count(MAX_IMAGES).origin(imagePaths).start(this, REQUEST_IMAGE);
    }

    @Override
    public void onDeleteImage(int position) {
        // Both lists drop the same index to stay aligned, and position must be in range.
        imagePaths.remove(position);
        bitmaps.remove(position);
        showImages();
    }

    private void showImages() {
        // A fresh adapter each time, so the grid always matches the current bitmaps list.
        imageList.setAdapter(new AppealImageAdapter(bitmaps, this));
        // The add button is hidden as soon as one image is selected.
        findViewById(R.id.tv_appeal_add_image).setVisibility(bitmaps.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void submit() {
        // Trimmed, so a reason made only of spaces counts as empty and is rejected.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            AppToast.getInstance().showMessage("请填写申诉理由");
            return;
        }
        // Disabled to block repeat taps, and re-enabled only on failure because success closes the
        // screen.
        submitText.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(getIntent().getIntExtra("id", 0)));
        params.put("content", content);
        submitter = AppealSubmitter.create();
        // The upload takes the file paths, while the bitmaps serve only as previews.
        submitter.submitWithImages(imagePaths, params, new AppealSubmitter.AppealCallback() {
            @Override
            public void onUploadProgress(int progress, int current, int total, String imgPath) {
            }

            @Override
            public void onApiError(int ret, int code, String msg) {
                // API errors show the server message like any other failure, and ret and code are
                // not used.
                onFail(msg);
            }

            @Override
            public void onFail(String msg) {
                runOnUiThread(() -> {
                    submitText.setEnabled(true);
                    // Falls back to a fixed message when msg is null or empty.
                    AppToast.getInstance().showMessage(TextUtils.isEmpty(msg) ? "提交申诉失败，请稍后重试" : msg);
                });
            }

            @Override
            public void onSuccess(String resultStr) {
                // The toast and finish are posted to the UI thread, as onFail does for its view
                // changes.
                runOnUiThread(() -> {
                    AppToast.getInstance().showMessage("申诉已提交");
                    finish();
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the current selection unchanged.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            // The picker returns the whole selection, so both lists are rebuilt from scratch.
            imagePaths.clear();
            bitmaps.clear();
            for (String path : data.getStringArrayListExtra("select_result")) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                // Files that fail to decode are left out of both lists together, e.g. picking
                // three files where one is unreadable leaves two.
                if (bitmap != null) {
                    imagePaths.add(path);
                    bitmaps.add(bitmap);
                }
            }
            showImages();
        }
    }
}

/*
 * Shows a bottom sheet of share targets. Only the targets the builder listed are visible, and the
 * tapped one is reported to a listener as a SHARE_MEDIA value. ShareDialogBuilder collects the
 * context, listener, platform list and flags, and build() uses the themed constructor when
 * transparency is requested. Both constructors copy the builder's fields and build the views
 * immediately. A tap dismisses the sheet first and then calls the listener if one is set, and
 * show() has a separate path for full-screen mode.
 */
package com.beltevio.wp.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.StyleRes;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.wp.R;

import app.location.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareDialog extends BottomSheetDialog implements View.OnClickListener {

    private OnSharePlatformListener listener;
    private BottomSheetBehavior behavior;
    private Context context;
    private boolean fullScreen;
    private boolean locked;
    private List<SHARE_MEDIA> platforms = new ArrayList<>();

    /**
     * builder.context must be set, because it is passed to the super constructor and later used in
     * show().
     */
    public ShareDialog(ShareDialogBuilder builder) {
        super(builder.context);
        listener = builder.listener;
        context = builder.context;
        fullScreen = builder.fullScreen;
        locked = builder.locked;
        platforms = builder.platforms;
        initView();
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.share_dialog, null);
        View shareWxCircle = view.findViewById(R.id.share_wx_moments);
        View shareWx = view.findViewById(R.id.share_wx);
        View shareQq = view.findViewById(R.id.share_qq);
        View shareQzone = view.findViewById(R.id.share_qzone);
        View shareSina = view.findViewById(R.id.share_sina);
        View download = view.findViewById(R.id.share_download);

        // Every target starts hidden and without a click listener; only targets named in platforms
        // become visible and clickable, so an empty list shows none.
        shareWxCircle.setVisibility(View.GONE);
        shareWx.setVisibility(View.GONE);
        shareQq.setVisibility(View.GONE);
        shareQzone.setVisibility(View.GONE);
        shareSina.setVisibility(View.GONE);
        download.setVisibility(View.GONE);

        // Each entry toggles a fixed view, so the order of the list does not change the layout,
        // and a duplicate entry only repeats the same setup.
        for (SHARE_MEDIA share_media : platforms) {
            if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareWxCircle.setOnClickListener(this);
                shareWxCircle.setVisibility(View.VISIBLE);
            }
            if (share_media == SHARE_MEDIA.WEIXIN) {
                shareWx.setOnClickListener(this);
                shareWx.setVisibility(View.VISIBLE);
            }
            if (share_media == SHARE_MEDIA.QQ) {
                shareQq.setOnClickListener(this);
                shareQq.setVisibility(View.VISIBLE);
            }
            if (share_media == SHARE_MEDIA.QZONE) {
                shareQzone.setOnClickListener(this);
                shareQzone.setVisibility(View.VISIBLE);
            }
            if (share_media == SHARE_MEDIA.SINA) {
                shareSina.setOnClickListener(this);
                shareSina.setVisibility(View.VISIBLE);
            }
            // MORE is the value tied to the download entry, both here and in onClick.
            if (share_media == SHARE_MEDIA.MORE) {
                download.setOnClickListener(this);
                download.setVisibility(View.VISIBLE);
            }
        }
        setContentView(view);
        // Taken from the sheet container, which exists only after setContentView.
        behavior = BottomSheetBehavior.from((View) view.getParent());
    }


    @Override
    public void onClick(View v) {
        // The sheet is already closing when the listener runs.
        dismiss();
        if (listener != null) {
            // Each id maps back to the same platform whose view was made visible for it.
            switch (v.getId()) {
                case R.id.share_wx_moments:
                    listener.OnSharePlatformClick(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case R.id.share_wx:
                    listener.OnSharePlatformClick(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.share_qq:
                    listener.OnSharePlatformClick(SHARE_MEDIA.QQ);
                    break;
                case R.id.share_qzone:
                    listener.OnSharePlatformClick(SHARE_MEDIA.QZONE);
                    break;
                case R.id.share_sina:
                    listener.OnSharePlatformClick(SHARE_MEDIA.SINA);
                    break;
                case R.id.share_download:
                    listener.OnSharePlatformClick(SHARE_MEDIA.MORE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void show() {
        // In full screen the window is shown unfocusable so the system bars stay hidden
        if (fullScreen) {
            // The not-focusable flag is set before show() and cleared after, so the window does
            // not take focus while it is shown.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // These flags hide the status and navigation bars and use sticky immersive mode, which
            // keeps the bars hidden after a brief swipe reveals them.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        super.show();
        if (fullScreen) {
            // After the flag is cleared, the window manager is asked to apply the updated
            // attributes to the window already on screen.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(getWindow().getDecorView(), getWindow().getAttributes());
        }
    }

    /**
     * Same as the single-argument constructor but with an explicit theme; build() uses it for the
     * transparent style.
     */
    public ShareDialog(ShareDialogBuilder builder, @StyleRes int theme) {
        super(builder.context, theme);
        listener = builder.listener;
        context = builder.context;
        fullScreen = builder.fullScreen;
        locked = builder.locked;
        platforms = builder.platforms;
        initView();
    }

    /**
     * Collects the dialog's settings through chained setters; nothing is validated until build()
     * creates the dialog.
     */
    public static class ShareDialogBuilder {
        private Context context;
        private OnSharePlatformListener listener;
        /**
         * By default the sheet is not full screen, not transparent and lists no platforms.
         */
        private boolean fullScreen = false;
        private boolean transparent = false;
        private List<SHARE_MEDIA> platforms = new ArrayList<>();
        private boolean locked = false;

        /**
         * This constructor leaves context null, so setContext must be called before build().
         */
        public ShareDialogBuilder() {
            Logger2.log("dasd");
        }

        public ShareDialogBuilder(Context context) {
            this.context = context;
        }

        public ShareDialogBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Read only by build() to choose the theme; the dialog never receives this flag.
         */
        public ShareDialogBuilder setTransparent(boolean transparent) {
            this.transparent = transparent;
            return this;
        }

        public ShareDialogBuilder setListener(OnSharePlatformListener listener) {
            this.listener = listener;
            return this;
        }

        public ShareDialogBuilder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        /**
         * Arrays.asList returns a fixed-size list backed by the varargs array. Calling with no
         * arguments gives an empty list and no visible targets.
         */
        public ShareDialogBuilder setPlatforms(SHARE_MEDIA... platforms) {
            this.platforms = Arrays.asList(platforms);
            return this;
        }

        /**
         * A transparent builder gets the TransparentDialog style; otherwise the sheet's default
         * theme is used.
         */
        public ShareDialog build() {
            if (transparent) {
                return new ShareDialog(this, R.style.TransparentDialog);
            }
            return new ShareDialog(this);
        }
    }

    public interface OnSharePlatformListener {
        public void OnSharePlatformClick(SHARE_MEDIA platform);
    }

}

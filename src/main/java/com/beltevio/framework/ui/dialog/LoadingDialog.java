/*
 * Translucent dialog fragment that shows a loading layout with an optional message. It tracks in a
 * shown flag whether its view is up. shown becomes true when onCreateView builds the view and
 * false in onPause, and setShown lets callers override it directly. The message is cleared on
 * dismiss, so it must be set again before each show.
 */
package com.beltevio.framework.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltevio.wp.R;

public class LoadingDialog extends DialogFragment {

    private boolean shown = false;

    private String message;

    public static LoadingDialog newInstance() {
        return new LoadingDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme_Translucent makes the dialog window see-through around the loading layout.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent);
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.loading, null);
        TextView textView = (TextView) root.findViewById(R.id.loading_text);
        // A null message keeps the text defined in the layout.
        if (message != null) {
            textView.setText(message);
        }
        shown = true;
        return root;
    }

    @Override
    public void onPause() {
        // Reset on pause, so isShown reports false while the host is paused, even if the dialog
        // reappears on resume.
        shown = false;
        super.onPause();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessage(int messageId) {
        this.message = getString(messageId);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        message = null;
        super.onDismiss(dialog);
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}

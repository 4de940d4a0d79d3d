/*
 * Dialog fragment that shows a confirm layout in which the message, title and each of the two
 * buttons appear only when the caller configured them. The setters store strings and listeners in
 * fields, onCreateView reads them once when the view is built, and onDismiss clears them all. A
 * reused instance must therefore be configured again before each show. The int setters resolve
 * text through getString, which needs the fragment to be attached to a context.
 */
package com.beltevio.framework.ui.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.beltevio.wp.R;

public class ConfirmDialog extends DialogFragment {

    private String message;
    private String positiveText;
    private String negativeText;
    private String title;

    private View.OnClickListener positiveListener;

    private View.OnClickListener negativeListener;

    public static ConfirmDialog newInstance() {
        return new ConfirmDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 removes the window title area and keeps the default dialog
        // theme; the layout has its own title view.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.confirm_dialog, container);
        // The message and title views are switched to VISIBLE only when their text is set.
        // Otherwise they keep whatever visibility the layout gives them.
        if (message != null) {
            TextView textView = (TextView) root.findViewById(R.id.message);
            textView.setText(message);
            textView.setVisibility(View.VISIBLE);
        }
        if (title != null) {
            TextView textView = (TextView) root.findViewById(R.id.title);
            textView.setText(title);
            textView.setVisibility(View.VISIBLE);
        }
        Button positiveBtn = (Button) root.findViewById(R.id.positive_btn);
        // A button is shown only when a listener was set; text alone has no effect. A null text
        // keeps the layout's default label.
        if (positiveListener != null) {
            positiveBtn.setVisibility(View.VISIBLE);
            if (positiveText != null) {
                positiveBtn.setText(positiveText);
            }
            positiveBtn.setOnClickListener(positiveListener);
        }
        Button negativeBtn = (Button) root.findViewById(R.id.negative_btn);
        if (negativeListener != null) {
            negativeBtn.setVisibility(View.VISIBLE);
            if (negativeText != null) {
                negativeBtn.setText(negativeText);
            }
            negativeBtn.setOnClickListener(negativeListener);
        }
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // drawn around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return root;
    }

    public void setMessage(int messageId) {
        this.message = getString(messageId);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        // The text is resolved immediately. Calling this before the fragment is attached to an
        // activity fails inside getString.
        this.positiveText = getString(textId);
        this.positiveListener = listener;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        this.negativeText = getString(textId);
        this.negativeListener = listener;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing happens before super.onDismiss. A later show without new setter calls would
        // display neither message nor buttons.
        message = null;
        positiveText= null;
        negativeText = null;
        positiveListener = null;
        negativeListener = null;
        title = null;

        super.onDismiss(dialog);
    }
}

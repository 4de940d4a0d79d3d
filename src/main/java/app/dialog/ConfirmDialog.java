/*
 * Shows a confirm dialog whose title, message and up to two buttons come from fields filled by the
 * setters before the dialog is shown. onCreateView reads those fields once to fill the
 * confirm_dialog layout, and onDismiss clears them, so a reused instance must be set up again
 * before each show. Button clicks go straight to the caller's listeners, and the dialog never
 * dismisses itself.
 */
package app.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.beltevio.wp.R;
import com.beltevio.wp.app.BelteVioApp;

/**
 * 通用的确认弹窗
 */

public class ConfirmDialog extends DialogFragment {

    private String message;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private String title;


    /**
     * Takes no arguments; all content is supplied afterwards through the setters rather than a
     * Bundle.
     */
    public static ConfirmDialog newInstance() {
        ConfirmDialog cf = new ConfirmDialog();
        return cf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Each view below is made visible only when its field is set, so a null message, title or
        // listener leaves that view as the layout defines it.
        View view = inflater.inflate(R.layout.confirm_dialog, container);
        if(message != null) {
            TextView messageView = (TextView)view.findViewById(com.lihang.R.id.message);
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        if(title != null){
            TextView mtitle = (TextView)view.findViewById(com.lihang.R.id.title);
            mtitle.setText(title);
            mtitle.setVisibility(View.VISIBLE);
        }
        Button positiveBtn = (Button)view.findViewById(R.id.positive_btn);
        // A button is shown only when it has a listener, so text without a listener shows nothing,
        // and a listener with null text keeps the layout's own label.
        if(positiveListener != null) {
            positiveBtn.setVisibility(View.VISIBLE);
            if(positiveText != null){
                positiveBtn.setText(positiveText);
            }
            positiveBtn.setOnClickListener(positiveListener);
        }
        Button negativeBtn = (Button)view.findViewById(R.id.negative_btn);
        if(negativeListener != null) {
            negativeBtn.setVisibility(View.VISIBLE);
            if(negativeText != null){
                negativeBtn.setText(negativeText);
            }
            negativeBtn.setOnClickListener(negativeListener);
        }
        // The transparent window background means only the layout's own drawing shows, without the
        // platform dialog frame.
        Window window = getDialog().getWindow();
        //窗口背景透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return view;
    }

    @Override
    public void onCreate(Bundle state){
        // STYLE_NO_TITLE with theme 0 drops the title bar and keeps the default dialog theme.
        super.onCreate(state);
        //style样式
        setStyle(STYLE_NO_TITLE,0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing every field before super.onDismiss releases the listeners, and a later show
        // without setters has no title, message or buttons.
        message = null;
        positiveText = null;
        negativeText = null;
        positiveListener = null;
        negativeListener = null;
        title = null;
        super.onDismiss(dialog);
    }

    public void setMessage(String value) {
        this.message = value;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Resolves the string through BelteVioApp.getInstance() rather than the fragment, so this can
     * be called before the fragment is attached.
     */
    public void setMessage(int id) {
        this.message = BelteVioApp.getInstance().getString(id);
    }

    /**
     * Same as the String overload, but the label is looked up by resource id through the
     * application instance.
     */
    public void setPositiveButton(int id, View.OnClickListener listener) {
        this.positiveText = BelteVioApp.getInstance().getString(id);
        this.positiveListener = listener;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }


    public void setNegativeButton(int id, View.OnClickListener listener) {
        this.negativeText = BelteVioApp.getInstance().getString(id);
        this.negativeListener = listener;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }
}

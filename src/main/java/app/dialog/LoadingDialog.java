/*
 * Shows a translucent, title-less loading dialog with optional text, and records in loaded whether
 * its view has been created since the last pause; callers read or override that flag with
 * getLoaded and setLoaded.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.beltevio.wp.R;

/**
 * 自定义Loading对话框
 */

public class LoadingDialog extends DialogFragment {

    private String message;
    private boolean loaded = false;

    public static LoadingDialog newInstance() {
        LoadingDialog cf = new LoadingDialog();
        return cf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Inflated with a null parent, so root layout params from the XML are not applied; loaded
        // turns true only once the view exists.
        View view = inflater.inflate(R.layout.loading, null);
        TextView textView = (TextView)view.findViewById(R.id.loading_text);
        if(message != null) {
            textView.setText(message);
        }
        loaded = true;
        return view;
    }
    @Override
    public void onCreate(Bundle state){
        super.onCreate(state);
        int theme = android.R.style.Theme_Translucent;
         //style样式
        setStyle(STYLE_NO_TITLE, theme);
    }

    // 重置加载状态
    @Override
    public void onPause() {
        // Any pause, not only a dismissal, resets the flag, so getLoaded reports false until
        // onCreateView runs again.
        this.loaded = false;
        super.onPause();
    }

    public boolean getLoaded() {
        return this.loaded;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only the message is cleared; loaded keeps whatever onPause or setLoaded left.
        message = null;
        super.onDismiss(dialog);
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public void setMessage(int id) {
        // Fragment.getString needs an attached context, so call this only after attaching.
        this.message = getString(id);
    }
    public void setLoaded(boolean value) {
        this.loaded = value;
    }
}

/*
 * Full-screen overlay fragment showing a sound wave view, an elapsed-time label and a delete
 * button, which are exposed so a caller can update them. onCreateDialog sets up a dimmed window
 * with a transparent background. onStart stretches it to full screen and makes it non-focusable.
 * show() adds the fragment immediately, even after state has been saved. getDeleteButtonRect lets
 * the caller hit-test the delete button in screen coordinates while the fragment is visible.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beltevio.wp.R;
import com.beltevio.wp.view.SoundWaveView;

import java.util.Locale;

public class VoiceWaveDialogFragment extends DialogFragment {
    SoundWaveView soundWaveView;
    TextView timeText;
    TextView deleteButton;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With FLAG_NOT_FOCUSABLE, the window never takes key input focus, which stays with the
        // window behind it.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views found here stay null until this runs, so the setters below need onCreateView
        // to have completed.
        View root = inflater.inflate(R.layout.wp_live_voice_dialog, container, false);
        this.soundWaveView = (SoundWaveView) root.findViewById(R.id.sound_wave);
        this.timeText = (TextView) root.findViewById(R.id.time_text);
        this.deleteButton = (TextView) root.findViewById(R.id.delete_button);
        return root;
    }

    /**
     * Returns the button's visible area in screen coordinates, or null while the fragment is not
     * visible, so callers must handle null.
     */
    public Rect getDeleteButtonRect() {
        if (this.isVisible()) {
            Rect rect = new Rect();
            this.deleteButton.getGlobalVisibleRect(rect);
            return rect;
        } else {
            return null;
        }
    }

    public SoundWaveView getSoundWaveView() {
        return this.soundWaveView;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(1);
        // Darkens whatever lies behind the window at 0.8 dim strength.
        dialog.getWindow().setDimAmount(0.8F);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    /**
     * Splits seconds into whole minutes and the remainder, and shows minutes only when non-zero.
     * Seconds are not zero-padded: 125 gives 2'5'' and 45 gives 45''.
     */
    public void setTime(int time) {
        int minute = time / 60;
        time %= 60;
        if (minute != 0) {
            this.timeText.setText(String.format(Locale.getDefault(), "%d'%d''", minute, time));
        } else {
            this.timeText.setText(String.format(Locale.getDefault(), "%d''", time));
        }

    }

    public void setDeleteSelected(boolean selected) {
        this.deleteButton.setSelected(selected);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Commits synchronously and skips the state-saved check, so the fragment is added within
        // this call and does not throw after onSaveInstanceState. It is not placed on the back
        // stack.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitNowAllowingStateLoss();
    }
}

/*
 * Adds no behaviour of its own; every argument goes straight to the GuessOptionDialog constructor.
 */
package com.beltevio.wp.dialog;

import android.content.Context;

import com.beltevio.wp.model.LiveDetailGuessOptionModel;

/**
 * 网页里的竞猜下注，即 GuessOptionDialog
 */
public class GuessBetDialog extends GuessOptionDialog {

    public GuessBetDialog(Context context, LiveDetailGuessOptionModel model, OnDialogConfirmListener listener) {
        super(context, model, listener);
    }
}

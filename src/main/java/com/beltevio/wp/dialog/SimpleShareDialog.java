/*
 * Subclasses ShareDialog with the same behavior; both constructors pass the builder, and the theme
 * when given, to the parent.
 */
package com.beltevio.wp.dialog;

import androidx.annotation.StyleRes;

public class SimpleShareDialog extends ShareDialog {
    public SimpleShareDialog(ShareDialogBuilder builder) {
        super(builder);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    public SimpleShareDialog(ShareDialogBuilder builder, @StyleRes int theme) {
        super(builder, theme);
    }
}

/* Stand-in for PickerView's BasePickerView: shows the picker in a dialog with OK and cancel. */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public abstract class BasePickerView {
    protected final Context context;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    protected abstract View content();

    protected abstract void confirm(View clicked);

    public void show() {
        show(null);
    }

    /** show, handing the clicked view on to the listener */
    public void show(View clicked) {
        new AlertDialog.Builder(context).setView(content())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> confirm(clicked))
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}

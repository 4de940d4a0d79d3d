/* Stand-in for PickerView's OptionsPickerBuilder (shrunk setters): builds an OptionsPickerView. */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private OnOptionsSelectChangeListener changeListener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setOptionsSelectChangeListener */
    public OptionsPickerBuilder a(OnOptionsSelectChangeListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    /** setItemVisibleCount */
    public OptionsPickerBuilder f(int count) {
        return this;
    }

    /** setContentTextSize */
    public OptionsPickerBuilder d(int size) {
        return this;
    }

    /** build */
    public OptionsPickerView a() {
        return new OptionsPickerView(context, listener, changeListener);
    }
}

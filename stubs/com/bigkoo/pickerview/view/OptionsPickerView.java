/* Stand-in for PickerView's OptionsPickerView: picks one of a list of options with Android's NumberPicker. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final OnOptionsSelectChangeListener changeListener;
    private List<?> options = new ArrayList<>();
    private int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, OnOptionsSelectChangeListener changeListener) {
        super(context);
        this.listener = listener;
        this.changeListener = changeListener;
    }

    /**
     * Only one level of options is taken here; PickerView's setPicker also has overloads for two
     * and three linked levels.
     */
    public void setPicker(List<?> options) {
        this.options = options;
    }

    public void setSelectOptions(int option) {
        selected = option;
    }

    @Override
    protected View content() {
        // Android's NumberPicker replaces PickerView's wheel view.
        NumberPicker picker = new NumberPicker(context);
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(options.get(i));
        if (labels.length > 0) {
            picker.setDisplayedValues(labels);
            picker.setMaxValue(labels.length - 1);
        }
        picker.setValue(selected);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> {
            selected = newVal;
            if (changeListener != null) changeListener.onOptionsSelectChanged(newVal, 0, 0);
        });
        return picker;
    }

    @Override
    protected void confirm(View clicked) {
        if (!options.isEmpty()) listener.onOptionsSelect(selected, 0, 0, clicked);
    }
}

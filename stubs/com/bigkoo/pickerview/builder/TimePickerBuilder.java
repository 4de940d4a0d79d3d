/* Stand-in for PickerView's TimePickerBuilder (shrunk setters): builds a TimePickerView. */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};
    private Calendar date;
    private Calendar start;
    private Calendar end;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setType: year, month, day, hours, minutes, seconds shown */
    public TimePickerBuilder a(boolean[] type) {
        this.type = type;
        return this;
    }

    /** isCyclic */
    public TimePickerBuilder b(boolean cyclic) {
        return this;
    }

    /** setContentTextSize */
    public TimePickerBuilder d(int size) {
        return this;
    }

    /** setDate */
    public TimePickerBuilder a(Calendar date) {
        this.date = date;
        return this;
    }

    /** setRangDate */
    public TimePickerBuilder a(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    /** setDecorView: the picker shows in a dialog here */
    public TimePickerBuilder a(ViewGroup decorView) {
        return this;
    }

    /** build */
    public TimePickerView a() {
        return new TimePickerView(context, listener, type, date, start, end);
    }
}

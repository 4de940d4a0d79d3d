/* Stand-in for PickerView's OnTimeSelectListener (shrunk onTimeSelect = a). */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void a(Date date, View v);
}

/* Stand-in for PickerView's OnOptionsSelectListener (shrunk onOptionsSelect = a). */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void a(int options1, int options2, int options3, View v);
}

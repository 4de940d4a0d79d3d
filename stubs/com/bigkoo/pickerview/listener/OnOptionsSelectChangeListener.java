/* Stand-in for PickerView's OnOptionsSelectChangeListener (shrunk onOptionsSelectChanged = a). */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void a(int options1, int options2, int options3);
}

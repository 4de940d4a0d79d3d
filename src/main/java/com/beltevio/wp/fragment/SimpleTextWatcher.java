/*
 * Gives the before and on text-change callbacks empty bodies, so subclasses need only implement
 * afterTextChanged.
 */
package com.beltevio.wp.fragment;

import android.text.TextWatcher;

/**
 * 只关心输入完成后(afterTextChanged)的监听
 */
abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

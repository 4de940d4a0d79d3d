/*
 * Offers three gender options and reports the chosen one as a number to the hosting context, which
 * onAttach requires to implement OnGenderSetListener. Nothing is stored here: the secret option
 * sends 0, male sends 1 and female sends 2.
 */
package com.beltevio.wp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;

/**
 * 选择用户性别
 */

public class SetGenderFragment extends BaseFragment {
    private OnGenderSetListener listener;

    public static SetGenderFragment newInstance() {
        return new SetGenderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_gender, container, false);
        // Binding only wires the three click handlers, because this fragment has no view fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.fragment_set_gender_secret)
    void onSecretGenderClick() {
        if (listener != null) {
            // Once onDetach has cleared listener, clicks are dropped silently.
            listener.onGenderSelected(0);
        }
    }

    @OnClick(R.id.fragment_set_gender_male)
    void onMaleGenderClick() {
        if (listener != null) {
            listener.onGenderSelected(1);
        }
    }

    @OnClick(R.id.fragment_set_gender_female)
    void onFemaleGenderClick() {
        if (listener != null) {
            listener.onGenderSelected(2);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the null checks in the handlers ignore late clicks.
        this.listener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnGenderSetListener) {
            this.listener = (OnGenderSetListener) context;
        } else {
            // A host that lacks the interface fails at attach time.
            throw new RuntimeException(context.toString() + " must implement OnSetGenderListener");
        }
    }

    @Override
    protected boolean shouldHandleBack() {
        return true;
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {

    }

    /**
     * gender is always 0, 1 or 2, as sent by the three click handlers.
     */
    public interface OnGenderSetListener {
        void onGenderSelected(int gender);
    }
}

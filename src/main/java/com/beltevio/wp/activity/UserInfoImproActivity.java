/*
 * Shows one of two profile-completion fragments, picked by the string extra stored under
 * NO_INFO_KEY: NICK_TYPE opens the nickname fragment and GAME_TYPE opens the game-selection
 * fragment. onCreate reads the extra and hands the chosen fragment to showFragment, which puts it
 * in tag_container.
 */
package com.beltevio.wp.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.fragment.LoginRegisterSelectGameFragment;
import com.beltevio.wp.fragment.UserInfoImproSetNickFragment;

public class UserInfoImproActivity extends BaseActivity {


    /**
     * Read from the intent in onCreate. Only exact, case-sensitive matches of NICK_TYPE or
     * GAME_TYPE show a fragment; any other value leaves the container empty.
     */
    String infoType;
    public static final String NICK_TYPE = "nick";
    public static final String GAME_TYPE = "game";
    public static final String NO_INFO_KEY = "noInfo"; //根据不同的键值拿到去哪个fragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_impro_activity);
        Intent i = getIntent();
        infoType = i.getStringExtra(NO_INFO_KEY);
        if (infoType.equals(NICK_TYPE)) {
            showFragment(UserInfoImproSetNickFragment.newInstance());
        } else if (infoType.equals(GAME_TYPE)){
            showFragment(LoginRegisterSelectGameFragment.newInstance());
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initPage() {

    }

    /**
     * Any fragment already in tag_container is detached rather than removed, so it stays in the
     * fragment manager while the new one is added on top. The new one is tagged with its
     * toString(). The transaction runs when the manager executes it after commit, not inside this
     * call.
     */
    public void showFragment(BaseFragment baseFragment) {
        //新建一个对象
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Fragment f = fragmentManager.findFragmentById(R.id.tag_container);
        if (f != null) {
            fragmentTransaction.detach(f);
        }


        fragmentTransaction.add(R.id.tag_container, baseFragment, baseFragment.toString());
        fragmentTransaction.attach(baseFragment);
        fragmentTransaction.commit();
    }

}

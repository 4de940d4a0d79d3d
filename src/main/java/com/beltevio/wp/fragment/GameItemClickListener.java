/*
 * Each list row gets its own listener tied to one GameBean; a tap saves that game's name through
 * GameUtil and then finishes the hosting activity.
 */
package com.beltevio.wp.fragment;

import android.view.View;

import com.beltevio.wp.tools.GameBean;
import com.beltevio.wp.tools.GameUtil;

/**
 * 选中游戏：保存为当前游戏并关闭页面
 */
class GameItemClickListener implements View.OnClickListener {

    private final LoginRegisterSelectGameFragment fragment;
    private final GameBean game;

    GameItemClickListener(LoginRegisterSelectGameFragment fragment, GameBean game) {
        this.fragment = fragment;
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        GameUtil.getInstance(fragment.getActivity()).setGameType(game.getGameName());
        fragment.getActivity().finish();
    }
}

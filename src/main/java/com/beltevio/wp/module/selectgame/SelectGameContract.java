/*
 * Declares the screen's two sides: View2 receives loaded games and takes its presenter through
 * accept, while Presenter starts, loads, saves the selection and detaches.
 */
package com.beltevio.wp.module.selectgame;

import com.beltevio.wp.model.GameBean;
import com.beltevio.wp.module.Consumer;
import com.beltevio.wp.module.Startable;

import java.util.List;

public interface SelectGameContract {
    interface View2 extends Consumer<Presenter>{
        void onGamesLoaded(List<GameBean> games);
    }
    interface Presenter extends Startable{

        void saveSelection(List<GameBean> selectedGames,List<GameBean> unselectedGames,String referer);

        void loadGames();

        void detach();

        void onResume();
    }
}

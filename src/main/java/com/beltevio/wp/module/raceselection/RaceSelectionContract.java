/*
 * Pairs the event-selection presenter, which loads, restores and saves the selection, with the
 * view that shows the resulting event model and receives its presenter through accept.
 */
package com.beltevio.wp.module.raceselection;

import com.beltevio.wp.model.RaceSelectModel;
import com.beltevio.wp.module.Consumer;
import com.beltevio.wp.module.Startable;

public interface RaceSelectionContract {
    interface RaceSelectionContractPresenter extends Startable {
        void loadEvents();

        void detachView();

        void saveSelectedEids(String eids);
        void saveEventList(String eventsList);

    }

    interface RaceSelectionContractView extends Consumer<RaceSelectionContractPresenter> {
        void showEvents(RaceSelectModel eventConditionList);
    }

}

/*
 * Event tagged by its inherited string value that carries one nested details bean from the
 * all-groups model. The bean stays null until setDetails is called.
 */
package com.beltevio.wp.event;

import com.beltevio.wp.model.BBSAllGroupsModel;

public class DetailsEvent extends BaseEvent {
    private BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX.DetailsBean details;

    public void setDetails(BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX.DetailsBean details) {
        this.details = details;
    }

    public BBSAllGroupsModel.DataBean.GroupsBean.DetailsBeanX.DetailsBean getDetails() {
        return details;
    }

    public DetailsEvent(String value) {
        super(value);
    }
}

/*
 * Callbacks for selecting and deselecting a hot tag entry, each given that entry.
 */
package com.beltevio.wp.module.lablesearch;

import com.beltevio.wp.model.HotLableModel;

public interface TagSelectListener {
    /**
     * Callback when select tag
     */
    void onTagSelected(HotLableModel.DataBean.ChilTagBean.ListBean t);

    void onTagDeselected(HotLableModel.DataBean.ChilTagBean.ListBean t);

}

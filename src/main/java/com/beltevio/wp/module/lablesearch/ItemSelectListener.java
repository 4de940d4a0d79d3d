package com.beltevio.wp.module.lablesearch;

interface ItemSelectListener {

    /**
     * Callback when select an item.
     */
    void onItemSelected(int position);
}

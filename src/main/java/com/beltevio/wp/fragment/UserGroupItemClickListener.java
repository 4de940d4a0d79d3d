/*
 * Turns a tap on a group into a join request: it puts the tapped item's group id and the operation
 * type into a fresh parameter map and sends them through the add/exit group API, with the
 * fragment's joinExitCallback receiving the result.
 */
package com.beltevio.wp.fragment;

import com.beltevio.wp.adapter.UserGroupAdapter;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.model.UserGroupModel;

import java.util.HashMap;

/**
 * 点小组即加入(optype 1)，结果交给 joinExitCallback
 */
class UserGroupItemClickListener implements UserGroupAdapter.OnGroupClickListener {

    private final UserGroupFragment fragment;

    UserGroupItemClickListener(UserGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupClick(UserGroupModel.AddGroupItem item) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupid", item.getGroupid());
        params.put("optype", 1);
        ApiFactory.getInstance().getBBSAddExitGroupApi(false, false).request(params, fragment.joinExitCallback);
    }
}

package com.beltevio.wp.activity;

import com.beltevio.wp.model.BaseModel;

/**
 * A BaseModel built from a response string that also holds the given ChangeGameCallback.
 */
class UserSettingChangeGameActivity$4$1$1
  extends BaseModel
{
  final ChangeGameCallback callback;

  UserSettingChangeGameActivity$4$1$1(ChangeGameCallback callback, String response)
  {
    super(response);
    this.callback = callback;
  }
}

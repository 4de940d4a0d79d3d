/*
 * Wraps a raw response string as a BaseModel and keeps the ChangeGameCallback it was built for.
 */
package com.beltevio.wp.activity;

import com.beltevio.wp.model.BaseModel;

class ChangeGameModel
  extends BaseModel
{
  final ChangeGameCallback callback;

  ChangeGameModel(ChangeGameCallback callback, String response)
  {
    super(response);
    this.callback = callback;
  }
}

package com.velderen.mvp.model.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.edu.viewlibrary.utils.EduLog;

import java.util.List;

/**
 * routes engine broadcasts into the model. It is registered in registerReceivers for exactly the
 * four actions handled here.
 */
class ClassRoomModelImpl$4 extends BroadcastReceiver
{
  final ClassRoomModelImpl model;

  ClassRoomModelImpl$4(ClassRoomModelImpl model)
  {
    this.model = model;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // -1 when the intent carries no result.
    int result = intent.getIntExtra("result", -1);
    EduLog.d("class_room_model", "class_room_model action:" + action + ",result:" + result);
    if ("anyv.broadcast.action.front_login".equals(action))
    {
      // front_login reports 0 for success. It is mapped to 1 or 2, the logged-in and failed codes
      // onMcuLoginListener checks.
      this.model.onMcuLoginListener(action, result == 0 ? 1 : 2);
    }
    else if (action.equals("anyv.broadcast.action.front_state"))
    {
      this.model.onMcuLoginListener(action, result);
    }
    else if (action.equals("anyv.broadcast.action.room_login"))
    {
      this.model.notifyRoomResult(result);
    }
    else if (action.equals("anyv.broadcast.action.room_list"))
    {
      // stored so selectRoom can index it by position.
      this.model.roomInfos = (List) intent.getSerializableExtra("room_list");
      this.model.handler.sendMessage(1537, this.model.roomInfos);
    }
  }
}

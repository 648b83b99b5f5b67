package com.velderen.mvp.model.impl;

import com.velderen.beans.RoomLiveBean;
import com.velderen.http.HttpGsonParse;

import java.util.List;

/**
 * parser for the live list, read from the key the callback passes in.
 */
class ClassRoomModelImpl$3$1 extends HttpGsonParse<List<RoomLiveBean>>
{
  ClassRoomModelImpl$3$1(ClassRoomModelImpl$3 callback, String key)
  {
    super(key);
  }
}

package com.velderen.mvp.model.impl;

import com.velderen.beans.RoomLiveUrlBean;
import com.velderen.http.HttpGsonParse;

import java.util.List;

/**
 * parser for the live URL list, read from the key the callback passes in.
 */
class ClassRoomModelImpl$1$1 extends HttpGsonParse<List<RoomLiveUrlBean>>
{
  ClassRoomModelImpl$1$1(ClassRoomModelImpl$1 callback, String key)
  {
    super(key);
  }
}

package com.velderen.mvp.model.impl;

import com.velderen.beans.RecordBean;
import com.velderen.http.HttpGsonParse;

import java.util.List;

/**
 * parser for the record list, read from the key the callback passes in.
 */
class ClassRoomModelImpl$2$1 extends HttpGsonParse<List<RecordBean>>
{
  ClassRoomModelImpl$2$1(ClassRoomModelImpl$2 callback, String key)
  {
    super(key);
  }
}

package com.velderen.mvp.model.impl;

import com.velderen.beans.RecordBean;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;

import java.util.List;

/**
 * record callback; only the first record in the response is passed on, with 2320.
 */
class ClassRoomModelImpl$2 extends HttpCallback<List<RecordBean>>
{
  final ClassRoomModelImpl model;

  ClassRoomModelImpl$2(ClassRoomModelImpl model)
  {
    this.model = model;
  }

  @Override
  public HttpGsonParse createParser()
  {
    // records are read from the "records" key.
    return new ClassRoomModelImpl$2$1(this, "records");
  }

  @Override
  public void onResponse(HttpResponse<List<RecordBean>> reponse)
  {
    // the handler is cleared on release, and the server may return no records
    if ((this.model.handler != null) && (reponse != null) && (reponse.getData() != null) && !reponse.getData().isEmpty())
      this.model.handler.sendMessage(2320, reponse.getData().get(0));
  }
}

package com.velderen.mvp.model.impl;

import com.velderen.beans.RoomLiveUrlBean;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;

import java.util.List;

/**
 * callback for getLiveUrls, carrying the list position it was created for.
 */
class ClassRoomModelImpl$1 extends HttpCallback<List<RoomLiveUrlBean>>
{
  final ClassRoomModelImpl model;
  final int position;

  ClassRoomModelImpl$1(ClassRoomModelImpl model, int position)
  {
    this.model = model;
    this.position = position;
  }

  @Override
  public HttpGsonParse<List<RoomLiveUrlBean>> createParser()
  {
    return new ClassRoomModelImpl$1$1(this, "liveUrlList");
  }

  @Override
  public void onResponse(HttpResponse<List<RoomLiveUrlBean>> reponse)
  {
    // the position goes in the first int argument so the receiver knows which live item the URLs
    // belong to.
    if (this.model.handler != null)
      this.model.handler.sendMessage(1541, reponse.getData(), this.position, 0);
  }
}

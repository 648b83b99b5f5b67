package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.RoomLiveBean;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;

import java.util.List;

class ClassRoomModelImpl$3 extends HttpCallback<List<RoomLiveBean>>
{
  final ClassRoomModelImpl model;
  final CommListPresenter.RefreshMode mode;

  ClassRoomModelImpl$3(ClassRoomModelImpl model, CommListPresenter.RefreshMode mode)
  {
    this.model = model;
    this.mode = mode;
  }

  @Override
  public HttpGsonParse<List<RoomLiveBean>> createParser()
  {
    return new ClassRoomModelImpl$3$1(this, "liveList");
  }

  @Override
  public void onResponse(HttpResponse<List<RoomLiveBean>> reponse)
  {
    // after release the handler is null, so late responses leave liveList unchanged.
    if (this.model.handler != null)
    {
      // MORE appends a page to the existing list. Otherwise, or with nothing loaded yet, the
      // response replaces it. The full list is then sent with 1536.
      if ((this.mode == CommListPresenter.RefreshMode.MORE) && (this.model.liveList != null))
      {
        if (reponse.getData() != null)
          this.model.liveList.addAll(reponse.getData());
      }
      else
        this.model.liveList = reponse.getData();
      this.model.handler.sendMessage(1536, this.model.liveList);
    }
  }
}

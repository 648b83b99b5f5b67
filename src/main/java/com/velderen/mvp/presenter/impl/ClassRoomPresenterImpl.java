/*
 * Handles entering class rooms. The handler installed in onCreate sends room lists, addresses,
 * live URL lists and room-entry results to the view, and loginRoom starts entry for a list
 * position. Live rooms fetch their URLs by position and other rooms go through selectRoom; the
 * view's room type then decides whether an entry result is checked by validateLiveRoom or
 * valiedateInterRoom. cancelLoading calls enterRoomMode, reversing the exitRoomMode that loginRoom
 * calls first.
 */
package com.velderen.mvp.presenter.impl;

import com.ralberex.utils.ErrorString;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.R;
import com.velderen.beans.RecordBean;
import com.velderen.beans.RoomLiveBean;
import com.velderen.beans.VideoSrcEntity;
import com.velderen.mvp.model.impl.ClassRoomModelImpl;
import com.velderen.mvp.presenter.ClassRoomPresenter;
import com.velderen.mvp.views.ClassRoomView;

import java.util.List;

@MvpClass(mvpClass = ClassRoomModelImpl.class)
public class ClassRoomPresenterImpl extends ClassRoomPresenter {
    /**
     * Holds the RecordBean from the latest 2320 message, replacing any earlier one.
     */
    RecordBean mRecordBean;


    /**
     * Records the position last passed to loginRoom.
     */
    private int index;

    @Override
    public boolean onCreate(final ClassRoomView view) {
        if (!super.onCreate(view)) {
            return false;
        }
        this.basicModel.init();
        this.basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int type, BasicHandler.ModelMessage msg) {
                if (type == 2320) {
                    ClassRoomPresenterImpl.this.mRecordBean = (RecordBean) msg.obj;
                    ((ClassRoomView) ClassRoomPresenterImpl.this.basicView).resultAddress((RecordBean) msg.obj);
                } else if (type == 1537) {
                    ((ClassRoomView) ClassRoomPresenterImpl.this.basicView).setRoomList((List) msg.obj);
                } else if (type == 70) {
                    // This early return also skips the refreshComplete call at the end of the
                    // handler for this message.
                    if (view == null || basicModel == null) {
                        return;
                    }
                    view.hideLoading();
                    // room type 5 is a live room
                    if (view.getRoomType() == 5) {
                        validateLiveRoom((List<VideoSrcEntity>) msg.obj);
                    } else {
                        valiedateInterRoom((Integer) msg.obj);
                    }
                } else if (type == 1536) {
                    ((ClassRoomView) ClassRoomPresenterImpl.this.basicView).setData((List) msg.obj);
                } else if (type == 1541) {
                    view.hideLoading();
                    // argu1 must be a valid index into the model's live list; it picks the room
                    // whose URL list arrives in obj.
                    RoomLiveBean bean = (RoomLiveBean) ((ClassRoomModelImpl) ClassRoomPresenterImpl.this.basicModel).getLiveList().get(msg.argu1);
                    view.roomLiveUrlListResult(bean, (List) msg.obj);
                }
                ((ClassRoomView) ClassRoomPresenterImpl.this.basicView).refreshComplete();
            }
        });
        return true;
    }

    @Override
    public void loginRoom(int positon) {
        if (basicView != null && basicModel != null) {
            this.index = positon;
            // Room mode is left before any entry attempt, whatever the room type.
            basicModel.exitRoomMode();
            if (basicView.getRoomType() == 5) {
                basicView.showLoading();
                basicModel.getLiveUrls(positon);
            } else if (!basicModel.selectRoom(positon)) {
                basicView.enterRoomFailed(R.string.toast_load_class_date_error);
            } else {
                basicView.showLoading();
            }
        }
    }


    @Override
    public void cancelLoading() {
        if (this.basicModel != null) {
            this.basicModel.enterRoomMode();
        }
    }


    final void validateLiveRoom(List<VideoSrcEntity> list) {
        // A null or empty URL list fails entry with the room-full message; a non-empty list does
        // nothing here.
        if (list == null || list.size() == 0) {
            this.basicView.enterRoomFailed(R.string.enter_room_failed_for_full);
        }
    }


    final void valiedateInterRoom(int errorCode) {
        // For example, 0 enters the room, 8458 shows its fixed string resource, and any other
        // code, such as 1, is turned into text by ErrorString.
        if (errorCode == 0) {
            this.basicView.enterInterClassRoom();
        } else if (errorCode == 8458) {
            this.basicView.enterRoomFailed(R.string.enter_room_failed_for_parent_scale);
        } else {
            this.basicView.enterRoomFailed(ErrorString.getErrorString(errorCode));
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void fronLogin(String url) {
        this.basicModel.loginFrontServer(url);
    }
}

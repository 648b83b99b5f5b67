/*
 * Relays a ChatView's message actions to the model and routes the model's numbered replies back to
 * the view. Requests are forwarded only while basicModel is set; release releases and clears it,
 * after which they are skipped, while setReceiveType uses the model without a check. onCreate must
 * succeed first, because it initialises the model and installs the handler.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.MessageBean;
import com.velderen.mvp.model.impl.MsgGroupModelImpl;
import com.velderen.mvp.presenter.MsgGroupPresenter;
import com.velderen.mvp.views.ChatView;

import java.util.List;

@MvpClass(mvpClass = MsgGroupModelImpl.class)
public class MsgGroupPresenterImpl extends MsgGroupPresenter {

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void findDetailMessage(MessageBean bean) {
        if (basicModel != null) {
            // Nothing is returned here; any result reaches the ChatView only through the handler
            // installed in onCreate.
            basicModel.markRead(bean);
        }
    }

    @Override
    public void getMessageListByUserId(int messageType, String userId) {
        if (basicModel != null) {
            basicModel.loadMessages(messageType, userId);
        }
    }

    @Override
    public void removeMessageByMsgID(int msgLtype, long msgID) {
        if (basicModel != null) {
            basicModel.removeMessage(msgLtype, msgID);
        }
    }

    @Override
    public boolean onCreate(ChatView chatView) {
        boolean isInit = super.onCreate(chatView);
        if (isInit) {
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msg_what, BasicHandler.ModelMessage msg) {
                    ChatView view = chatView;
                    if (view != null) {
                        // Code 1 carries a List<MessageBean>, 3 passes argu1 alone, 4 passes a
                        // Boolean plus argu1, 5 a single MessageBean, and 6 carries no data and
                        // only refreshes the main UI. Other codes are dropped.
                        if (msg_what == 1) {
                            List<MessageBean> beanList = (List<MessageBean>) msg.obj;
                            view.setMessageList(beanList);
                        } else if (msg_what == 3) {
                            view.receiptMessageResult(msg.argu1);
                        } else if (msg_what == 4) {
                            Boolean isAll = (Boolean) msg.obj;
                            view.removeMessageResult(isAll, msg.argu1);
                        } else if (msg_what == 5) {
                            MessageBean detailMessage = (MessageBean) msg.obj;
                            view.detailMessage(detailMessage);
                        } else if (msg_what == 6) {
                            view.refreshMainUI();
                        }

                    }
                }
            });
        }
        return isInit;
    }

    @Override
    public void setReceiveType(int type) {
        // Needs a model, so it must come after a successful onCreate and before release.
        this.basicModel.setMessageType(type);
    }

    @Override
    public void release() {
        if(basicModel!=null){
            basicModel.release();
        }
        // Cleared after release so that the guarded requests stop reaching the model.
        basicModel=null;
    }
}

/*
 * Drives a MessageView's contact list: initCreate asks the model to load contacts, and the handler
 * installed in onCreate pushes each List<ContactBean> the model sends into the view. Edits to
 * recent contacts and messages go to the model, and removeLatelyContact and addMessage also ask
 * the view to redraw. onResume redraws the view, and onDestroy releases and clears the model,
 * after which the guarded request methods skip the model.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.ContactBean;
import com.velderen.beans.MessageBean;
import com.velderen.mvp.model.impl.MessageModelImpl;
import com.velderen.mvp.presenter.MessagePresenter;
import com.velderen.mvp.views.MessageView;

import java.util.List;

@MvpClass(mvpClass = MessageModelImpl.class)
public class MessagePresenterImpl extends MessagePresenter {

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
        if (basicModel != null) {
            basicModel.release();
        }

        // Cleared so that the null checks in the request methods skip the model from now on.
        this.basicModel = null;
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        // Redraws on each resume, and does nothing if the base class holds no view.
        if (basicView != null) {
            basicView.refreshUserInterface();
        }
    }

    @Override
    public boolean onCreate(MessageView messageView) {
        boolean isInit = super.onCreate(messageView);
        if (isInit) {
            // The handler is set only after init. Codes 1, 6 and 8 all replace the view's contact
            // list, and only 6 also redraws the interface.
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msg_what, BasicHandler.ModelMessage msg) {
                    // The handler reads the view passed to onCreate, captured by this anonymous
                    // class, rather than basicView.
                    MessageView view = messageView;
                    if (view != null) {
                        if (msg_what == 1) {
                            List<ContactBean> contactlist = (List<ContactBean>) msg.obj;
                            view.setContactlist(contactlist);
                        } else if (msg_what == 6) {
                            List<ContactBean> list = (List<ContactBean>) msg.obj;
                            view.setContactlist(list);
                            view.refreshUserInterface();
                        } else if (msg_what == 8) {
                            List<ContactBean> list = (List<ContactBean>) msg.obj;
                            view.setContactlist(list);
                        }
                    }
                }
            });
        }
        return isInit;
    }

    @Override
    public void initCreate() {
        // No null check, so this must run after a successful onCreate and before onDestroy clears
        // basicModel.
        basicModel.loadContacts();
    }

    @Override
    public void removeLatelyContact(ContactBean contactBean) {
        if (basicModel != null) {
            basicModel.removeLatelyContact(contactBean);
        }
        // The redraw happens whether or not a model was present.
        basicView.refreshUserInterface();
    }

    @Override
    public void addMessage(MessageBean messageBean) {
        if (basicModel != null) {
            basicModel.addMessage(messageBean);
        }
        basicView.refreshUserInterface();
    }

    @Override
    public void deleteMessage() {
        if (basicModel != null) {
            basicModel.deleteMessage();
        }
    }

    @Override
    public void updateMessage(MessageBean messageBean) {
        if (basicModel != null) {
            basicModel.updateMessage(messageBean);
        }
    }

}

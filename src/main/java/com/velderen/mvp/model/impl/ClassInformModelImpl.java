/*
 * Loads the message list for the signed-in user and keeps it as a paged list. init takes the
 * shared CallServer and the user, whose id and type reqData sends along with the request params.
 * Each response passes through MessageListCallback, which sorts the new page and then either
 * appends it for a MORE refresh or replaces the list. The callback then hands the whole list to
 * the handler as message 2306. release clears the handler, so later responses still update the
 * list but notify no one.
 */
package com.velderen.mvp.model.impl;

import com.edu.viewlibrary.basic.BasicBean;
import com.edu.viewlibrary.basic.comm.EduReqParam;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.PublishMessageBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.http.HttpCallback;
import com.velderen.http.HttpGsonParse;
import com.velderen.http.HttpResponse;
import com.velderen.mvp.model.ClassInformModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.Collections;
import java.util.List;

public class ClassInformModelImpl implements ClassInformModel {
    private UserBean user;
    List<PublishMessageBean> messages;
    private CallServer callServer;

    ModelHandler handler;

    @Override
    public void cancelReqData() {

    }

    @Override
    public int getCount() {
        return messages ==null? 0:messages.size();
    }

    public PublishMessageBean getMessageAt(int position) {
        // Throws if no list has loaded yet or the position is outside 0..getCount()-1.
        return messages.get(position);
    }

    @Override
    public List<PublishMessageBean> getData() {
        return messages;
    }

    @Override
    public BasicBean getItem(int position) {
        return getMessageAt(position);
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        user = AccountManager.getInstance().getUser();
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        return true;
    }

    @Override
    public boolean removeItem(int index) {
        return false;
    }

    @Override
    public void reqData(final CommListPresenter.RefreshMode mode,EduReqParam bean) {
        callServer.reqMessageList(user.getUserId(),user.getUserType(),bean.getReqParams(),new MessageListCallback(this, mode));
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    class MessageListCallback extends HttpCallback<List<PublishMessageBean>> {
        final ClassInformModelImpl model;
        /**
         * Holds the mode of the request this callback belongs to, captured at reqData time so the
         * response knows whether to append or replace.
         */
        final CommListPresenter.RefreshMode mode;

        MessageListCallback(ClassInformModelImpl model, CommListPresenter.RefreshMode mode) {
            this.model = model;
            this.mode = mode;
        }

        @Override
        public HttpGsonParse<List<PublishMessageBean>> createParser() {
            return new MessageListParser(this, "messageList");
        }

        @Override
        public void onResponse(HttpResponse<List<PublishMessageBean>> reponse){
            List newList = reponse.getData();
            // Collections.sort needs the elements to be Comparable. Only the new page is sorted,
            // so after appends the full list is ordered page by page, not as a whole.
            if (newList != null)
                Collections.sort(newList);
            // For example, with 10 messages stored a MORE page of 5 grows the list to 15, and a
            // MORE page with no data leaves it unchanged. Any other mode, or no stored list yet,
            // replaces the list, even with null.
            if ((this.mode == CommListPresenter.RefreshMode.MORE) && (this.model.messages != null)) {
                if (reponse.getData() != null)
                    this.model.messages.addAll(newList);
            } else {
                this.model.messages = newList;
            }

            if (this.model.handler != null)
                this.model.handler.sendMessage(2306, this.model.messages);

        }
    }

    static class MessageListParser extends HttpGsonParse<List<PublishMessageBean>> {
        MessageListParser(MessageListCallback callback, String key) {
            super(key);
        }
    }
}

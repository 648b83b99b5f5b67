/*
 * Saves a publish record into a local content provider table. It then tells the handler whether
 * the insert produced a positive row id. init supplies the application context used to reach the
 * content resolver. savePublish uses both that context and the handler directly, so init and
 * setHandler must run first.
 */
package com.velderen.mvp.model.impl;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.MainApp;
import com.velderen.beans.PublishInfoEntity;
import com.velderen.mvp.model.SourcePublishModel;
import com.velderen.provider.sqlite.TableInfo;

/**
 * Description: 资源发布Model实现类
 */
public class SourcePublishModelImpl implements SourcePublishModel {

    private ModelHandler handler;

    private Context context;

    public SourcePublishModelImpl() {
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean init() {
        context = MainApp.getInstance();
        return true;
    }

    @Override
    public boolean release() {
        this.handler = null;
        return true;
    }

    public void savePublish(PublishInfoEntity publishInfo) {
        // Each entity value goes into one column; the subject type is stored under
        // pub_content_type.
        ContentValues values = new ContentValues();
        values.put("pub_adjunct_uri", publishInfo.getAdjunctUri());
        values.put("pub_adjunct_url", publishInfo.getAdjunctUrl());
        values.put("pub_author", publishInfo.getAuthor());
        values.put("pub_date", publishInfo.getDate());
        values.put("pub_detail", publishInfo.getDetail());
        values.put("pub_platform", publishInfo.getPlatform());
        values.put("pub_content_type", publishInfo.getSubjectType());
        values.put("pub_type", publishInfo.getType());
        values.put("pub_title", publishInfo.getTitle());
        // insert returns the Uri of the new row, and that Uri ends with the row id.
        Uri uri = context.getContentResolver().insert(TableInfo.PublishTableData.contentUri, values);
        // parseId reads that trailing id. A positive id sends 49 and anything else sends 50, with
        // no payload either way.
        if(ContentUris.parseId(uri) > 0) {
            handler.sendMessage(49, null);
        } else {
            handler.sendMessage(50, null);
        }
    }
}

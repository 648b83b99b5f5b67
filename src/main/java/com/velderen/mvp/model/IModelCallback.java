package com.velderen.mvp.model;

/**
 * Result callback of a model: the message code, its object and an int argument.
 */
public interface IModelCallback {

    void onCallback(int what, String obj, int argu);
}

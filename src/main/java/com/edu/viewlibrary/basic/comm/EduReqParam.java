package com.edu.viewlibrary.basic.comm;

import java.util.HashMap;

/**
 * Request parameters of a list screen: the entries sent with the request and a request type that
 * tells the model which call to make.
 */
public class EduReqParam
{
    private final HashMap<String, Object> reqParams = new HashMap<String, Object>();
    private int reqType;

    public HashMap<String, Object> getReqParams()
    {
        return reqParams;
    }

    public int getReqType()
    {
        return reqType;
    }

    public void setReqType(int reqType)
    {
        this.reqType = reqType;
    }

    public void put(String key, int value)
    {
        reqParams.put(key, value);
    }

    public void put(String key, String value)
    {
        reqParams.put(key, value);
    }
}

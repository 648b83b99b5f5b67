/*
 * Wraps one JSONObject so callers can add string and int entries without handling JSONException;
 * toString gives the JSON text of everything put so far.
 */
package com.edu.viewlibrary.basic.comm;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameters sent as one JSON object.
 */
public class JSONParams
{
    private final JSONObject params = new JSONObject();

    public JSONObject getJSONObject()
    {
        return params;
    }

    public void put(String key, String value)
    {
        try
        {
            params.put(key, value);
        } catch (JSONException e)
        {
            // The checked exception becomes an unchecked IllegalArgumentException, so callers of
            // put need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    public void put(String key, int value)
    {
        try
        {
            params.put(key, value);
        } catch (JSONException e)
        {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString()
    {
        return params.toString();
    }
}

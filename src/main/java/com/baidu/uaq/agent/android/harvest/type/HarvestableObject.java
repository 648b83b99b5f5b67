package com.baidu.uaq.agent.android.harvest.type;

import org.json.JSONObject;

/**
 * Something the agent collects and sends as JSON.
 */
public abstract class HarvestableObject {
    public abstract JSONObject toJson();
}

package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat share SDK (com.tencent.mm.sdk, not served): sending a message to WeChat.
 */
public class SendMessageToWX {

    /**
     * A share request; scene 0 is a chat, 1 the moments.
     */
    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}

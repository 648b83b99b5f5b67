package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat share SDK's SendMessageToWX.Req (com.tencent.mm.sdk, not served; the
 * first-commit code names it by its binary name): a share request, scene 0 chat, 1 moments.
 */
public class SendMessageToWX$Req {
    public String transaction;
    public WXMediaMessage message;
    public int scene;
}

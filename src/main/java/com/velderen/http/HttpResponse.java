/*
 * Mutable holder for one server reply, filled through its setters; HttpCallback gets it from
 * HttpGsonParse, either parsed from the body or built for an error.
 */
package com.velderen.http;

//服务端返回的 {code, msg, data}，code 为 0 表示成功
public class HttpResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

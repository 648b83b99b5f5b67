package com.edu.net.okgo.cache;

/**
 * 缓存模式
 */
public enum CacheMode {
    /** 不使用缓存，每次都请求网络 */
    NO_CACHE
}

/*
 * Carries only a message; because it is an IOException, handlers of IOException also catch it.
 */
package com.edu.net.okgo.exception;

import java.io.IOException;

/**
 * 传输进度异常（如断点位置与文件不符）
 */
public class ProgressException extends IOException {
    public ProgressException(String message) {
        super(message);
    }
}

package com.edu.viewlibrary;

import com.edu.viewlibrary.basic.BasicApplication;

/** The library's tests run on this application instead of the app's MainApp. */
public class LibTestApp extends BasicApplication {
    public boolean configured;

    @Override
    public void initConfig() {
        configured = true;
    }

    @Override
    public void releaseApp() {
        configured = false;
    }
}

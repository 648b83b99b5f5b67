package com.edu.viewlibrary;

import com.edu.viewlibrary.basic.BasicApplication;

/** The library's tests run on this application instead of the app's MainApp, which needs the engine. */
public class LibTestApp extends BasicApplication {
    @Override
    public void initConfig() {
        // nothing to set up for the library alone
    }

    @Override
    public void releaseApp() {
        // nothing to release
    }
}

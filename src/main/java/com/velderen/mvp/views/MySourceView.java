package com.velderen.mvp.views;

/**
 * Host screen of the local and cloud resource lists.
 */
public interface MySourceView {
}

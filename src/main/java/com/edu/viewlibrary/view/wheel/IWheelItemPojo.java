package com.edu.viewlibrary.view.wheel;

/**
 * Marks a bean that a wheel dialog can list; the dialog's converter gives its text.
 */
public interface IWheelItemPojo {
}

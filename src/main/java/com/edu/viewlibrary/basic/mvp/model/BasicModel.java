package com.edu.viewlibrary.basic.mvp.model;

import com.edu.viewlibrary.basic.mvp.ModelHandler;

/**
 * A model answers its presenter through the handler set here.
 */
public abstract interface BasicModel {
	public abstract boolean init();

	public abstract boolean release();

	public abstract void setHandler(ModelHandler handler);
}

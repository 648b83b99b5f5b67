/*
 * Base presenter that keeps its view and builds its model by reflection from the MvpClass
 * annotation on the concrete subclass; the remaining lifecycle hooks are left to subclasses.
 */
package com.edu.viewlibrary.basic.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.edu.viewlibrary.basic.mvp.model.BasicModel;
import com.edu.viewlibrary.basic.mvp.view.BasicView;

public abstract class BasicPresenter<M extends BasicModel, V extends BasicView> {
	public M basicModel;
	public V basicView;

	public boolean onCreate(V view) {
		boolean result = true;
		try {
			// The view is stored before the model is built, so it stays set even when onCreate
			// returns false.
			this.basicView = view;
			MvpClass annotation = (MvpClass) getClass().getAnnotation(
					MvpClass.class);
			// The annotated class needs an accessible no-argument constructor; instantiation or
			// access failure makes onCreate return false.
			basicModel = (M) annotation.mvpClass().newInstance();
		} catch (InstantiationException e) {
			result = false;
		} catch (IllegalAccessException e) {
			result = false;
		} catch (ClassCastException e) {
			result = false;
		}
		return result;
	}

	public abstract void onDestroy();

	public abstract void onStart();

	public abstract void onResume();

	public abstract void onStop();

	public abstract void onPause();

	public void onRestart() {
	}
}

/*
 * Contract for delivering an integer flag with a payload and two int arguments to a handler, plus
 * a parameter getter and a completion check.
 */
package com.edu.viewlibrary.basic.mvp;

public abstract interface BasicHandler<T> {
	public abstract void sendMessage(int flag, ModelMessage<T> msg);

	public abstract void sendMessage(int flag, T obj);

	public abstract void sendMessage(int flag, T obj, int argu1, int argu2);

	public abstract Object getParam();

	public abstract boolean isComplete();

	public final class ModelMessage<T> {
		public T obj;
		public int argu1 = 0;
		public int argu2 = 0;
	}
}

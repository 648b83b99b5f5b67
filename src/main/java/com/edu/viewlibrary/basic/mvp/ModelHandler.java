/*
 * Funnels both convenience sendMessage overloads into one ModelMessage and hands it to the
 * subclass's handlerMessage on the calling thread, with no queue in between; getParam gives null
 * and isComplete gives true unless overridden.
 */
package com.edu.viewlibrary.basic.mvp;

public abstract class ModelHandler<T> implements BasicHandler<T> {
	@Override
	public void sendMessage(int flag, ModelMessage<T> msg) {
		handlerMessage(flag, msg);
	}

	@Override
	public void sendMessage(int flag, T obj) {
		// The two int arguments default to 0, the same as ModelMessage's field defaults.
		sendMessage(flag, obj, 0, 0);
	}

	@Override
	public void sendMessage(int flag, T obj, int argu1, int argu2) {
		ModelMessage<T> message = new ModelMessage<T>();
		message.obj = obj;
		message.argu1 = argu1;
		message.argu2 = argu2;
		sendMessage(flag, message);
	}

	public abstract void handlerMessage(int flag, ModelMessage<T> msg);

	@Override
	public Object getParam() {
		return null;
	}

	@Override
	public boolean isComplete() {
		return true;
	}
}

/*
 * Abstract callback for engine events; a subclass must implement all eight methods, covering
 * kicks, audio and video state, chat messages tagged with a meeting ID, and user updates.
 */
package com.ralberex.utils;

public abstract class OnEngineChangedListener {
	abstract public void onKicked();
	abstract public void onAudioState(int state);
	abstract public void onVideoState(int state);
	abstract public void onChatMsg(String meetingId, ChatMsgEntity entity);
	
	abstract public void updateUserState();
	abstract public void openVideoUserId(int userId);
	abstract public void onVideoSwitch(boolean enabled); 
	abstract public void onVRstate(boolean enabled);
	
}

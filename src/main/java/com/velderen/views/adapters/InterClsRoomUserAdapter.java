/*
 * Renders each room user with a terminal icon, the nickname and a media icon. The terminal icon is
 * the phone icon for terminal type 1 and the other icon for every other type. The media icon shows
 * as open when either of the two media states read below equals 2.
 */
package com.velderen.views.adapters;

import android.content.Context;

import com.ralberex.utils.RoomUser;
import com.edu.viewlibrary.base.CommonAdapter;
import com.edu.viewlibrary.base.ViewHolder;
import com.velderen.R;

import java.util.ArrayList;

public class InterClsRoomUserAdapter extends CommonAdapter<RoomUser> {
	public InterClsRoomUserAdapter(Context context, ArrayList<RoomUser> datas) {
		super(context, datas, R.layout.item_interclsroom_user);
	}


	@Override
	protected void convert(ViewHolder holder, RoomUser roomUser, int position) {


		// Any terminal type other than 1 falls to the second icon.
		if(roomUser.getUserInfo().getTerminalType()==1)
		{
			holder.setImageResource(R.id.terminal,R.mipmap.stulistbtn_phone);
		}
		else
		{
			holder.setImageResource(R.id.terminal,R.mipmap.stulistbtn_curstu);
		}

		holder.setText(R.id.roomUserName,roomUser.getUserInfo().getNickName());

		//取得用户的语音状态和视屏状态
		int videoStatus=roomUser.getMediaState(2);
		int audioStatus=roomUser.getMediaState(1);

		// One state equal to 2 is enough for the open icon; both must differ from 2 to show the
		// other one.
		if(videoStatus==2||audioStatus==2)
		{
			holder.setImageResource(R.id.mediaStatus, R.mipmap.stulistbtn_soundopen);
		}
		else {
			holder.setImageResource(R.id.mediaStatus, R.mipmap.stulistbtn_no);
		}

	}
}

/*
 * Turns integer error codes into localized messages by looking up string resources through the
 * context held by the EngineAgent singleton. Each known code maps to its own resource. A code with
 * no case of its own falls through to the unknown-error text, with the numeric code appended. With
 * no context available, no resource can be read, and an empty string comes back instead.
 */
package com.ralberex.utils;

import android.content.Context;

import com.ralberex.engine.R;

public class ErrorString {

	public static String getErrorString(int error) {
		// The context comes from the EngineAgent singleton; when it is null the method returns ""
		// rather than null, so callers always get a string.
		Context context = EngineAgent.getInstance().getContext();
		if (context == null)
			return "";

		String result;
		switch (error) {
		// Codes 1 and 0x1001 to 0x1008 have cases, except 0x1002, which has no case of its own and
		// takes the default branch.
		case 1:
			result = context.getString(R.string.error_time_out);
			break;
		// Uses the same resource as the default branch, but without the ":code" suffix.
		case 0x1001:
			result = context.getString(R.string.error_unkown);
			break;
		case 0x1003:
			result = context.getString(R.string.error_server_error);
			break;
		case 0x1004:
			result = context.getString(R.string.error_fail_connect);
			break;
		case 0x1005:
			result = context.getString(R.string.error_user_not_found);
			break;
		case 0x1006:
			result = context.getString(R.string.error_verify_failed);
			break;
		case 0x1007:
			result = context.getString(R.string.error_access_denied);
			break;
		case 0x1008:
			result = context.getString(R.string.error_invalid_arg);
			break;
		// The case order is not numeric, but that does not matter: switch labels must be distinct
		// constants, so adding a duplicate code fails to compile.
		case 0x00005000:
			result = context.getString(R.string.error_relogin_room);
			break;
		case 0x00002112:
			result = context.getString(R.string.error_relogin_im);
			break;
		case 0x0000D000:
			result = context.getString(R.string.error_same_login);
			break;
		case 0x0000D001:
			result = context.getString(R.string.error_other_login);
			break;
		case 0x0000210C:
			result = context.getString(R.string.error_room_off);
			break;
		case 0x0000210D:
			result = context.getString(R.string.error_deny_knock);
			break;
		case 0x0000210E:
			result = context.getString(R.string.error_multi_deny_knock);
			break;
		case 0x0000210F:
			result = context.getString(R.string.error_server_cas_failed);
			break;
		case 0x00002110:
			result = context.getString(R.string.error_server_cas_disconnect);
			break;
		case 0x0000210B:
			result = context.getString(R.string.error_room_over_time);
			break;
		case 0x00002104:
			result = context.getString(R.string.error_appmismatch);
			break;
		case 0x00002105:
			result = context.getString(R.string.error_srvmismatch);
			break;
		case 0x00002106:
			result = context.getString(R.string.error_srvnotfound);
			break;
		case 0x00002107:
			result = context.getString(R.string.error_srvoverflow);
			break;
		case 0x00002108: // 用户已经存在
			result = context.getString(R.string.error_userexisted);
			break;
		case 0x00002109: // 需要输入密码
			result = context.getString(R.string.error_need_room_passwd);
			break;
		case 0x00002101: // 密码错误
			result = context.getString(R.string.error_password_error);
			break;
		case 0x0000210A: // 房间锁定
			result = context.getString(R.string.error_room_locked);
			break;
		case 0x00002103: // 房间人满
			result = context.getString(R.string.error_room_overflow);
			break;
		case 0x00002102:
			result = context.getString(R.string.error_room_not_found);;
			break;
		default:
			// The code is appended in decimal: error 0x1002 gives the unknown-error text followed
			// by ":4098", and a negative code keeps its minus sign.
			result = context.getString(R.string.error_unkown)
					+ ":" + error;
			break;
		}

		return result;
	}
}

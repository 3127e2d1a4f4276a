/*
 * Runs a blocking login: it stores the credentials, sends LoginRequest to the primary URL and, if
 * that throws, once more to the CDN URL, then reads the TrackMetadata slots filled by
 * LoginResponse. Success updates the application's user fields and settings. Each outcome notifies
 * the listener if one is set and queues a DeviceEventTask, except failures with error code 107 or
 * 103.
 */
package com.zaltatro.playerHD.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.entity.Notice;
import com.zaltatro.playerHD.entity.TrackMetadata;
import com.zaltatro.playerHD.utils.AppUtils;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.LoveListSync;
import com.zaltatro.statistics.DeviceEventTask;
import com.zaltatro.statistics.StatType;
import com.zaltatro.statistics.UserLoginExTask;

public final class UserLogin {
	private final String tag;
	String username;
	String password;
	
	private LoginListener listener;

	public UserLogin() {
		this.tag = "UserLogin";
		this.listener = null;
	}

	public final void setListener(LoginListener listener) {
		this.listener = listener;
	}

	public final void login(String username, String password, Context context) {
		StatType.USER_LOGIN.count++;
		this.username = username;
		this.password = password;
		final LoginRequest request = new LoginRequest(this);
		final LoginResponse response = new LoginResponse(this);
		final LoginResult result = new LoginResult(this);
		try {
			RequestManager.getInstance().execute(request, response);
			response.onResult(result);
		} catch (Exception ex) {
			request.markRetry();
			try {
				RequestManager.getInstance().execute(request, response);
				response.onResult(result);
			} catch (Exception e) {
			}
		}
		
		final TrackMetadata item = result.getResult();
		// getYear carries the reply status and getTitle the uid, following the slot layout of
		// LoginResponse.
		if ((item != null) && (item.getYear() != null)) {
			if (item.getYear().equals("1")) {
				final Notice user = new Notice();
				user.setType(Integer.parseInt(item.getTitle()));
				user.setTitle(this.username);
				user.setSubtitle(this.password);
				user.setLink(item.getCover());
				KugouApplicationHD.userId = user.getType();
				KugouApplicationHD.userName = user.getTitle();
				KugouApplicationHD.userImageUrl = user.getLink();

				LoveListSync.clearLoveListIfUserChanged(KugouApplicationHD.getContext());
				
				// The id, name and password are kept in the setting preferences, and auto-login
				// and remember-password are switched on after the listener is told.
				final SharedPreferences.Editor editor = context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit();
				editor.putInt("userid", user.getType());
				editor.putString("loveusername", user.getTitle());
				editor.putString("lovepassword", user.getSubtitle());
				editor.commit();
				if (listener != null) {
					listener.onSuccess();
				}

				AppUtils.setLoveAutoLogin(context, true);
				AppUtils.setLoveRememberPwd(context, true);
				BackgroundRunner.runInBackground(new UserLoginExTask(context, user.getType()));
				
				// The event triple differs between outcomes only in its second value: 1 here, 0 on
				// the failure and error paths.
				CountTriple triple = new CountTriple();
				triple.setThird(0);
				triple.setSecond(1);
				triple.setFirst(15);
				BackgroundRunner.runInBackground(new DeviceEventTask(context, triple));
			} else {
				if (listener != null) {
					listener.onFailure();
				}
				
				// getDuration carries the server errorcode; a null code matches neither 107 nor
				// 103, so it still sends the event.
				final String code = item.getDuration();
				if (!"107".equals(code) && !"103".equals(code)) {
					CountTriple triple = new CountTriple();
					triple.setThird(0);
					triple.setSecond(0);
					triple.setFirst(15);
					BackgroundRunner.runInBackground(new DeviceEventTask(context, triple));
				}
			}
		} else {
			// No parsed result, whether both attempts threw or the reply could not be read, counts
			// as an error rather than a failed login.
			if (listener != null) {
				listener.onError();
			}
			
			CountTriple triple = new CountTriple();
			triple.setThird(0);
			triple.setSecond(0);
			triple.setFirst(15);
			BackgroundRunner.runInBackground(new DeviceEventTask(context, triple));
		}
	}
}

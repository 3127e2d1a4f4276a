/*
 * Parses the UTF-8 registration reply into an ItemState used as a result slot: visible marks
 * success, index holds the numeric uid and label holds the server error text.
 */
package com.zaltatro.playerHD.account;

import android.text.TextUtils;

import com.zaltatro.playerHD.entity.ItemState;

import org.json.JSONObject;

public final class RegisterResponse implements ResponseHandler {
	private String body;
	final UserRegister owner;

	public RegisterResponse(UserRegister owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(Object result) {
		final ItemState item = (ItemState) result;
		if (item == null || TextUtils.isEmpty(this.body)) {
			return;
		}

		try {
            JSONObject json = new JSONObject(this.body);
            if (json.getString("status") == null) {
            	item.setVisible(false);
            } else if ("1".equalsIgnoreCase(json.getString("status"))) {
				// Visible is set before uid is read, so a missing or non-integer uid throws and
				// the catch below resets it to false.
				item.setVisible(true);
				item.setIndex(json.getInt("uid"));
			} else {
				item.setVisible(false);
				item.setLabel(json.getString("error"));
			}
		} catch (Exception ex) {
			item.setVisible(false);
		}
	}

	@Override
	public final void onResponse(byte[] bytes) {
		if (bytes == null || bytes.length <= 0) {
			return;
		}

		try {
			this.body = new String(bytes, "UTF-8");
		} catch (Exception e) {
		}
	}
}

/*
 * Shows how many of the 96 allowed characters remain after each edit; the count can go negative.
 */
package com.zaltatro.playerHD.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ShareTextWatcher2 implements TextWatcher
{
	final ShareActivity activity;

	ShareTextWatcher2(ShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
		// The untrimmed length is used here, while the send check trims; for example, "ab " gives
		// 96 - 3 = 93.
		int minusValue = 96 - editable.toString().length();
		activity.textNumber.setText("还可以输入" + minusValue + "个字");
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k)
	{
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k)
	{
	}
}

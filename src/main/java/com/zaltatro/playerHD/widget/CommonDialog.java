package com.zaltatro.playerHD.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

/**
 * Dialog whose content layout carries the common_dialog_* title, OK and Cancel views, as for
 * BaseDialogActivity. OK fills a bundle through onPrepare, runs onConfirm, hands the bundle to
 * the callback's onOk and closes; Cancel, the back key or a touch outside tell the callback's
 * onCancel.
 */
public class CommonDialog extends Dialog implements View.OnClickListener,
		DialogInterface.OnCancelListener {
	private final DialogCallback callback;
	private TextView titleText;
	private Button okButton;
	private Button cancelButton;
	private View buttonDividerLine;

	public CommonDialog(Activity activity) {
		this(activity, null);
	}

	public CommonDialog(Activity activity, DialogCallback callback) {
		super(activity, R.style.Kugou_Theme_Dialog);
		this.callback = callback;
		setOwnerActivity(activity);
		setOnCancelListener(this);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		titleText = (TextView) findViewById(R.id.common_dialog_title_text);
		okButton = (Button) findViewById(R.id.common_dialog_btn_ok);
		cancelButton = (Button) findViewById(R.id.common_dialog_btn_cancel);
		buttonDividerLine = findViewById(R.id.common_dialog_button_divider_line);
		if (okButton != null) {
			okButton.setOnClickListener(this);
		}
		if (cancelButton != null) {
			cancelButton.setOnClickListener(this);
		}
	}

	/**
	 * Shows the title in the layout's title view as well.
	 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (titleText != null) {
			titleText.setText(title);
		}
	}

	public final void setOkText(String text) {
		okButton.setText(text);
	}

	/**
	 * Hides Cancel with the divider beside it, so OK stands alone.
	 */
	public final void hideCancelButton() {
		cancelButton.setVisibility(View.GONE);
		if (buttonDividerLine != null) {
			buttonDividerLine.setVisibility(View.GONE);
		}
	}

	/**
	 * Called first on OK; subclasses put what the callback needs into the bundle.
	 */
	protected void onPrepare(Bundle bundle) {
		// Nothing to hand over by default.
	}

	/**
	 * Called on OK after onPrepare and before the callback.
	 */
	protected void onConfirm() {
		// Nothing to do by default.
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			Bundle bundle = new Bundle();
			onPrepare(bundle);
			onConfirm();
			if (callback != null) {
				callback.onOk(bundle);
			}
			dismiss();
		} else if (v == cancelButton) {
			cancel();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (callback != null) {
			callback.onCancel();
		}
	}
}

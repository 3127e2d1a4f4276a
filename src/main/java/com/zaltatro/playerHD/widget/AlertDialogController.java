/*
 * Holds everything an alert dialog shows and builds its view tree from the alert_dialog layout
 * once, in setupView, which the owning dialog calls from onCreate. Before that, the setters only
 * store text, icons, buttons and custom views. After it, setTitle, setMessage and setIcon also
 * update the live views, while the button and view setters no longer change the layout. Button
 * taps reach ButtonClickListener, which posts the Message stored for that button to the handler
 * built around the dialog. setButtonBackgrounds needs the buttons found by setupView, so it must
 * run afterwards.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.playerHD.Styleables;
import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHDyy.R;

public final class AlertDialogController {
	final DialogInterface dialogInterface;
	private final Window window;
	private final Context context;
	ListView listView;
	/**
	 * Built around the dialog in the constructor; setButton wraps button listeners into Messages
	 * targeted at it.
	 */
	Handler handler;
	private TextView messageView;
	private CharSequence message;
	Button negativeButton;
	private CharSequence negativeText;
	/**
	 * Template messages, one per button; each click sends a copy, so these stay reusable.
	 */
	Message negativeMessage;
	private ImageView iconView;
	private Drawable icon;
	/**
	 * -1 means unset: setupView shows a resource image only for a positive id and hides the icon
	 * for exactly 0.
	 */
	private int iconId = -1;
	private CharSequence neutralText;
	Message neutralMessage;
	Button neutralButton;
	private ScrollView scrollView;
	private boolean mForceCompact;
	Button positiveButton;
	private CharSequence positiveText;
	Message positiveMessage;
	private View customTitleView;
	private View customView;
	private boolean mCustomViewSet = false;
	private int customLeft;
	private int customTop;
	private int customRight;
	private int customBottom;
	ListAdapter listAdapter;
	/**
	 * Row to check and scroll to in setupView; the default -1, or any negative value, leaves the
	 * list unchecked.
	 */
	int checkedItem = -1;
	private CharSequence title;
	/**
	 * Shared by all three buttons; it tells them apart by comparing the clicked view with the
	 * button fields.
	 */
	View.OnClickListener buttonListener = new ButtonClickListener(this);
	private TextView titleView;

	public AlertDialogController(Context paramContext,
			DialogInterface paramDialogInterface, Window paramWindow) {
		this.context = paramContext;
		this.dialogInterface = paramDialogInterface;
		this.window = paramWindow;
		this.handler = new AlertHandler(paramDialogInterface);
	}

	/**
	 * Used when exactly one button is visible: it centres that button horizontally with weight 0.5
	 * and shows the left and right spacers around it.
	 */
	private void centerButton(Button button) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button
				.getLayoutParams();
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams.weight = 0.5F;
		button.setLayoutParams(layoutParams);
		this.window.findViewById(R.id.leftSpacer).setVisibility(View.VISIBLE);
		this.window.findViewById(R.id.rightSpacer).setVisibility(View.VISIBLE);
	}

	/**
	 * Depth-first search of the view tree for any view whose onCheckIsTextEditor is true. Children
	 * are checked from last to first, and the search stops at the first match. A non-editor leaf
	 * or an empty ViewGroup yields false.
	 */
	private static boolean containsTextEditor(View paramView) {
		boolean b = false;
		if (paramView.onCheckIsTextEditor()) {
			return true;
		}
		if (!(paramView instanceof ViewGroup)) {
			return b;
		}
		ViewGroup localViewGroup = (ViewGroup) paramView;
		int i = localViewGroup.getChildCount();
		do {
			if (i <= 0)
				return false;
			i--;
		} while (!containsTextEditor(localViewGroup.getChildAt(i)));
		return true;
	}

	/**
	 * Must run once, after all setters, because requestFeature only works before setContentView
	 * and every panel is looked up in the newly set layout. Sections with no content are hidden or
	 * removed, so the dialog shrinks to what was supplied.
	 */
	public final void setupView() {
		View localView1 = null;
		// Feature 1 is Window.FEATURE_NO_TITLE; the title is drawn by this layout's own title
		// template instead.
		this.window.requestFeature(1);
		if ((this.customView == null)
				|| (!containsTextEditor(this.customView))) {
			// 131072 is WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM. It is set unless the
			// custom view contains a text editor, so only dialogs with an editable field keep
			// their input-method interaction.
			this.window.setFlags(131072, 131072);
		}
		this.window.setContentView(R.layout.alert_dialog);
		LinearLayout localLinearLayout1 = (LinearLayout) this.window
				.findViewById(R.id.contentPanel);
		this.scrollView = (ScrollView) this.window.findViewById(R.id.scrollView);
		this.scrollView.setFocusable(false);
		this.messageView = ((TextView) this.window.findViewById(R.id.message));
		if (this.messageView != null) {
			if (this.message != null)
				this.messageView.setText(this.message);
			else {
				this.messageView.setVisibility(View.GONE);
				this.scrollView.removeView(this.messageView);
				// With no message, the content panel either disappears or, when a list exists,
				// swaps its scroll view for the list. This is the only branch that places the list
				// in the window.
				if (this.listView == null) {
					localLinearLayout1.setVisibility(View.GONE);
				} else {
					localLinearLayout1.removeView(this.window
							.findViewById(R.id.scrollView));
					localLinearLayout1.addView(this.listView,
							new LinearLayout.LayoutParams(-1, -1));
					// Height 0 with weight 1 lets the content panel fill the vertical space the
					// other panels leave.
					localLinearLayout1
							.setLayoutParams(new LinearLayout.LayoutParams(-1,
									0, 1.0F));
				}
			}
		}
		this.positiveButton = ((Button) this.window.findViewById(R.id.button1));
		this.positiveButton.setOnClickListener(this.buttonListener);
		// Bit flags of the visible buttons: 1 positive, 2 negative, 4 neutral.
		int buttons;
		if (TextUtils.isEmpty(this.positiveText)) {
			this.positiveButton.setVisibility(View.GONE);
			buttons = 0;
		} else {
			this.positiveButton.setText(this.positiveText);
			this.positiveButton.setVisibility(View.VISIBLE);
			localView1 = this.positiveButton;
			buttons = 1;
		}

		this.negativeButton = ((Button) this.window.findViewById(R.id.button2));
		this.negativeButton.setOnClickListener(this.buttonListener);
		if (TextUtils.isEmpty(this.negativeText)) {
			this.negativeButton.setVisibility(View.GONE);
		} else {
			this.negativeButton.setText(this.negativeText);
			this.negativeButton.setVisibility(View.VISIBLE);
			if (localView1 == null) {
				localView1 = this.negativeButton;
			}
			buttons |= 2;
		}

		this.neutralButton = ((Button) this.window.findViewById(R.id.button3));
		this.neutralButton.setOnClickListener(this.buttonListener);
		if (TextUtils.isEmpty(this.neutralText)) {
			this.neutralButton.setVisibility(View.GONE);
		} else {
			this.neutralButton.setText(this.neutralText);
			this.neutralButton.setVisibility(View.VISIBLE);
			if (localView1 == null) {
				localView1 = this.neutralButton;
			}
			buttons |= 4;
		}
		// Centring applies only when a single flag is set. Positive plus negative gives 3 and
		// keeps the normal layout, while positive alone gives 1 and is centred.
		if (buttons == 1) {
			centerButton(this.positiveButton);
		} else if (buttons == 2) {
			centerButton(this.negativeButton);
		} else if (buttons == 4) {
			centerButton(this.neutralButton);
		}
		boolean hasButtons = buttons != 0;
		LinearLayout localLinearLayout2 = (LinearLayout) this.window
				.findViewById(R.id.topPanel);
		TypedArray localTypedArray = this.context.obtainStyledAttributes(null,
				Styleables.ALERT_DIALOG, R.attr.alertDialogStyle, 0);
		boolean hasTitle;
		// Without a custom title, the template title shows only for non-empty text; otherwise the
		// whole template and the icon are hidden and hasTitle is false.
		if (this.customTitleView == null) {
			boolean hasTitleText = !TextUtils.isEmpty(this.title);
			this.iconView = ((ImageView) this.window.findViewById(R.id.icon));
			if (hasTitleText) {
				this.titleView = ((TextView) this.window
						.findViewById(R.id.alertTitle));
				this.titleView.setText(this.title);
				// Default image, kept when iconId is negative (such as the initial -1) and no
				// drawable was given.
				this.iconView.setImageResource(
						android.R.drawable.ic_menu_close_clear_cancel);
				// Precedence is a positive resource id, then the drawable, then iconId 0, which
				// hides the icon and gives its padding to the title text so the title keeps the
				// same inset.
				if (this.iconId > 0)
					this.iconView.setImageResource(this.iconId);
				else if (this.icon != null)
					this.iconView.setImageDrawable(this.icon);
				else if (this.iconId == 0) {
					this.titleView.setPadding(this.iconView.getPaddingLeft(),
							this.iconView.getPaddingTop(),
							this.iconView.getPaddingRight(),
							this.iconView.getPaddingBottom());
					this.iconView.setVisibility(View.GONE);
				}
				hasTitle = true;
			} else {
				this.window.findViewById(R.id.title_template).setVisibility(
						View.GONE);
				this.iconView.setVisibility(View.GONE);
				hasTitle = false;
			}
		} else {
			// MATCH_PARENT width and WRAP_CONTENT height. The custom title goes into topPanel and
			// the built-in template is hidden, but it still counts as a title for the divider.
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
					-1, -2);
			localLinearLayout2.addView(this.customTitleView, localLayoutParams);
			this.window.findViewById(R.id.title_template).setVisibility(
					View.GONE);
			hasTitle = true;
		}
		View localView3 = this.window.findViewById(R.id.buttonPanel);
		if (!hasButtons)
			localView3.setVisibility(View.GONE);
		if (this.customView != null) {
			FrameLayout localFrameLayout = (FrameLayout) this.window
					.findViewById(R.id.customPanel);
			FrameLayout localFrameLayout1 = (FrameLayout) this.window
					.findViewById(R.id.custom);
			localFrameLayout1.addView(this.customView, new ViewGroup.LayoutParams(-1,
					-1));
			// Padding is applied only when the five-argument setView was used; the one-argument
			// form clears mCustomViewSet.
			if (this.mCustomViewSet)
				localFrameLayout1.setPadding(this.customLeft, this.customTop,
						this.customRight, this.customBottom);
			// With both a custom view and a list, the custom panel's weight drops to 0, so any
			// spare height goes to the list.
			if (this.listView != null)
				((LinearLayout.LayoutParams) localFrameLayout.getLayoutParams()).weight = 0.0F;
		} else {
			this.window.findViewById(R.id.customPanel).setVisibility(
					View.GONE);
		}
		// The divider under the title shows only when a message or a custom view follows it; a
		// list alone does not show it.
		if ((hasTitle) && ((this.message != null) || (this.customView != null)))
			this.window.findViewById(R.id.titleDivider).setVisibility(
					View.VISIBLE);
		// The adapter and the initial check are applied only when both list and adapter exist;
		// checkedItem 2, for example, checks row 2 and scrolls to it.
		if ((this.listView != null) && (this.listAdapter != null)) {
			this.listView.setAdapter(this.listAdapter);

			if (this.checkedItem >= 0) {
				this.listView.setItemChecked(this.checkedItem, true);
				this.listView.setSelection(this.checkedItem);
			}

		}

		localTypedArray.recycle();
	}

	/**
	 * Usable before or after setupView. Before, it only stores the id. After, a positive id
	 * replaces the image and 0 hides the view, while a negative id changes nothing visible.
	 */
	public final void setIcon(int paramInt) {
		this.iconId = paramInt;
		if (this.iconView != null)
			if (paramInt > 0)
				this.iconView.setImageResource(this.iconId);
			else if (paramInt == 0)
				this.iconView.setVisibility(View.GONE);
	}

	/**
	 * paramInt must be -1, -2 or -3 (positive, negative, neutral). A non-null listener replaces
	 * the passed Message with a handler message whose what is the button id and whose obj is the
	 * listener. For example, setButton(-2, text, l, null) stores a message with what -2 as
	 * negativeMessage.
	 */
	public final void setButton(int paramInt, CharSequence paramCharSequence,
			DialogInterface.OnClickListener paramOnClickListener,
			Message paramMessage) {
		Message localMessage = paramMessage;
		if (paramOnClickListener != null)
			localMessage = this.handler.obtainMessage(paramInt,
					paramOnClickListener);
		switch (paramInt) {
		case -3:
			this.neutralText = paramCharSequence;
			this.neutralMessage = localMessage;
			return;
		case -2:
			this.negativeText = paramCharSequence;
			this.negativeMessage = localMessage;
			return;
		case -1:
			this.positiveText = paramCharSequence;
			this.positiveMessage = localMessage;
			return;
		}
		// Any other id falls through the switch and is rejected here.
		throw new IllegalArgumentException(
				"Button does not exist");
	}

	public final void setIcon(Drawable paramDrawable) {
		this.icon = paramDrawable;
		if ((this.iconView != null) && (this.icon != null))
			this.iconView.setImageDrawable(paramDrawable);
	}

	public final void setCustomTitle(View paramView) {
		this.customTitleView = paramView;
	}

	public final void setView(View paramView, int paramInt1, int paramInt2,
			int paramInt3, int paramInt4) {
		this.customView = paramView;
		this.mCustomViewSet = true;
		this.customLeft = paramInt1;
		this.customTop = paramInt2;
		this.customRight = paramInt3;
		this.customBottom = paramInt4;
	}

	public final void setTitle(CharSequence paramCharSequence) {
		this.title = paramCharSequence;
		if (this.titleView != null)
			this.titleView.setText(paramCharSequence);
	}

	/**
	 * Returns false before setupView, when there is no scroll view; afterwards the scroll view
	 * gets the first chance to consume the event.
	 */
	public final boolean onKeyDown(KeyEvent paramKeyEvent) {
		return (this.scrollView != null)
				&& (this.scrollView.executeKeyEvent(paramKeyEvent));
	}

	public final void markForceCompact() {
		this.mForceCompact = true;
	}

	public final void setView(View paramView) {
		this.customView = paramView;
		this.mCustomViewSet = false;
	}

	public final void setMessage(CharSequence paramCharSequence) {
		this.message = paramCharSequence;
		if (this.messageView != null)
			this.messageView.setText(paramCharSequence);
	}

	public final boolean onKeyUp(KeyEvent paramKeyEvent) {
		return (this.scrollView != null)
				&& (this.scrollView.executeKeyEvent(paramKeyEvent));
	}

	/**
	 * The button fields are assigned only in setupView, so calling this earlier throws
	 * NullPointerException; AlertDialog2 calls it from onStart, which follows onCreate.
	 */
	public final void setButtonBackgrounds() {
		this.negativeButton.setBackgroundDrawable(SkinDrawables
				.getBackgroundDrawable(this.context));
		this.neutralButton.setBackgroundDrawable(SkinDrawables
				.getBackgroundDrawable(this.context));
		this.positiveButton.setBackgroundDrawable(SkinDrawables
				.getBackgroundDrawable(this.context));
	}
}

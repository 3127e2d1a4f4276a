/*
 * Collects dialog settings into an AlertParams object through chained setters that each return the
 * builder, and turns them into an AlertDialog2 in create. create copies title, icon, message and
 * button labels into the new dialog's controller. When the params hold list data, it also builds a
 * list view and picks its adapter and click listener, then attaches any custom view. Nothing is
 * laid out here: the controller only stores these values until the dialog's onCreate runs
 * setupView. The params object stays with the builder, so dialogs from repeated create calls share
 * it through their adapters and item listeners.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;

import com.zaltatro.playerHDyy.R;

public final class AlertDialogBuilder {
	private final AlertParams params;

	public AlertDialogBuilder(Context paramContext) {
		this.params = new AlertParams(paramContext);
	}

	/**
	 * Takes no argument and always makes the dialog non-cancelable; no setter shown here turns it
	 * back on.
	 */
	public final AlertDialogBuilder setCancelable() {
		this.params.cancelable = false;
		return this;
	}

	/**
	 * Resolves the string resource at once through the stored context, so the text is fixed at
	 * call time rather than at create.
	 */
	public final AlertDialogBuilder setTitle(int paramInt) {
		this.params.title = this.params.context.getText(paramInt);
		return this;
	}

	public final AlertDialogBuilder setPositiveButton(int paramInt,
			DialogInterface.OnClickListener paramOnClickListener) {
		this.params.positiveText = this.params.context
				.getText(paramInt);
		this.params.positiveListener = paramOnClickListener;
		return this;
	}

	/**
	 * Only the listener comes from the caller; the label is always the fixed string resource
	 * running_bg.
	 */
	public final AlertDialogBuilder setNeutralButton(
			DialogInterface.OnClickListener paramOnClickListener) {
		this.params.neutralText = this.params.context
				.getText(R.string.running_bg);
		this.params.neutralListener = paramOnClickListener;
		return this;
	}

	/**
	 * Clears customSpacingSet, so create uses the padding-free controller overload even if spacing
	 * was set on the params earlier.
	 */
	public final AlertDialogBuilder setView(View paramView) {
		this.params.customView = paramView;
		this.params.customSpacingSet = false;
		return this;
	}

	public final AlertDialogBuilder setTitle(CharSequence paramCharSequence) {
		this.params.title = paramCharSequence;
		return this;
	}

	public final AlertDialogBuilder setPositiveButton(
			CharSequence paramCharSequence,
			DialogInterface.OnClickListener paramOnClickListener) {
		this.params.positiveText = paramCharSequence;
		this.params.positiveListener = paramOnClickListener;
		return this;
	}

	/**
	 * Only fills the controller's stored fields, which setupView turns into views during onCreate.
	 * Text, buttons and views set on this builder after create are not copied into the returned
	 * dialog.
	 */
	public final AlertDialog2 create() {
		AlertDialog2 localAlertDialog2 = new AlertDialog2(
				this.params.context);
		AlertParams localAlertParams = this.params;
		AlertDialogController localAlertDialogController = localAlertDialog2.controller;
		// A custom title view replaces the title text and icon entirely; title, icon and iconId
		// are ignored when it is set.
		if (localAlertParams.customTitleView != null)
			localAlertDialogController
					.setCustomTitle(localAlertParams.customTitleView);
		else {
			if (localAlertParams.title != null)
				localAlertDialogController.setTitle(localAlertParams.title);
			if (localAlertParams.icon != null)
				localAlertDialogController.setIcon(localAlertParams.icon);
			// Both icon forms can be passed, and iconId is applied last. setupView prefers a
			// positive iconId over the drawable, and an iconId of 0 with no drawable hides the
			// icon.
			if (localAlertParams.iconId >= 0)
				localAlertDialogController.setIcon(localAlertParams.iconId);
		}
		if (localAlertParams.message != null)
			localAlertDialogController.setMessage(localAlertParams.message);
		// Ids -1, -2 and -3 are DialogInterface's BUTTON_POSITIVE, BUTTON_NEGATIVE and
		// BUTTON_NEUTRAL. A button is registered only when its label is non-null, and setupView
		// also hides it when the label is empty.
		if (localAlertParams.positiveText != null)
			localAlertDialogController.setButton(-1,
					localAlertParams.positiveText,
					localAlertParams.positiveListener, null);
		if (localAlertParams.negativeText != null)
			localAlertDialogController.setButton(-2,
					localAlertParams.negativeText,
					localAlertParams.negativeListener, null);
		if (localAlertParams.neutralText != null)
			localAlertDialogController.setButton(-3,
					localAlertParams.neutralText,
					localAlertParams.neutralListener, null);
		if (localAlertParams.forceCompact)
			localAlertDialogController.markForceCompact();
		// Any one of items, a cursor or an adapter triggers a list. The root of the inflated
		// select_dialog layout must be an AlertListView, or the cast throws ClassCastException.
		if ((localAlertParams.items != null)
				|| (localAlertParams.cursor != null)
				|| (localAlertParams.adapter != null)) {
			AlertListView localAlertListView = (AlertListView) localAlertParams.inflater
					.inflate(R.layout.select_dialog, null);
			int i;
			// Row layout for the single-choice and plain cases; the multi-choice adapters use
			// their own multichoice row layout.
			if (localAlertParams.isSingleChoice)
				i = R.layout.select_dialog_singlechoice;
			else
				i = R.layout.select_dialog_item;
			Object localObject = null;
			// In multi-choice mode, the items array or the cursor is wrapped in a checking
			// adapter. Otherwise a caller adapter wins over items, and a cursor is shown through
			// SimpleCursorAdapter, which maps labelColumn to text1. A caller adapter is ignored in
			// multi-choice mode and whenever a cursor is present.
			if (localAlertParams.isMultiChoice) {
				if (localAlertParams.cursor == null)
					localObject = new MultiChoiceArrayAdapter(
							localAlertParams,
							localAlertParams.context,
							localAlertParams.items,
							localAlertListView);
				else
					localObject = new MultiChoiceCursorAdapter(
							localAlertParams,
							localAlertParams.context,
							localAlertParams.cursor,
							localAlertListView);

			}
			else if (localAlertParams.cursor == null)
				if (localAlertParams.adapter != null)
					localObject = localAlertParams.adapter;
				else
					localObject = new ArrayAdapter(
							localAlertParams.context,
							i, R.id.text1,
							localAlertParams.items);
			else
				localObject = new SimpleCursorAdapter(
						localAlertParams.context, i,
						localAlertParams.cursor,
						new String[] { localAlertParams.labelColumn },
						new int[] { R.id.text1 });

			if (localAlertParams.listSelectionListener != null){
				@SuppressWarnings("unused")
				ListSelectionListener listselectionlistener = localAlertParams.listSelectionListener;
			}

			// The controller attaches this adapter and applies checkedItem only later, in
			// setupView.
			localAlertDialogController.listAdapter = ((ListAdapter) localObject);
			localAlertDialogController.checkedItem = localAlertParams.checkedItem;

			// A plain click listener takes precedence: when both it and a multi-choice listener
			// are set, only the single-choice item listener is installed.
			if (localAlertParams.onClickListener != null)
				localAlertListView
						.setOnItemClickListener(new SingleChoiceItemListener(
								localAlertParams,
								localAlertDialogController));
			else if (localAlertParams.multiChoiceListener != null)
				localAlertListView
						.setOnItemClickListener(new MultiChoiceItemListener(
								localAlertParams, localAlertListView,
								localAlertDialogController));
			if (localAlertParams.itemSelectedListener != null)
				localAlertListView
						.setOnItemSelectedListener(localAlertParams.itemSelectedListener);
			// Choice modes 1 and 2 are ListView.CHOICE_MODE_SINGLE and CHOICE_MODE_MULTIPLE; plain
			// lists keep the default no-choice mode.
			if (localAlertParams.isSingleChoice)
				localAlertListView.setChoiceMode(1);
			else if (localAlertParams.isMultiChoice)
				localAlertListView.setChoiceMode(2);
			localAlertListView.mIsCustomHeight = localAlertParams.isCustomHeight;
			localAlertDialogController.listView = localAlertListView;
		}

		// The padded overload is used only when customSpacingSet is true, which this builder's
		// setView always clears.
		if (localAlertParams.customView != null)
			if (localAlertParams.customSpacingSet)
				localAlertDialogController.setView(localAlertParams.customView,
						localAlertParams.customLeft,
						localAlertParams.customTop,
						localAlertParams.customRight,
						localAlertParams.customBottom);
			else
				localAlertDialogController
						.setView(localAlertParams.customView);

		// Always applied, so the dialog's cancelable state matches the params even when
		// setCancelable was never called; a null cancel listener leaves none set.
		localAlertDialog2.setCancelable(this.params.cancelable);
		localAlertDialog2.setOnCancelListener(this.params.cancelListener);
		if (this.params.keyListener != null)
			localAlertDialog2.setOnKeyListener(this.params.keyListener);

		return localAlertDialog2;
	}

	public final AlertDialogBuilder setMessage(int paramInt) {
		this.params.message = this.params.context.getText(paramInt);
		return this;
	}

	public final AlertDialogBuilder setNegativeButton(int paramInt,
			DialogInterface.OnClickListener paramOnClickListener) {
		this.params.negativeText = this.params.context
				.getText(paramInt);
		this.params.negativeListener = paramOnClickListener;
		return this;
	}

	public final AlertDialogBuilder setMessage(CharSequence paramCharSequence) {
		this.params.message = paramCharSequence;
		return this;
	}

	public final AlertDialogBuilder setNegativeButton(
			CharSequence paramCharSequence,
			DialogInterface.OnClickListener paramOnClickListener) {
		this.params.negativeText = paramCharSequence;
		this.params.negativeListener = paramOnClickListener;
		return this;
	}

	public final AlertDialogBuilder setIcon(int paramInt) {
		this.params.iconId = paramInt;
		return this;
	}

}

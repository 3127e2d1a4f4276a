/*
 * Holds each alert option as a public, mutable field, with no checks on the values set. The
 * constructor fixes only context and inflater, turns cancelable on, and fetches the inflater from
 * the context's layout inflater service.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Copy of the platform AlertController.AlertParams: the options AlertDialogBuilder collects and
 * create reads. A new instance is cancelable, has no icon id set (-1) and no checked item (-1).
 */
public final class AlertParams {
	public final Context context;
	public final LayoutInflater inflater;

	public int iconId = -1;
	public Drawable icon;
	public CharSequence title;
	public View customTitleView;
	public CharSequence message;
	public CharSequence positiveText;
	public DialogInterface.OnClickListener positiveListener;
	public CharSequence negativeText;
	public DialogInterface.OnClickListener negativeListener;
	public CharSequence neutralText;
	public DialogInterface.OnClickListener neutralListener;
	/**
	 * The constructor sets this to true for each new instance, so it stays true unless a caller
	 * clears it.
	 */
	public boolean cancelable;
	public DialogInterface.OnCancelListener cancelListener;
	public DialogInterface.OnKeyListener keyListener;
	public CharSequence[] items;
	public ListAdapter adapter;
	public DialogInterface.OnClickListener onClickListener;
	public View customView;
	public int customLeft;
	public int customTop;
	public int customRight;
	public int customBottom;
	public boolean customSpacingSet = false;
	public boolean[] checkedItems;
	public boolean isMultiChoice;
	public boolean isSingleChoice;
	public int checkedItem = -1;
	public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
	public Cursor cursor;
	public String labelColumn;
	public String checkedColumn;
	public boolean forceCompact;
	public AdapterView.OnItemSelectedListener itemSelectedListener;
	public ListSelectionListener listSelectionListener;
	public boolean isCustomHeight;

	public AlertParams(Context context) {
		this.context = context;
		this.cancelable = true;
		// The cast holds because LAYOUT_INFLATER_SERVICE yields a LayoutInflater. A null context
		// throws NullPointerException here, before any option is set.
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
}

/*
 * CursorAdapter for cursor-backed multi-choice alert lists: each row shows the labelColumn text
 * and is checked when the checkedColumn value is 1.
 */
package com.zaltatro.playerHD.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.zaltatro.playerHDyy.R;

final class MultiChoiceCursorAdapter extends CursorAdapter {
	final AlertParams outer;
	private final AlertListView listView;
	private final int checkedColumnIndex;
	private final int textColumnIndex;

	MultiChoiceCursorAdapter(AlertParams paramAlertParams,
			Context paramContext, Cursor paramCursor,
			AlertListView paramAlertListView) {
		// false turns off automatic requery for the cursor.
		super(paramContext, paramCursor, false);
		outer = paramAlertParams;
		listView = paramAlertListView;
		Cursor localCursor = getCursor();
		// Column indexes are resolved once here. A missing labelColumn or checkedColumn makes
		// getColumnIndexOrThrow throw IllegalArgumentException, so the dialog cannot be built.
		textColumnIndex = localCursor
				.getColumnIndexOrThrow(paramAlertParams.labelColumn);

		checkedColumnIndex = localCursor
				.getColumnIndexOrThrow(paramAlertParams.checkedColumn);
	}

	@Override
	public final void bindView(View paramView, Context paramContext,
			Cursor paramCursor) {
		((CheckedTextView) paramView.findViewById(R.id.text1))
				.setText(paramCursor.getString(textColumnIndex));
		// Only a stored 1 checks the row; 0, 2 or any other value unchecks it, so each bind resets
		// the state from the cursor.
		listView.setItemChecked(paramCursor.getPosition(), paramCursor
				.getInt(checkedColumnIndex) == 1);
	}

	@Override
	public final View newView(Context paramContext, Cursor paramCursor,
			ViewGroup paramViewGroup) {
		// attachToRoot is false because the list adds the row itself, while the parent still
		// supplies the layout params.
		return outer.inflater.inflate(
				R.layout.select_dialog_multichoice, paramViewGroup,
				false);
	}
}

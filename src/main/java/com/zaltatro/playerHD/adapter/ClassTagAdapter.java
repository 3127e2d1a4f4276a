/*
 * Lays out a flat list of SummaryItem tags five per row, so the list sees ceil(n/5) rows and row p
 * binds items p*5 through p*5+4. All five TextViews share one click listener, and each carries its
 * absolute item index in a keyed tag so the listener can map a tap back to the item. Slots past
 * the end of the list, or holding null, are blanked and made invisible so they keep their space in
 * the row. Each bind also gives every slot a freshly chosen random background drawable.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHD.entity.SummaryItem;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class ClassTagAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Flat list of SummaryItem objects; null entries are allowed and render as blank slots.
	 */
	private ArrayList items;
	private Context context;
	/**
	 * Shared by all five tag views of every row; it tells taps apart by the keyed index tags.
	 */
	private View.OnClickListener clickListener;

	public ClassTagAdapter(Context context, ArrayList list,
			View.OnClickListener listener) {
		this.context = context;
		items = list;
		this.clickListener = listener;

		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Applies a randomly chosen tag background, keeping the view's padding.
	 * 
	 * @param view
	 *            a TextView instance.
	 */
	private void applyRandomBackground(View view) {
		if (view == null)
			return;
		// Padding is read first because setting a background drawable can replace it with the
		// drawable's own padding; it is restored after the switch.
		int paddingLeft = view.getPaddingLeft();
		int paddingTop = view.getPaddingTop();
		int paddingRight = view.getPaddingRight();
		int paddingBottom = view.getPaddingBottom();

		Resources resources = context.getResources();
		int[] colourValues = resources
				.getIntArray(R.array.class_tag_background_color_value);

		// Picks an index in the range [0, length) of the colour array. Values 0 to 3 select one of
		// four drawables, each passed through SkinDrawables.withBackgroundOverlay.
		int append = (int) (Math.random() * colourValues.length);
		switch (append) {
		case 0:
			view.setBackgroundDrawable(SkinDrawables.withBackgroundOverlay(
					context, resources.getDrawable(
							R.drawable.class_tag_textview_background_color1)));
			break;
		case 1:
			view.setBackgroundDrawable(SkinDrawables.withBackgroundOverlay(
					context,
					resources
							.getDrawable(R.drawable.class_tag_textview_background_color2)));
			break;
		case 2:
			view.setBackgroundDrawable(SkinDrawables.withBackgroundOverlay(
					context, resources.getDrawable(
							R.drawable.class_tag_textview_background_color3)));
			break;
		case 3:
			view.setBackgroundDrawable(SkinDrawables.withBackgroundOverlay(
					context, resources.getDrawable(
							R.drawable.class_tag_textview_background_color4)));
			break;
		}

		view.setPadding(paddingLeft, paddingTop, paddingRight,
				paddingBottom);
	}

	/**
	 * Indexes the flat item list directly, not by row.
	 */
	public SummaryItem getItemAt(int position) {
		return (SummaryItem) items.get(position);
	}

	/**
	 * Rounds the row count up: 10 items give 10/5 = 2 rows, 12 give 12/5+1 = 3, and an empty list
	 * gives 0.
	 */
	public int getCount() {
		if (items.size() % 5 == 0) {
			return items.size() / 5;
		}
		return items.size() / 5 + 1;
	}

	public Object getItem(int position) {
		return getItemAt(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, android.view.ViewGroup parent) {
		ClassTagHolder holder;
		// First use inflates the row, caches its five TextViews and binds the listener once;
		// recycled rows reuse the holder from the tag.
		if (convertView == null) {
			holder = new ClassTagHolder();
			convertView = inflater.inflate(R.layout.lable_class_view_list_item,
					null);
			holder.tagText1 = (TextView) convertView
					.findViewById(R.id.class_tag_view_list_item_text1);
			holder.tagText2 = (TextView) convertView
					.findViewById(R.id.class_tag_view_list_item_text2);
			holder.tagText3 = (TextView) convertView
					.findViewById(R.id.class_tag_view_list_item_text3);
			holder.tagText4 = (TextView) convertView
					.findViewById(R.id.class_tag_view_list_item_text4);
			holder.tagText5 = (TextView) convertView
					.findViewById(R.id.class_tag_view_list_item_text5);
			holder.tagText1.setOnClickListener(clickListener);
			holder.tagText2.setOnClickListener(clickListener);
			holder.tagText3.setOnClickListener(clickListener);
			holder.tagText4.setOnClickListener(clickListener);
			holder.tagText5.setOnClickListener(clickListener);

			convertView.setTag(holder);
		} else {
			holder = (ClassTagHolder) convertView.getTag();
		}

		// Each slot uses its own tag key and stores the absolute item index, so row 2 tags its
		// slots with 10 to 14.
		holder.tagText1.setTag(R.id.class_view_title1, Integer
				.valueOf(position * 5));
		holder.tagText2.setTag(R.id.class_view_title2, Integer
				.valueOf(position * 5 + 1));
		holder.tagText3.setTag(R.id.class_view_title3, Integer
				.valueOf(position * 5 + 2));
		holder.tagText4.setTag(R.id.class_view_title4, Integer
				.valueOf(position * 5 + 3));
		holder.tagText5.setTag(R.id.class_view_title5, Integer
				.valueOf(position * 5 + 4));

		// For every row that getCount reports, begin is inside the list, so slot one needs no
		// bounds check while slots two to five do. With 12 items, row 2 starts at 10, fills slots
		// one and two, and hides slots three to five.
		int begin = position * 5;

		if (items.get(begin) != null) {
			holder.tagText1.setText(((SummaryItem) items.get(begin))
					.getDescription());
			holder.tagText1.setVisibility(View.VISIBLE);
		} else {
			holder.tagText1.setText("");
			holder.tagText1.setVisibility(View.INVISIBLE);
		}
		if (begin + 1 < items.size()) {
			if (items.get(begin + 1) != null) {
				holder.tagText2.setText(((SummaryItem) items.get(begin + 1))
						.getDescription());
				holder.tagText2.setVisibility(View.VISIBLE);
			} else {
				holder.tagText2.setText("");
				holder.tagText2.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.tagText2.setText("");
			holder.tagText2.setVisibility(View.INVISIBLE);
		}
		if (begin + 2 < items.size()) {
			if (items.get(begin + 2) != null) {
				holder.tagText3.setText(((SummaryItem) items.get(begin + 2))
						.getDescription());
				holder.tagText3.setVisibility(View.VISIBLE);
			} else {
				holder.tagText3.setText("");
				holder.tagText3.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.tagText3.setText("");
			holder.tagText3.setVisibility(View.INVISIBLE);
		}
		if (begin + 3 < items.size()) {
			if (items.get(begin + 3) != null) {
				holder.tagText4.setText(((SummaryItem) items.get(begin + 3))
						.getDescription());
				holder.tagText4.setVisibility(View.VISIBLE);
			} else {
				holder.tagText4.setText("");
				holder.tagText4.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.tagText4.setText("");
			holder.tagText4.setVisibility(View.INVISIBLE);
		}
		if (begin + 4 < items.size()) {
			if (items.get(begin + 4) != null) {
				holder.tagText5.setText(((SummaryItem) items.get(begin + 4))
						.getDescription());
				holder.tagText5.setVisibility(View.VISIBLE);
			} else {
				holder.tagText5.setText("");
				holder.tagText5.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.tagText5.setText("");
			holder.tagText5.setVisibility(View.INVISIBLE);
		}

		// Backgrounds are re-randomised on every bind, so a row's colours change when it scrolls
		// back into view.
		applyRandomBackground(holder.tagText1);
		applyRandomBackground(holder.tagText2);
		applyRandomBackground(holder.tagText3);
		applyRandomBackground(holder.tagText4);
		applyRandomBackground(holder.tagText5);

		return convertView;
	}
}

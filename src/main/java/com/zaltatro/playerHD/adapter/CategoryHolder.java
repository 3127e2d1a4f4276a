/*
 * Holds the icon and two text views of one category row, so recycled rows skip view lookups.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CategoryHolder
{
  ImageView icon;
  TextView title;
  TextView subtitle;
  final CategoryAdapter owner;

  CategoryHolder(CategoryAdapter paramCategoryAdapter)
  {
    this.owner = paramCategoryAdapter;
  }
}

/*
 * Marker interface: inherits only the _ID and _COUNT names from BaseColumns.
 */
package com.zaltatro.playerHD.db;

import android.provider.BaseColumns;

public interface BatchColumns extends BaseColumns 
{
}

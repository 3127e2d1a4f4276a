/*
 * Empty interface that passes BaseColumns' _ID and _COUNT to implementing table classes.
 */
package com.zaltatro.playerHD.db;

import android.provider.BaseColumns;

public interface MediaColumns extends BaseColumns 
{
}

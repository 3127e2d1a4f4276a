/*
 * Caches the folder icon and path text of one directory row, tied to the adapter that inflated it.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DirectoryHolder
{
    TextView folderText;
    ImageView folderIcon;
    final DirectoryAdapter owner;

    DirectoryHolder(DirectoryAdapter paramDirectoryAdapter)
    {
        this.owner = paramDirectoryAdapter;
    }
}

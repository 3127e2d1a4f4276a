/*
 * Lists directory paths as rows, each showing the path text and an icon. If firstIsBack is set
 * when the adapter is built, row 0 is treated as a step up and gets a back-up icon. Every other
 * row gets the skin's folder icon. Rows are inflated once and their two views cached in a
 * DirectoryHolder held in the view tag.
 */
package com.zaltatro.playerHD.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.playerHD.skin.SkinManager;
import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public final class DirectoryAdapter extends BaseListAdapter
{
    /**
     * Overwritten by the constructor's argument, which may be null; getCount then reports 0.
     */
    private ArrayList<String> paths = new ArrayList();
    private Context context;
    private boolean firstIsBack;

    /**
     * Keeps the caller's list by reference, so changes to it appear on the next refresh.
     */
    public DirectoryAdapter(Context context, ArrayList paramArrayList, boolean paramBoolean)
    {
        this.context = context;
        this.firstIsBack = paramBoolean;
        this.paths = paramArrayList;
    }

    /**
     * Plain cast of the stored entry; it relies on getCount, so positions are expected to stay
     * within the list.
     */
    private String getPath(int paramInt)
    {
        return (String)this.paths.get(paramInt);
    }

    public final int getCount()
    {
        if (this.paths != null)
            return this.paths.size();
        return 0;
    }

    public final Object getItem(int paramInt)
    {
        return getPath(paramInt);
    }

    public final long getItemId(int paramInt)
    {
        return paramInt;
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        DirectoryHolder localDirectoryHolder;
        View localView = paramView;

        if (localView == null)
        {
            LayoutInflater localLayoutInflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
            localView = localLayoutInflater.inflate(R.layout.custom_download_directory_item, null);
            localDirectoryHolder = new DirectoryHolder(this);
            localDirectoryHolder.folderIcon = (ImageView)localView.findViewById(R.id.scan_folder_icon);
            localDirectoryHolder.folderText = ((TextView)localView.findViewById(R.id.scan_folder_text));
            localView.setTag(localDirectoryHolder);
        }
        else
        {
            localDirectoryHolder = (DirectoryHolder)localView.getTag();
        }
        
        // Sets the text before choosing the icon, so a recycled row never keeps an old path.
        String s = getPath(paramInt);
        localDirectoryHolder.folderText.setText(s);

        // With three paths and firstIsBack true, row 0 gets the back icon and rows 1 and 2 the
        // folder icon; with it false, all three get the folder icon.
        if (this.firstIsBack)
        {
            if (paramInt == 0)
            {
                localDirectoryHolder.folderIcon.setBackgroundResource(R.drawable.skin_image_btn_back_up);
                return localView;
            }
            
            localDirectoryHolder.folderIcon.setBackgroundResource(SkinManager.getInstance(this.context).getFolderIcon());
            return localView;
        }
        
        localDirectoryHolder.folderIcon.setBackgroundResource(SkinManager.getInstance(this.context).getFolderIcon());
        return localView;
    }
}

/*
 * Fixed set of eight navigation destinations, each bound to an icon drawable, an indicator
 * drawable and a title string from the app's R class. The interface exposes only the title and
 * icon ids. The indicator id is stored but has no getter.
 */
package com.zaltatro.playerHD.entity;

import com.zaltatro.playerHDyy.R;

public enum NavigationType implements NavigationItem
{
    TYPE_LOCAL_MUSIC(R.drawable.icon_navigation_local_music, R.drawable.indicator_icon_navigation_local_music, R.string.navigation_local_music), 
    TYPE_DOWNLOAD_MANAGEMENT(R.drawable.icon_navigation_download, R.drawable.indicator_icon_navigation_download, R.string.navigation_download_management), 
    TYPE_MY_FAV(R.drawable.icon_navigation_my_fav, R.drawable.indicator_icon_navigation_my_fav, R.string.navigation_my_fav), 
    TYPE_COLLECT_PLAYLIST(R.drawable.icon_navigation_collect_playlist, R.drawable.indicator_icon_navigation_collect_playlist, R.string.navigation_collect_playlist), 
    TYPE_SEARCH(R.drawable.icon_navigation_search, R.drawable.indicator_icon_navigation_search, R.string.navigation_search), 
    TYPE_SINGER_CLASSIFICATION(R.drawable.icon_navigation_singer_classfication, R.drawable.indicator_icon_navigation_singer_classfication, R.string.navigation_singer_classfication), 
    TYPE_NET_MEDIA(R.drawable.icon_navigation_net_media, R.drawable.indicator_icon_navigation_net_media, R.string.navigation_net_media), 
    TYPE_CHANNEL(R.drawable.icon_navigation_channel, R.drawable.indicator_icon_navigation_channel, R.string.navigation_channel);
    
    private int iconRes;
    private int titleRes;
    private int indicatorRes;
    
    /**
     * The parameters come in the order icon, indicator, title, while the fields are declared as
     * icon, title, indicator. All three are plain ints, so swapping two ids in a constant still
     * compiles but points at the wrong resource.
     */
    private NavigationType(int iconRes, int indicator, int titleRes)
    {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        indicatorRes = indicator;
    }
    
    @Override
    public int getTitleRes()
    {
        return titleRes;
    }
    
    @Override
    public int getIconRes()
    {
        return iconRes;
    }
}

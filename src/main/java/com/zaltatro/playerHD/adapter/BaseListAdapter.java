/*
 * Abstract, empty subclass of BaseAdapter that the channel, class and song adapters extend.
 */
package com.zaltatro.playerHD.adapter;

import android.widget.BaseAdapter;

public abstract class BaseListAdapter extends BaseAdapter {

}

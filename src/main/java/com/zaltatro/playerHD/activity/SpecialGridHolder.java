/*
 * Keeps a row's GridView so a recycled row can skip findViewById.
 */
package com.zaltatro.playerHD.activity;

import android.widget.GridView;

final class SpecialGridHolder {
    
    GridView gridView;
}

/*
 * Contract for navigation entries: each one gives an int resource id for its title and another for
 * its icon.
 */
package com.zaltatro.playerHD.entity;

public abstract interface NavigationItem {
    int getTitleRes();

    int getIconRes();
}

/*
 * Empty marker interface; it declares nothing for implementers to provide.
 */
package com.zaltatro.playerHD.widget;

public interface Marker
{

}

/*
 * Declares no methods and serves only as a type.
 */
package com.zaltatro.playerHD.widget;

public abstract interface ListSelectionListener
{
}

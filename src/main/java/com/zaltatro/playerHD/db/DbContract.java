/*
 * Final class with no members; only its implicit public constructor exists.
 */
package com.zaltatro.playerHD.db;

public final class DbContract
{

}

/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.zaltatro.playerHD.widget;

public interface ActivityBinding {

}

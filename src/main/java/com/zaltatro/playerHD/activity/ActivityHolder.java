/*
 * Keeps the MediaActivity passed at construction in a final field, and nothing else.
 */
package com.zaltatro.playerHD.activity;

/**
 * Carries the MediaActivity reference and has no behaviour of its own.
 */
final class ActivityHolder
{
  final MediaActivity activity;

  ActivityHolder(MediaActivity mediaActivity)
  {
    activity = mediaActivity;
  }
}

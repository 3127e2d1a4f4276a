/*
 * Runnable that shows a message through one Toast kept on the service. It creates the Toast with
 * empty text on first use, so later messages replace its text instead of stacking new toasts.
 */
package com.zaltatro.playerHD.service;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
  ToastRunnable(KugouPlaybackService service, String s) {
    super();
    this.service = service;
    toastMsg = s;
  }

  @Override
  public final void run() {
    if(service.toast == null) {
      service.toast = (Toast.makeText(service, "", 0));
    }
    service.toast.setText(toastMsg);
    service.toast.show();
  }

  private final String toastMsg;
  final KugouPlaybackService service;
}

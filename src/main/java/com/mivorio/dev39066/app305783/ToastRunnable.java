/*
 * Shows the message as a short Toast with the RssService as Context; Toast needs a thread with a
 * Looper, such as the main thread.
 */
package com.mivorio.dev39066.app305783;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final RssService service;

    String message;

    public ToastRunnable(RssService service, String message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(service, message, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Click listener that keeps one URL and hands it to the owner's openUrl method whenever its view
 * is clicked.
 */
package com.mivorio.dev39066.app305783;

import android.view.View;

final class AboutLinkClickListener implements View.OnClickListener {
        final About30407 owner;
        final String url;

        AboutLinkClickListener(About30407 owner, String url) {
            this.owner = owner;
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            owner.openUrl(url);
        }
    }

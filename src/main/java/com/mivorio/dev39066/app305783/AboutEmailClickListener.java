/*
 * Runs the owning About30407's openLink with the link given at construction whenever the view it
 * is attached to is clicked. Owner and link are fixed once built, so each clickable link needs its
 * own listener.
 */
package com.mivorio.dev39066.app305783;

import android.view.View;

final class AboutEmailClickListener implements View.OnClickListener {

    final About30407 owner;
    final String link;

    AboutEmailClickListener(About30407 owner, String link) {
        this.owner = owner;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        owner.openLink(link);
    }

}

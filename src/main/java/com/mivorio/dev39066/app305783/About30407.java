package com.mivorio.dev39066.app305783;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The about page: the app's about text with a web link and an e-mail link.
 */
public class About30407 extends PageActivity {

    public About30407() {
        super("About");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpPage(R.layout.about30407, false);

        findViewById(R.id.about_web_link).setOnClickListener(
                new AboutLinkClickListener(this, getString(R.string.about_page_web_url)));
        findViewById(R.id.about_email_link).setOnClickListener(
                new AboutEmailClickListener(this, getString(R.string.about_page_email_link)));

        setUpAds();
    }

    /**
     * Opens a web address in the browser; nothing happens when no app takes it.
     */
    void openUrl(String url) {
        try {
            LinkOpener.openUrl(this, url);
        } catch (ActivityNotFoundException e) {
            // no browser on this device
        }
    }

    /**
     * A mailto: link goes to a mail app (SENDTO), any other link to its viewer.
     */
    void openLink(String link) {
        final String action = link.startsWith("mailto:") ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW;
        try {
            startActivity(new Intent(action, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            // no app takes the link
        }
    }
}

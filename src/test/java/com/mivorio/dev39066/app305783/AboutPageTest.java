/*
 * Starts About30407 under Robolectric and checks that its text view shows the page text string,
 * and that clicking each link starts the expected intent.
 */
package com.mivorio.dev39066.app305783;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutPageTest {

    @Test
    public void aboutPageShowsItsTextAndOpensItsLinks() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), About30407.class);
        About30407 a = Robolectric.buildActivity(About30407.class, start).setup().get();
        assertEquals(a.getString(R.string.about_page_text),
                ((TextView) a.findViewById(R.id.about_text)).getText().toString());

        // getNextStartedActivity removes and returns the intent that the click started, so each
        // link's intent is checked on its own.
        a.findViewById(R.id.about_web_link).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The web link must be a VIEW of the URL string resource, and the mail link a SENDTO of
        // the email string resource.
        assertEquals(a.getString(R.string.about_page_web_url), web.getDataString());

        a.findViewById(R.id.about_email_link).performClick();
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(a.getString(R.string.about_page_email_link), mail.getDataString());
    }
}

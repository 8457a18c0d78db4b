/*
 * Robolectric tests of the web pages and of the ad helpers they use. Pages are started the way the
 * dashboard starts them, and their WebView is inspected through its shadow, which records loaded
 * URLs, history, reloads and back steps without rendering anything. The ad tests drive
 * InterstitialAd, AdNetworkManager and SlidingPanel directly and steer them through
 * SharedPreferences, a static fallback flag and the main looper clock. Both of those carry over
 * between tests, so tests that change them set them back.
 */
package com.mivorio.dev39066.app305783;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /** Started as the dashboard starts a page. */
    private static <T extends Activity> ActivityController<T> page(Class<T> c, Intent extra) {
        // Copies the extras of extra, if any, into an intent aimed at c, then brings the page up
        // to the resumed state.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        if (extra != null) {
            intent.putExtras(extra);
        }
        return Robolectric.buildActivity(c, intent).setup();
    }

    private static ShadowWebView web(Activity a) {
        // Every page shown here keeps its content in R.id.webView1.
        return shadowOf((WebView) a.findViewById(R.id.webView1));
    }

    @Test
    public void eachPageLoadsItsHomePageOrTheNamedAssetPage() {
        Class[] pages = { Facebook33566.class, Facebook33567.class, Custompage133060.class };
        int[] homes = { R.string.Facebook33566_webview_content, R.string.Facebook33567_webview_content,
                R.string.Custompage133060_webview_content };
        for (int i = 0; i < pages.length; i++) {
            Activity a = (Activity) page(pages[i], null).get();
            // With no extras, each page loads its own home URL string resource.
            assertEquals(a.getString(homes[i]), web(a).getLastLoadedUrl());
        }

        Intent extra = new Intent().putExtra("com.mivorio.dev39066.app305783.NAVIGATION_PAGE", "/more.html");
        assertEquals("file:///android_asset/Custompage133060/more.html",
                web(page(Custompage133060.class, extra).get()).getLastLoadedUrl());
    }

    @Test
    public void recreatedPageRestoresItsSessionInsteadOfTheHomePage() {
        ActivityController<Facebook33567> c = page(Facebook33567.class, null);
        web(c.get()).pushEntryToHistory("https://example.org/visited");
        // recreate saves and restores state, so the page reloads the visited history entry rather
        // than its home URL.
        c.recreate();
        assertEquals("https://example.org/visited", web(c.get()).getLastLoadedUrl());
    }

    @Test
    public void refreshReloadsBackWalksHistoryAndProgressFollowsLoading() {
        Facebook33566 a = page(Facebook33566.class, null).get();
        RoboMenu menu = new RoboMenu(a);
        // The menu is built by hand into a RoboMenu so that the refresh item's action view can be
        // checked later.
        a.onCreateOptionsMenu(menu);
        ShadowWebView web = web(a);
        shadowOf(a).clickMenuItem(R.id.refresh);
        assertEquals(1, web.getReloadInvocations());

        // With history to go back to, the back key steps the WebView back and is reported as
        // handled.
        web.setCanGoBack(true);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());

        WebViewClient client = web.getWebViewClient();
        client.onPageStarted(null, "https://example.org/", null);
        assertTrue(a.progressVisible);
        // While a page loads, the refresh item shows an action view; it is cleared when loading
        // finishes.
        assertNotNull(menu.findItem(R.id.refresh).getActionView());
        client.onPageFinished(null, "https://example.org/");
        assertFalse(a.progressVisible);
        assertNull(menu.findItem(R.id.refresh).getActionView());
    }

    @Test
    public void outsideLinksAndDownloadsGoToOtherAppsTheRestLoadInPlace() {
        Custompage133060 a = page(Custompage133060.class, null).get();
        WebView view = (WebView) a.findViewById(R.id.webView1);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Each scheme must be handed to another app, with the link itself as the intent data: tel:
        // is dialled and the rest are viewed.
        String[][] cases = { { "tel:123", Intent.ACTION_DIAL }, { "mailto:a@example.org", Intent.ACTION_VIEW },
                { "geo:1,2", Intent.ACTION_VIEW }, { "market://details?id=x", Intent.ACTION_VIEW } };
        for (String[] c : cases) {
            assertTrue(client.shouldOverrideUrlLoading(view, c[0]));
            Intent sent = shadowOf(a).getNextStartedActivity();
            assertEquals(c[1], sent.getAction());
            assertEquals(c[0], sent.getDataString());
        }
        // An ordinary https link loads in the WebView and starts nothing.
        client.shouldOverrideUrlLoading(view, "https://example.org/next");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("https://example.org/next", shadowOf(view).getLastLoadedUrl());

        // No app for the link: the WebView loads it itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        client.shouldOverrideUrlLoading(view, "tel:123");
        assertEquals("tel:123", shadowOf(view).getLastLoadedUrl());
        // Turned off again so later startActivity calls are not checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Arguments are url, user agent, content disposition, MIME type and length; the download
        // is handed off as ACTION_VIEW of its URL.
        shadowOf(view).getDownloadListener().onDownloadStart("https://example.org/f.pdf", "", "", "application/pdf", 1);
        Intent download = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://example.org/f.pdf", download.getDataString());
    }

    @Test
    public void commonMenuShowsAboutRatesAndGoesHome() {
        Facebook33566 a = page(Facebook33566.class, null).get();
        a.onCreateOptionsMenu(new RoboMenu(a));
        shadowOf(a).clickMenuItem(R.id.menu_about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        // The about dialog is titled "About " followed by the app name.
        assertEquals("About " + a.getString(R.string.app_name), shadowOf(about).getTitle().toString());

        shadowOf(a).clickMenuItem(R.id.menu_rate);
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());

        // Home-as-up must be on before the home item does anything; it returns to
        // DashboardActivity with CLEAR_TOP.
        assertTrue((a.getSupportActionBar().getDisplayOptions() & com.actionbarsherlock.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(a).clickMenuItem(android.R.id.home);
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** An interstitial that is always loaded and counts its shows. */
    static final class LoadedAd extends InterstitialAd {
        int shown;
        @Override protected boolean isLoaded() { return true; }
        @Override protected boolean showAd(Activity activity) { shown++; return true; }
        @Override protected void reset() { }
    }

    @Test
    public void interstitialWaitsForItsEventCountThenFifteenMinutes() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LoadedAd ad = new LoadedAd();
        int calls = 0;
        // Ten attempts is far more than the seeded count needs; the loop stops at the first show.
        while (ad.shown == 0 && calls < 10) {
            ad.tryShow(a);
            calls++;
        }
        // A count of 2..4 is seeded and runs down one event at a time.
        assertTrue("shown after " + calls, calls >= 3 && calls <= 5);

        SharedPreferences prefs = a.getSharedPreferences("com.mivorio.dev39066.app305783.interstitial", Context.MODE_PRIVATE);
        long expiry = prefs.getLong("interstitialAdExpiration", 0);
        // After a show, the expiry is about now + 15 minutes, within 5 s.
        assertEquals(15 * 60 * 1000, expiry - System.currentTimeMillis(), 5000);
        // With the event count run down but the expiry still ahead, nothing is shown; once the
        // expiry is in the past, the next attempt shows again, for 2 shows in all.
        prefs.edit().putInt("interstitialAdEventCount", 0).commit();
        assertFalse(ad.tryShow(a));
        prefs.edit().putLong("interstitialAdExpiration", System.currentTimeMillis() - 1).commit();
        assertTrue(ad.tryShow(a));
        assertEquals(2, ad.shown);
    }

    @Test
    public void fallbackWalkTriesAdMobOnceAfterAReset() {
        // The flag is static and lasts across tests, so it is set explicitly here and reset to
        // false at the end.
        AdNetworkManager.setUseFallback(false);
        AdNetworkManager manager = new AdNetworkManager();
        SlidingPanel adMob = manager.nextAd();
        assertTrue(adMob instanceof AdMobNetwork);
        // The walk starts at AdMob, and the network records the manager that asked for it as its
        // host.
        assertSame(manager, adMob.host);

        View view = new View(RuntimeEnvironment.getApplication());
        AdNetworkManager other = new AdNetworkManager();
        other.loadNext(view);
        // The same AdMob object serves every manager, so its host follows whichever manager loaded
        // it last.
        assertSame(other, adMob.host);
        manager.loadNext(view);
        // manager has already walked past AdMob and has nothing left, so the host stays other
        // until manager.reset() restarts its walk.
        assertSame("nothing past AdMob", other, adMob.host);
        manager.reset();
        manager.loadNext(view);
        assertSame(manager, adMob.host);

        AdNetworkManager.setUseFallback(true);
        // With the fallback flag set, a new manager has no ad to offer at all.
        assertNull(new AdNetworkManager().nextAd());
        AdNetworkManager.setUseFallback(false);
    }

    @Test
    public void shownPanelIsAddedThenSlidesOutAndHides() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Minimal panel: it can always show, inflates a small existing layout and always binds.
        SlidingPanel panel = new SlidingPanel() {
            @Override protected boolean canShow() { return true; }
            @Override protected int getLayoutId() { return R.layout.actionbar_indeterminate_progress; }
            @Override protected boolean bindView(View view) { return true; }
        };
        LinearLayout container = new LinearLayout(a);
        // show adds the inflated view to the container, and it stays visible through the first 19
        // s.
        assertTrue(panel.show(a, container, AdConfig.DOWN));
        View shown = container.getChildAt(0);
        assertNotNull(shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertEquals(View.VISIBLE, shown.getVisibility());
        // The slide starts at 20 s and takes 0.5 s, then the view is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, shown.getVisibility());
        // Setting the panel's visibility applies to the view it added.
        panel.setVisibility(View.VISIBLE);
        assertEquals(View.VISIBLE, shown.getVisibility());
    }
}

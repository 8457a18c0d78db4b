package com.mivorio.dev39066.app305783;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One entry: its title, relative date and a web view that shows the entry HTML or loads its link.
 */
public class RSSContentFragment extends Fragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_LINK = "link";
    private static final String ARG_HTML = "html";
    private static final String ARG_TIME_AGO = "time_ago";
    private static final String ARG_CONTENT_OPTIONS = "content_options";

    /** Set by RssWebViewClient between page start and finish. */
    boolean loading;
    private View progress;

    public static RSSContentFragment newInstance(String title, String link, String html, String timeAgo,
            DisplayMode contentOptions) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_LINK, link);
        args.putString(ARG_HTML, html);
        args.putString(ARG_TIME_AGO, timeAgo);
        args.putString(ARG_CONTENT_OPTIONS, contentOptions.name());
        RSSContentFragment fragment = new RSSContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rss_content_fragment, container, false);
        Bundle args = getArguments();
        String title = args.getString(ARG_TITLE);
        // Titles may carry HTML, as the list shows them.
        ((TextView) view.findViewById(R.id.rss_content_title)).setText(title != null ? Html.fromHtml(title) : "");
        ((TextView) view.findViewById(R.id.rss_content_date)).setText(args.getString(ARG_TIME_AGO));
        progress = view.findViewById(R.id.rss_content_progress);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);

        ExtendedWebView webView = (ExtendedWebView) view.findViewById(R.id.rss_content_webview);
        webView.setWebViewClient(new RssWebViewClient(this));
        String link = args.getString(ARG_LINK);
        if (DisplayMode.valueOf(args.getString(ARG_CONTENT_OPTIONS)) == DisplayMode.OPEN_LINK_IN_APP) {
            // A whole web page, unlike a feed's HTML, usually needs scripts.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(link);
        } else {
            // The link is the base, so relative links and images in the entry resolve against it.
            webView.loadDataWithBaseURL(link, args.getString(ARG_HTML), "text/html", "utf-8", null);
        }
        return view;
    }

    void onLoadingStarted() {
        progress.setVisibility(View.VISIBLE);
    }

    void onLoadingFinished() {
        progress.setVisibility(View.GONE);
    }
}

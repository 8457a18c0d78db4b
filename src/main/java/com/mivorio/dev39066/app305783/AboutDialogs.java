/*
 * Builds the app's About dialog from a themed layout, filling in the version, a developer credit
 * link, a blurb, a clickable logo and banner, and the visibility of an analytics notice.
 * createAboutDialog puts the content together and records a tracking event on every call.
 * updateAnalyticsNotice can later bring the notice on an already built dialog in line with the
 * current answer of AnalyticsHelper.shouldShowNotice.
 */
package com.mivorio.dev39066.app305783;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

final class AboutDialogs {
    /**
     * Acts only while AnalyticsHelper.isActive() is true; otherwise the notice keeps whatever
     * visibility it had. A dialog without an analytics_notice view is left untouched.
     */
    static void updateAnalyticsNotice(Dialog dialog) {
        if (AnalyticsHelper.isActive()) {
            final View analyticsNotice = dialog.findViewById(R.id.analytics_notice);
            if (analyticsNotice != null) {
                analyticsNotice.setVisibility(AnalyticsHelper.shouldShowNotice(dialog.getContext()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Returns the package's versionName, or the empty string if the lookup throws
     * NameNotFoundException.
     */
    private static String getAppVersion(Context context) {
        String appVersion = "";
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appVersion;
    }

    static AlertDialog createAboutDialog(Context context) {
        final String title = String.format("About %s", context.getString(R.string.app_name));
        // The same theme wrapper inflates the layout and backs the builder, so the content and the
        // dialog frame share the AboutDialog style.
        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, R.style.AboutDialog);
        final View contentView = View.inflate(contextThemeWrapper, R.layout.about_dialog, null);
        // Every view lookup is null-checked, so a layout lacking any of these ids still yields a
        // working dialog.
        TextView textView = (TextView) contentView.findViewById(R.id.app_version);
        if (textView != null) {
            // The version is substituted into the string resource first and the result is then
            // parsed as HTML, so the resource may wrap the placeholder in markup.
            textView.setText(Html.fromHtml(context.getString(R.string.about_dialog_app_version, getAppVersion(context))));
        }
        TextView appDeveloper = (TextView) contentView.findViewById(R.id.app_developer);
        if (appDeveloper != null) {
            // Without LinkMovementMethod, links in the HTML text are drawn but do not respond to
            // taps.
            appDeveloper.setMovementMethod(LinkMovementMethod.getInstance());
            appDeveloper.setText(Html.fromHtml(context.getString(R.string.about_dialog_developed_by_as_link)));
            appDeveloper.setVisibility(View.VISIBLE);
        }
        // One listener instance is shared by the logo and the banner.
        final MivorioLinkClickListener mivorioLinkClickListener = new MivorioLinkClickListener(context);
        final View aboutSeparator = contentView.findViewById(R.id.about_separator);
        if (aboutSeparator != null) {
            aboutSeparator.setVisibility(View.GONE);
        }
        final TextView aboutMivorio = (TextView) contentView.findViewById(R.id.about_mivorio);
        if (aboutMivorio != null) {
            aboutMivorio.setMovementMethod(LinkMovementMethod.getInstance());
            aboutMivorio.setText(Html.fromHtml(context.getString(R.string.about_dialog_mivorio_blurb)));
        }
        final View mivorioLogo = contentView.findViewById(R.id.mivorio_logo);
        if (mivorioLogo != null) {
            mivorioLogo.setOnClickListener(mivorioLinkClickListener);
        }
        final View mivorioBanner = contentView.findViewById(R.id.mivorio_banner);
        if (mivorioBanner != null) {
            mivorioBanner.setOnClickListener(mivorioLinkClickListener);
        }
        final View analyticsNotice = contentView.findViewById(R.id.analytics_notice);
        if (analyticsNotice != null) {
            // Unlike updateAnalyticsNotice, this path does not check AnalyticsHelper.isActive()
            // first.
            analyticsNotice.setVisibility(AnalyticsHelper.shouldShowNotice(context) ? View.VISIBLE : View.GONE);
        }
        AnalyticsHelper.trackEvent("About Dialog", "Shown");
        // The OK button has no listener, so pressing it only dismisses the dialog.
        return new AlertDialog.Builder(contextThemeWrapper).setTitle(title).setView(contentView).setPositiveButton(android.R.string.ok, null).setIcon(R.drawable.ic_launcher_icon).create();
    }
}

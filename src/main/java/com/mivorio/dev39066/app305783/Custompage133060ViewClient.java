/*
 * Stores whether the page's progress is showing on the activity and shows or hides the action-bar
 * progress to match, each time setProgressVisible is called.
 */
package com.mivorio.dev39066.app305783;

/**
 * Custompage133060's view client: its progress follows the page loads.
 */
final class Custompage133060ViewClient extends WebPageViewClient {

    final Custompage133060 activity;

    Custompage133060ViewClient(Custompage133060 activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    void setProgressVisible(boolean visible) {
        // The flag is written before the bar changes, so the activity's field already holds the
        // new state while show or hide runs.
        activity.progressVisible = visible;
        if (visible) {
            activity.showActionProgress();
        } else {
            activity.hideActionProgress();
        }
    }
}

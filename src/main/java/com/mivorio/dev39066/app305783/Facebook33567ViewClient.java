/*
 * Each setProgressVisible call stores the requested state in Facebook33567's progressVisible
 * field, then shows or hides its action-bar progress accordingly.
 */
package com.mivorio.dev39066.app305783;

/**
 * Facebook33567's view client: its progress follows the page loads.
 */
final class Facebook33567ViewClient extends WebPageViewClient {

    final Facebook33567 activity;

    Facebook33567ViewClient(Facebook33567 activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    void setProgressVisible(boolean visible) {
        // Written before the bar changes, so the field is current while show or hide runs.
        activity.progressVisible = visible;
        if (visible) {
            activity.showActionProgress();
        } else {
            activity.hideActionProgress();
        }
    }
}

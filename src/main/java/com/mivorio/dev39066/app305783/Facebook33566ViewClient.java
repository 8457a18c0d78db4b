/*
 * Mirrors the requested progress state in Facebook33566's progressVisible field and shows or hides
 * its action-bar progress to match on every setProgressVisible call.
 */
package com.mivorio.dev39066.app305783;

/**
 * Facebook33566's view client: its progress follows the page loads.
 */
final class Facebook33566ViewClient extends WebPageViewClient {

    final Facebook33566 activity;

    Facebook33566ViewClient(Facebook33566 activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    void setProgressVisible(boolean visible) {
        // Set first, so the field already matches the new state when the show or hide call runs.
        activity.progressVisible = visible;
        if (visible) {
            activity.showActionProgress();
        } else {
            activity.hideActionProgress();
        }
    }
}

/*
 * Handles a share menu tap by asking ShareIntents, built from the provider's context and history
 * file name, for the intent matching the item id, and starts it if one exists. It always returns
 * true, so the tap counts as handled even when no intent is found.
 */
package com.mivorio.dev39066.app305783;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ShareItemClickListener implements MenuItem.OnMenuItemClickListener {
    final ShareActionProvider provider;

    ShareItemClickListener(ShareActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        final Intent intent = ShareIntents.create(this.provider.context, this.provider.historyFileName).intentFor(item.getItemId());
        if (intent != null) {
            this.provider.context.startActivity(intent);
        }
        return true;
    }
}

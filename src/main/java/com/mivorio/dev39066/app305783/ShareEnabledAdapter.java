package com.mivorio.dev39066.app305783;

/**
 * A shim class to use a ShareEnabledCheck with a ShareEnabledSource
 */
final class ShareEnabledAdapter implements ShareEnabledSource {
    final ShareActionProvider provider;

    ShareEnabledAdapter(ShareActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public final boolean isEnabled() {
        // When the provider has no check installed, sharing counts as disabled.
        return this.provider.shareEnabledCheck != null ? this.provider.shareEnabledCheck.isEnabled() : false;
    }
}

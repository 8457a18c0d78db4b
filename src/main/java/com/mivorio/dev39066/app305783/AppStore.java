package com.mivorio.dev39066.app305783;

public enum AppStore {
    GOOGLE_PLAY(0),
    AMAZON_APP_STORE(1);

    private final int storeId;

    AppStore(final int storeId) {
        this.storeId = storeId;
    }

    // Returns the store whose id is 0, falling back to Google Play
    public static AppStore current() {
        // With the ids declared above, this always returns GOOGLE_PLAY.
        return GOOGLE_PLAY.storeId == 0 ? GOOGLE_PLAY : AMAZON_APP_STORE.storeId == 0 ? AMAZON_APP_STORE : GOOGLE_PLAY;
    }
}

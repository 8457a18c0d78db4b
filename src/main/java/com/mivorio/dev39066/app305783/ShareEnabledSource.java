package com.mivorio.dev39066.app305783;

/**
 * Tells a ShareIntents model whether it may hand out share intents.
 */
interface ShareEnabledSource {
    boolean isEnabled();
}

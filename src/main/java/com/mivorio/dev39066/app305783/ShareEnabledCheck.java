package com.mivorio.dev39066.app305783;

/**
 * An interface callback to know if share is enabled
 */
public interface ShareEnabledCheck {
    /**
     * Return true when sharing should currently be offered.
     */
    boolean isEnabled();
}

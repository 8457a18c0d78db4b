/*
 * Declares three constants whose ordinals 0, 1 and 2 index DisplayModeSwitchMap.
 */
package com.mivorio.dev39066.app305783;

public enum DisplayMode {
    SHOW_RSS_CONTENT,
    OPEN_LINK_IN_APP,
    OPEN_LINK_IN_BROWSER
}

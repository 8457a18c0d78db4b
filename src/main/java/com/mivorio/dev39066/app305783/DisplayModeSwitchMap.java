/*
 * Maps each DisplayMode ordinal to a fixed case number 1, 2 or 3, so a switch can rely on numbers
 * that don't follow the enum's order. For example, DISPLAY_MODE_CASES[OPEN_LINK_IN_APP.ordinal()]
 * is 2. Each assignment has its own NoSuchFieldError catch, so a missing constant leaves its slot
 * at 0 and the other slots are still filled.
 */
package com.mivorio.dev39066.app305783;

final class DisplayModeSwitchMap {
        /** Maps {@link DisplayMode} ordinals to switch case numbers. */
        static final int[] DISPLAY_MODE_CASES = new int[DisplayMode.values().length];

        static {
                try {
                        DISPLAY_MODE_CASES[DisplayMode.SHOW_RSS_CONTENT.ordinal()] = 1;
                } catch (NoSuchFieldError e) {
                }
                try {
                        DISPLAY_MODE_CASES[DisplayMode.OPEN_LINK_IN_APP.ordinal()] = 2;
                } catch (NoSuchFieldError e) {
                }
                try {
                        DISPLAY_MODE_CASES[DisplayMode.OPEN_LINK_IN_BROWSER.ordinal()] = 3;
                } catch (NoSuchFieldError e) {
                }
        }
}

package com.mivorio.dev39066.app305783;

/**
 * How a shown banner behaves: stays in place (NONE) or slides down or up out of view.
 */
public enum AdConfig {
    NONE,
    DOWN,
    UP
}

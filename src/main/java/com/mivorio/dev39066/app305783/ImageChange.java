/*
 * Five constants naming a kind of image change: center, move, zoom, layout or reset.
 */
package com.mivorio.dev39066.app305783;

public enum ImageChange {
    Center,
    Move,
    Zoom,
    Layout,
    Reset
}

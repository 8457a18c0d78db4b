/*
 * Three values: no edge, the left edge or the right edge.
 */
package com.mivorio.dev39066.app305783;

enum EdgeSide {
    NONE,
    LEFT,
    RIGHT
}

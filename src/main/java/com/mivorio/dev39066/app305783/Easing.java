/*
 * Cubic ease-out: returns b*(1-(1-t/d)^3), from 0 at t=0 to b at t=d.
 */
package com.mivorio.dev39066.app305783;

public final class Easing {

    public static float easeOut(float t, float b, float d) {
        return b * ((t = t / d - 1) * t * t + 1);
    }
}

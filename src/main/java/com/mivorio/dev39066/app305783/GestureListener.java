/*
 * Callback that receives the TwoFingerGestureDetector each time its gesture changes.
 */
package com.mivorio.dev39066.app305783;

public interface GestureListener {

    boolean onGestureChanged(TwoFingerGestureDetector gesture);
}

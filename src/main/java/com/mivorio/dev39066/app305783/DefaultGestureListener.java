/*
 * Gesture listener that accepts every gesture update by returning true.
 */
package com.mivorio.dev39066.app305783;

public class DefaultGestureListener implements GestureListener {
    @Override
    public boolean onGestureChanged(TwoFingerGestureDetector detector) {
        return true;
    }
}

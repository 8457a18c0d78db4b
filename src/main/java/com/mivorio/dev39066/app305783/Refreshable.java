/*
 * Declares a single refresh operation for implementers to provide.
 */
package com.mivorio.dev39066.app305783;

public interface Refreshable {
    void refresh();
}

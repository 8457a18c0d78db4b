/*
 * Declares an empty interface with no methods.
 */
package com.mivorio.dev39066.app305783;

public interface Tagged {
}

/*
 * Interface with no members. It only marks the types that implement it.
 */
package com.mivorio.dev39066.app305783;

public interface MarkerInterface {
}

/*
 * Declares an empty final class with no fields or methods.
 */
package com.mivorio.dev39066.app305783;

public final class ConstantsHolder {
}

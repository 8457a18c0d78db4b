/*
 * One queued thumbnail load: the list position to load and where to deliver it.
 */
package com.mivorio.dev39066.app305783;

final class LoadRequest {

    public int position;
    public DrawableCallback callback;
    final ImageLoader owner;

    LoadRequest(ImageLoader owner) {

        this.owner = owner;
    }

}

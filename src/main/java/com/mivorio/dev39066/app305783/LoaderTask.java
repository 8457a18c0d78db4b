/*
 * Background worker that drains the owning ImageLoader's request queue. Each position is served
 * from the cache when possible. Otherwise its drawable is read from the loader's TypedArray and
 * cached. Delivery is always posted to the loader's handler, so callbacks run on that handler's
 * thread. The loop ends once the queue is empty; DashboardAdapter then starts a new thread for
 * later requests.
 */
package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

final class LoaderTask implements Runnable {

    final ImageLoader loader;

    LoaderTask(ImageLoader loader) {

        this.loader = loader;
    }

	@Override
	public final void run() {

		// Locking on the task keeps two threads started with this same task from draining the
		// queue at once.
		synchronized(this) {
			while(loader.requests.size() > 0) {
				
				LoadRequest request = loader.requests.remove(0);
				if (request != null) {

                    final boolean cached = this.loader.cache.containsDrawable(request.position);
                    final Drawable cachedDrawable = cached ? this.loader.cache.getDrawable(request.position) : null;
					if (cached && (cachedDrawable != null)) {
						loader.handler.post(new DeliverCachedTask(this, request));
						
					} else {
                        Context context = null;
                        if (loader.contextRef != null) {
                            context = loader.contextRef.get();
                        }

                        TypedArray images = null;
                        if (loader.imagesRef != null ) {
                            images = loader.imagesRef.get();
                        }

                        // When the images reference yields nothing, refreshResources is asked to
                        // rebuild it from the context's resources before it is read again.
                        if ((images == null) && (context != null)) {
                            loader.refreshResources(context.getResources());
                            if (loader.imagesRef != null) {
                                images = loader.imagesRef.get();
                            }
                        }


						// Requests with negative or out-of-range positions are dropped, as are
						// loads failing with NotFoundException; their callbacks are never called.
						if ((context != null) && (images != null) && 
								(request != null) && 
								(request.position >= 0) && 
								(request.position < 16777215) && 
								(request.position < images.length())) {
							
							try {
								Drawable drawable = images.getDrawable(request.position);
								if (drawable != null) {
                                    this.loader.cache.putDrawable(request.position, drawable);
									loader.handler.post(new DeliverDrawableTask(this, request, drawable));
								}
							
							} catch (Resources.NotFoundException e) {
							
							}
						}
					}
				}
			}
		}
	}
}

package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Drains the loader's request queue until it is empty, then returns, letting its thread terminate.
 */
final class LoaderTask implements Runnable {

    final ImageLoader loader;

    LoaderTask(ImageLoader loader) {

        this.loader = loader;
    }

	@Override
	public final void run() {

		synchronized(this) {
			// Requests added while the loop runs are picked up by this same pass.
			while(loader.requests.size() > 0) {
				
				LoadRequest lr = loader.requests.remove(0);
				if (lr != null) {

                    final boolean dcc = this.loader.cache.containsDrawable(lr.position);
                    final Drawable cd = dcc ? this.loader.cache.getDrawable(lr.position) : null;
					// Both checks are needed because containsDrawable can be true while
					// getDrawable returns null once the context is gone.
					if (dcc && (cd != null)) {
						loader.handler.post(new DeliverCachedTask(this, lr));
						
					} else {
                        Context context = null;
                        if (loader.contextRef != null) {
                            context = loader.contextRef.get();
                        }

                        TypedArray arr = null;
                        if (loader.imagesRef != null ) {
                            arr = loader.imagesRef.get();
                        }

                        // If the weakly held array has been collected, it is rebuilt from the
                        // context's resources before the request is given up.
                        if ((arr == null) && (context != null)) {
                            loader.refreshResources(context.getResources());
                            if (loader.imagesRef != null) {
                                arr = loader.imagesRef.get();
                            }
                        }


						// Positions that are negative, at or above 16777215, or past the array end
						// are dropped without any callback.
						if ((context != null) && (arr != null) && 
								(lr != null) && 
								(lr.position >= 0) && 
								(lr.position < 16777215) && 
								(lr.position < arr.length())) {
							
							try {
								Drawable bdr = arr.getDrawable(lr.position);
								if (bdr != null) {
                                    // Cached before posting, so a later getView for this position
                                    // finds the image without queueing again.
                                    this.loader.cache.putDrawable(lr.position, bdr);
									loader.handler.post(new DeliverDrawableTask(this, lr, bdr));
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

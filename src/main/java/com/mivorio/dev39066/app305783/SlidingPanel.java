package com.mivorio.dev39066.app305783;

import android.app.Activity;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Base for a panel that is inflated into a container and can slide out of view 20 seconds after
 * being shown.
 */
public abstract class SlidingPanel {

	boolean started = false;
    AdSource host;
    /** The view the last show added; setVisibility applies to it. */
    View shownView;

    /**
     * Called when the activity has been attached.
     *
     * @param a The activity to be attached.
     */
	protected void onAttach(Activity a) {}

    /**
     * Called when the activity has been shown to the user.
     */
	protected void onResume(Activity a) {}

    /**
     * Called to determine whether the host activity can show this panel.
     *
     * @return true if this panel can and should be shown, else false.
     */
    protected abstract boolean canShow();

    /**
     * Called when the activity has been hidden from the user and no longer receiving user input.
     */
	protected void onPause(Activity a) {}

    /**
     * Obtains the layout resource ID for this banner
     *
     * @return The layout ID
     */
    protected abstract int getLayoutId();

    /**
     * Binds data to the supplied view.
     *
     * @param view The inflated view that data should be bound to.
     */
    protected abstract boolean bindView(View view);

    /**
     * Inflates the sliding panel view with the appropriate layout resource 
     * @return The inflated view.
     */
    public View inflateView(LayoutInflater layoutInflater) {
    	View retView = null;
    	int id = getLayoutId();

    	// getLayoutId is evaluated even when the panel cannot show. A false canShow or a missing
    	// inflater yields null.
    	if (canShow() && (layoutInflater != null)) {
    		// Inflated with no parent, so the root's layout_* attributes are not applied until the
    		// container adds it. The result of bindView is not checked.
    		retView = layoutInflater.inflate(id, null);
    		if (retView != null) {
                bindView(retView);
    		}
    	}

    	return retView;
    }

    /**
     * Adds the sliding panel to the container and, where supported, schedules it to slide out of view
     */
    public boolean show(Activity host, ViewGroup container, AdConfig adConfig) {
        boolean ret = false;
    	// Returns false if the host or container is null or nothing was inflated. Otherwise it
    	// returns true, whether or not an animation was scheduled.
    	if ((host != null) && (container != null)) {
	    	View view = inflateView(host.getLayoutInflater());
	    	if (view != null) {
	            container.addView(view);
	            shownView = view;

	            // A null adConfig throws NullPointerException here, after the view has already
	            // been added.
	            switch(adConfig) {
		            case DOWN:
                        if (DeviceUtils.shouldAnimate(host)) {
		                    // The Handler binds to the calling thread's Looper, so show must run
		                    // on a thread that has one, normally the UI thread.
		                    Handler handler = new Handler();
							// Moves the view down by its own full height, from Y offset 0 to 1.0
							// of its height, over 500 ms while accelerating.
							TranslateAnimation anim = new TranslateAnimation(
									Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1);
					            anim.setDuration(500);
							    anim.setInterpolator(new AccelerateInterpolator(1.0f));
					            anim.setAnimationListener(new HideOnAnimationEnd(view));
		        	            // Starts the slide after 20000 ms, that is 20 seconds after the
		        	            // view was added.
		        	            handler.postDelayed(new DelayedAnimationStarter(view, anim), 20000);
                        }
	                    ret = true;
	            		break;
					case UP:
                        if (DeviceUtils.shouldAnimate(host)) {
		                    Handler handler = new Handler();
							// Same slide as DOWN, but toward -1.0, meaning up by the view's own
							// height.
							TranslateAnimation anim = new TranslateAnimation(
									Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
							        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1);
					        anim.setDuration(500);
							anim.setInterpolator(new AccelerateInterpolator(1.0f));
				            anim.setAnimationListener(new HideOnAnimationEnd(view));
		    	            handler.postDelayed(new DelayedAnimationStarter(view, anim), 20000);
                        }
	                    ret = true;
						break;
	    		    // Any other config shows the panel and leaves it in place.
	    		    default:
	    		        ret = true;
	                    break;
				}
            }
        }

        return ret;
    }

    /**
     * Shows or hides the view this panel last showed; nothing happens before a show.
     */
    void setVisibility(int visibility) {
        if (shownView != null) {
            shownView.setVisibility(visibility);
        }
    }

    /**
     * The panel's started flag as kept in a parcel.
     */
    static final class SavedState implements Parcelable {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        final boolean started;

        SavedState(Parcel in) {
            started = in.readInt() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(started ? 1 : 0);
        }
    }
}

package com.mivorio.dev39066.app305783;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Represents a pull to refresh header in a number of different modes.
 */
public final class PullToRefreshHeader extends FrameLayout {
	
	/*
	 * The animation to play when the state is showing "release to refresh"
	 */
	private final Animation releaseAnimation;

	/*
	 * The animation to play when the state is showing "pull to refresh"
	 */
	private final Animation pullAnimation;

	/*
	 * The textview that holds display text
	 */
	private final TextView textView;

	/*
	 * The image view that holds the image
	 */
	private final ImageView arrowImage;

	/*
	 * The progress bar to show when actively refreshing
	 */
	private final ProgressBar progressBar;
	
	/**
	 * The release to refresh label
	 */
	private String releaseLabel;
	
	/**
	 * The pull to refresh label
	 */
	private String pullLabel;
	
	/**
	 * The refreshing label
	 */
	private String refreshingLabel;
	
	public PullToRefreshHeader(Context context, int edge, String releaseLabel, String pullLabel, String refreshingLabel) {
		super(context);
		// Inflating with this view as the root attaches the children to this frame.
		ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);

		textView = (TextView) layout.findViewById(R.id.pull_to_refresh_text);
		arrowImage = (ImageView) layout.findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) layout.findViewById(R.id.pull_to_refresh_progress);
		
		final LinearInterpolator interpolator = new LinearInterpolator();
		// Rotates about the arrow's center. fillAfter keeps the flipped arrow once the 150 ms
		// animation ends.
		releaseAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		releaseAnimation.setInterpolator(interpolator);
		releaseAnimation.setDuration(150);
		releaseAnimation.setFillAfter(true);

        // Reverses the release rotation, from -180 degrees back to 0.
        pullAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		pullAnimation.setInterpolator(interpolator);
		pullAnimation.setDuration(150);
		pullAnimation.setFillAfter(true);

        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;

		// Set our default arrow image
		switch (edge) {
			// Only edge 2 gets the up arrow; every other value, including unknown ones, gets the
			// down arrow.
			case 2:
                arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
				break;
			default:
                arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
				break;
		}
	}

	public void showPull() {
		textView.setText(pullLabel);
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public void showRelease() {
		textView.setText(releaseLabel);
		// Clearing first makes the rotation restart from its beginning.
		arrowImage.clearAnimation();
		arrowImage.startAnimation(releaseAnimation);
	}

	public void showRefreshing() {
		textView.setText(refreshingLabel);
		arrowImage.clearAnimation();
		// INVISIBLE keeps the arrow's space, so the text does not shift when the progress bar
		// appears.
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public void showReversePull() {
		textView.setText(pullLabel);
		arrowImage.clearAnimation();
		arrowImage.startAnimation(pullAnimation);

	}

	/**
	 * New labels appear only on the next show call.
	 */
	public void setPullLabel(String pullLabel) {
		this.pullLabel = pullLabel;
	}

	public void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;

	}

	public void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;

	}

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

}

/*
 * Animation listener that sets a given view to GONE, freeing its layout space, when the animation
 * ends; start and repeat events are ignored.
 */
package com.veldafen.coloringtest;

import android.view.View;
import android.view.animation.Animation;

public class MyAnimationListener implements Animation.AnimationListener {

	private View view;

	public MyAnimationListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}

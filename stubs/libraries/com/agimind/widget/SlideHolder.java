/*
 * Stand-in for the SlideHolder widget, which no registry serves. Its first child is the slide-out
 * menu, hidden in the layout, and its second the screen's content; toggle() shows the menu beside
 * the content or hides it again.
 */
package com.agimind.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SlideHolder extends LinearLayout {

	public SlideHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void toggle() {
		View menu = getChildAt(0);
		menu.setVisibility(menu.getVisibility() == VISIBLE ? GONE : VISIBLE);
	}
}

/*
 * A FrameLayout with a white title TextView and a lazily added navigation button; the support
 * library's Toolbar extends ViewGroup, styles its title from theme attributes and has no
 * setNavigationVisible.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Stand-in for the support library's Toolbar: a bar whose first child is its title, a TextView,
 * with a navigation button at its start.
 */
public class Toolbar extends FrameLayout {
    private final TextView titleView;
    private ImageButton navButton;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPaddingRelative(dp(56), 0, 0, 0);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private ImageButton getNavButton() {
        if (navButton == null) {
            navButton = new ImageButton(getContext());
            navButton.setBackgroundColor(Color.TRANSPARENT);
            addView(navButton, new LayoutParams(dp(56), LayoutParams.MATCH_PARENT, Gravity.START));
        }
        return navButton;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setNavigationVisible(boolean visible) {
        getNavButton().setVisibility(visible ? VISIBLE : GONE);
    }

    public void setNavigationIcon(Drawable icon) {
        getNavButton().setImageDrawable(icon);
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        getNavButton().setOnClickListener(listener);
    }
}

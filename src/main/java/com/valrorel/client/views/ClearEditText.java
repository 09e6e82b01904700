/*
 * Shows a clear icon at the right end only while the field has focus and holds text. Each text or
 * focus change recomputes the icon. A touch released over the right padding area, where the icon
 * sits, empties the field.
 */
package com.valrorel.client.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.valrorel.client.R;

/**
 * An EditText that shows a clear icon at its right end while it has focus and text; tapping the
 * icon clears the text.
 */
public class ClearEditText extends EditText
{
    private final Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The icon is loaded once and reused every time it is shown.
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.abc_ic_clear_material);
        // The bounds are needed because setCompoundDrawables uses the drawable's own bounds.
        // Without them the icon would have no size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // This sets the starting state right after construction.
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
    {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
    {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Index 2 of the compound drawables (left, top, right, bottom) is the right-hand one.
        Drawable right = getCompoundDrawables()[2];
        // Only the release is checked. For example, with a width of 300 and a total right padding
        // of 48, a release at x of 252 or more counts as a tap on the icon.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getTotalPaddingRight())
        {
            setText("");
            // Returning true consumes the release, so super.onTouchEvent does not handle it.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon()
    {
        // Called from the super constructor too, before mClearDrawable is set.
        boolean show = mClearDrawable != null && hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged; only the right one is
        // swapped.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }
}

/*
 * Centres a button's left drawable and text as one block. Gravity pins the content to the start,
 * and each draw moves the canvas right by half the unused width before the normal drawing runs.
 */
package com.valvito.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A button that draws its left drawable and its text together in the middle.
 */
public class DrawableCenterButton extends AppCompatButton {

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        // The text as drawn, in capitals where the theme says so.
        CharSequence text = getTransformationMethod() == null ? getText()
                : getTransformationMethod().getTransformation(getText(), this);
        float width = getPaint().measureText(text.toString());
        if (left != null) {
            width += left.getBounds().width() + getCompoundDrawablePadding();
        }
        canvas.save();
        // With 300 px between the paddings and 200 px of content the shift is 50 px; content wider
        // than the space gets no shift, so it stays at the start.
        canvas.translate(Math.max(0, (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2), 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}

/*
 * Draws 27 labels in equal rows down its height and maps each touch's y position to a row. While
 * the finger is down, moving onto a new row records it as chosen and tells the listener. It also
 * shows the letter in the optional TextView and redraws with that row highlighted. Lifting or
 * cancelling clears the choice and hides the TextView.
 */
package com.zalbero.common.yingyangcan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z and # index bar beside a list: touching a letter reports it and shows it in the
 * overlay TextView until the finger lifts.
 */
public class MyLetterView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchLetterListener {
        void onTouchLetter(String letter);
    }

    private OnTouchLetterListener listener;
    private TextView selectedLetter;
    /**
     * -1 means no row is chosen; otherwise it is an index into LETTERS.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSelectdLetter(TextView textView) {
        selectedLetter = textView;
    }

    public void setOnTouchLetterListener(OnTouchLetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        // The text size fits both the row height and the width. Example: a view 540 px tall and 40
        // px wide has rows of 20 px, so the size is min(16, 24) = 16.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.6f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#40ba54") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // Subtracting half of ascent plus descent centres each glyph vertically on its row's
            // middle.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y 300 in a 540 px view gives 300 / 540 * 27 = 15, the letter "P". A drag well
        // past either end yields an index outside 0..26, which the check below ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of row fires, so dragging within one letter reports it once.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchLetter(LETTERS[index]);
                    }
                    if (selectedLetter != null) {
                        selectedLetter.setText(LETTERS[index]);
                        selectedLetter.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                // Returning true keeps the following move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resets the highlight so the next touch reports even the same letter again.
                choose = -1;
                if (selectedLetter != null) {
                    selectedLetter.setVisibility(View.GONE);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}

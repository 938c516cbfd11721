package com.bririlio.live.weights;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;

/**
 * A TextView whose first line starts with a label: the indent text, drawn in white on the indent
 * background (a rounded block). The text's first line is indented by the label's width, so it
 * flows on right after the label, and the following lines start at the left edge. An empty indent
 * text leaves a narrow block, a marker in front of the text.
 */
public class XCIndentTextView extends AppCompatTextView {

    private String indentText;
    private Drawable indentBackground;
    private CharSequence rawText;
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XCIndentTextView(Context context) {
        super(context);
    }

    public XCIndentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCIndentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The label in front of the first line; the text set before or after it is indented to fit.
     */
    public void setIndentText(String indentText) {
        this.indentText = indentText;
        setText(rawText);
    }

    public void setIndentBackground(Drawable indentBackground) {
        this.indentBackground = indentBackground;
        setText(rawText);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView's constructor sets the text before the fields of this class exist.
        rawText = text;
        if (text == null || (indentText == null && indentBackground == null)) {
            super.setText(text, type);
            return;
        }
        SpannableString indented = new SpannableString(text);
        int firstBreak = text.toString().indexOf('\n');
        int firstParagraphEnd = firstBreak < 0 ? indented.length() : firstBreak + 1;
        indented.setSpan(new LeadingMarginSpan.Standard(indentWidth() + gap(), 0), 0, firstParagraphEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        super.setText(indented, BufferType.SPANNABLE);
    }

    private int padding() {
        return (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int gap() {
        return (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The block's width: the label and its padding on both sides.
     */
    private int indentWidth() {
        String label = indentText == null ? "" : indentText;
        return (int) getPaint().measureText(label) + 2 * padding();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() == 0 || (indentText == null && indentBackground == null)) {
            return;
        }
        int left = getTotalPaddingLeft();
        int top = getTotalPaddingTop() + layout.getLineTop(0);
        int bottom = getTotalPaddingTop() + layout.getLineBaseline(0) + layout.getLineDescent(0);
        if (indentBackground != null) {
            indentBackground.setBounds(left, top, left + indentWidth(), bottom);
            indentBackground.draw(canvas);
        }
        if (indentText != null && indentText.length() > 0) {
            labelPaint.set(getPaint());
            labelPaint.setColor(Color.WHITE);
            canvas.drawText(indentText, left + padding(), getTotalPaddingTop() + layout.getLineBaseline(0), labelPaint);
        }
    }
}

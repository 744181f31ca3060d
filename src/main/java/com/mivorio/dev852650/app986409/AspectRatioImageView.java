/*
 * Image view that sizes itself from its drawable's aspect ratio, optionally capped by a fraction
 * of an ancestor's size. The constructor reads the XML attributes once into final fields.
 * onMeasure then narrows the available content box to the ancestor's limit and derives the missing
 * side, or both sides, from the drawable's intrinsic size. It hands EXACTLY specs for the derived
 * sides to ImageView's own measuring. With no drawable, or with neither adjust bit set, the
 * incoming specs pass through unchanged.
 */
package com.mivorio.dev852650.app986409;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    /**
     * Id of the ancestor whose size caps this view; -1 when the attribute is absent, which turns
     * the cap off.
     */
    private final int ratioViewId;
    private final boolean adjustHeight;
    private final double heightRatio;
    private final boolean adjustWidth;
    private final double widthRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // adjust is a bit field: bit 1 enables width adjustment, bit 2 height adjustment;
        // both set means fit inside the box.
        this.adjustWidth = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 1) == 1;
        this.adjustHeight = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 2) == 2;
        this.ratioViewId = a.getResourceId(R.styleable.AspectRatioImageView_ratioViewId, -1);
        // Fractions of the ancestor's width and height used as the cap; both default to 1.0, and
        // while both stay 1.0 the ancestor is never consulted.
        this.widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        this.heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int origWidthMeasureSpec, int origHeightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(origWidthMeasureSpec);
        int heightMode = MeasureSpec.getMode(origHeightMeasureSpec);
        int widthSize = MeasureSpec.getSize(origWidthMeasureSpec);
        int heightSize = MeasureSpec.getSize(origHeightMeasureSpec);
        int horizontalPadding = this.getPaddingLeft() + this.getPaddingRight();
        int verticalPadding = this.getPaddingTop() + this.getPaddingBottom();
        double resultWidth = MeasureSpec.getSize(origWidthMeasureSpec) - horizontalPadding;
        double resultHeight = MeasureSpec.getSize(origHeightMeasureSpec) - verticalPadding;

        if (this.ratioViewId != -1 && (this.widthRatio != 1.0 || this.heightRatio != 1.0)) {
            // Find the ancestor whose size limits this view
            View ratioView = null;
            // The walk stops at the first parent that is not a view, such as the window's root.
            for(ViewParent p = this.getParent(); p instanceof View; p = p.getParent()) {
                if(((View) p).getId() == ratioViewId){
                    ratioView = (View) p;
                    break;
                }
            }
            if (ratioView != null) {
                ViewGroup.LayoutParams lps = ratioView.getLayoutParams();
                if (lps != null) {
                    // A positive layout size is a fixed dimension; MATCH_PARENT and WRAP_CONTENT
                    // are negative, so those fall back to the ancestor's last measured size, which
                    // is 0 before its first measure.
                    double ratioWidth = lps.width > 0 ? lps.width : ratioView.getMeasuredWidth();
                    ratioWidth = ratioWidth * this.widthRatio - horizontalPadding;
                    double ratioHeight;
                    if (lps.height > 0) {
                        ratioHeight = lps.height;
                        ratioHeight = ratioHeight * this.heightRatio - verticalPadding;
                    } else {
                        ratioHeight = ratioView.getMeasuredHeight();
                        ratioHeight = ratioHeight * this.heightRatio - verticalPadding;
                    }
                    // The cap only ever shrinks the box and is ignored when the scaled ancestor
                    // size minus padding is not positive. E.g. ancestor width 1000, widthRatio 0.5
                    // and padding 20 give a cap of 480, so a 600 box becomes 480.
                    if (ratioWidth > 0.0 && resultWidth > ratioWidth) {
                        resultWidth = ratioWidth;
                    }
                    if (ratioHeight > 0.0 && resultHeight > ratioHeight) {
                        resultHeight = ratioHeight;
                    }
                }
            }
        }

        int width = origWidthMeasureSpec;
        Drawable drawable = this.getDrawable();
        if (drawable != null) {
            // With exactly one adjust bit set, only the adjusted side's spec is rewritten; sizes
            // round to the nearest pixel by adding 0.5 before truncating.
            if (!this.adjustWidth || !this.adjustHeight) {
                if (this.adjustWidth) {
                    int intrinsicWidth = drawable.getIntrinsicWidth();
                    if (intrinsicWidth > 0) {
                        int intrinsicHeight = drawable.getIntrinsicHeight();
                        // E.g. a box width of 300 and a 200x100 drawable give height 150 plus
                        // padding, while the width spec goes through as it came.
                        int height = (int) (resultWidth * intrinsicHeight / intrinsicWidth + 0.5) + verticalPadding;
                        origHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                    }
                } else if (this.adjustHeight) {
                    int intrinsicHeight = drawable.getIntrinsicHeight();
                    if (intrinsicHeight > 0) {
                        int intrinsicWidth = drawable.getIntrinsicWidth();
                        width = (int) (resultHeight * intrinsicWidth / intrinsicHeight + 0.5) + horizontalPadding;
                        width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    }
                }
            } else {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                    // With both bits set, the drawable is scaled by the smaller box ratio so it
                    // fits inside. E.g. a 400x300 box and a 200x100 drawable give ratios 2 and 3,
                    // so the content becomes 400x200; drawables without a positive intrinsic size
                    // are skipped.
                    double ratioWidth = Math.abs(resultWidth / intrinsicWidth);
                    double ratioHeight = Math.abs(resultHeight / intrinsicHeight);
                    double ratio = Math.min(ratioWidth, ratioHeight);
                    int finalHeight = (int) (intrinsicHeight * ratio + 0.5) + verticalPadding;
                    width = (int) (intrinsicWidth * ratio + 0.5) + horizontalPadding;
                    origHeightMeasureSpec = MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY);
                    width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                }
            }
        }
        // Sides not rewritten above keep their original spec, so ImageView's own rules still apply
        // to them.
        super.onMeasure(width, origHeightMeasureSpec);
    }
}

/*
 * Stand-in for the NineGridImageView library (not served by any registry): up to nine items in
 * square cells, three to a row. Each cell is a Fresco SimpleDraweeView, so any image uri loads.
 */
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NineGridImageView<T> extends ViewGroup {

    private static final int COLUMNS = 3;

    private final int gap;

    private NineGridImageViewAdapter<T> adapter;

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is fixed at 4 dp here whatever the attributes say, unlike the library, which
        // reads it from an XML attribute.
        gap = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /** Shows the first nine items; null shows none. */
    public void setImagesData(List<T> items) {
        removeAllViews();
        if (items == null) {
            return;
        }
        for (T item : items.subList(0, Math.min(9, items.size()))) {
            SimpleDraweeView cell = new SimpleDraweeView(getContext());
            addView(cell);
            adapter.onDisplayImage(getContext(), cell, item);
        }
    }

    private int cellSize(int width) {
        return (width - gap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Padding is ignored in this stub, unlike the library, which offsets every cell by the
        // view's padding.
        int cell = cellSize(right - left);
        for (int i = 0; i < getChildCount(); i++) {
            int x = (i % COLUMNS) * (cell + gap);
            int y = (i / COLUMNS) * (cell + gap);
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }
}

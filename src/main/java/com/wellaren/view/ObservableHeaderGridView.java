/*
 * Wraps the adapter given to setAdapter so that the grid's first row is a header. Position 0 shows
 * the header view, and positions 1 to columns-1 show blank cells as tall as the header. Every
 * later position maps to the wrapped adapter, shifted back by columns. Touch events pass through
 * ScrollGestures, with the grid's vertical scroll offset, before normal GridView handling.
 * addHeaderView must come before setAdapter, because the wrapper is chosen there.
 */
package com.wellaren.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.wellaren.view.observablescrollview.ObservableScrollViewCallbacks;
import com.wellaren.view.observablescrollview.ScrollGestures;

/**
 * A grid whose header view fills the whole first row, and that reports its touch gestures. The
 * header row takes the first numColumns positions, so the adapter's items start after them.
 */
public final class ObservableHeaderGridView extends GridView {

    private final ScrollGestures gestures = new ScrollGestures();

    private FrameLayout headerRow;

    /**
     * Defaults to 1, so without a setNumColumns call the header row is just the header cell. The
     * wrapper reads it on every call, so a later setNumColumns takes effect at once.
     */
    private int columns = 1;

    public ObservableHeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called before setAdapter. */
    public void addHeaderView(View header) {
        // The header sits in a FrameLayout whose measured width is forced, so the header spans the
        // whole row instead of one cell; its height is left to the spec the grid passes.
        headerRow = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The padding read here is the row's own, as the anonymous FrameLayout's methods
                // are used: a 1080px grid with 24px row padding on each side measures the header
                // at 1032px.
                int width = ObservableHeaderGridView.this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        headerRow.addView(header);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        gestures.setCallbacks(callbacks);
    }

    @Override
    public void setNumColumns(int numColumns) {
        columns = numColumns;
        super.setNumColumns(numColumns);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // With no adapter or no header, the adapter passes through unwrapped. A header added after
        // this call shows only once setAdapter is called again.
        super.setAdapter(adapter == null || headerRow == null ? adapter : new HeaderAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures see every event before GridView handles it, including events GridView consumes.
        gestures.onTouchEvent(event, computeVerticalScrollOffset());
        return super.onTouchEvent(event);
    }

    /** The items after a header row of numColumns cells: the header, then empty cells as high. */
    private final class HeaderAdapter extends BaseAdapter {

        private final ListAdapter items;

        HeaderAdapter(ListAdapter items) {
            this.items = items;
            // Relays the wrapped adapter's onChanged to the grid, so it redraws with the shifted
            // positions when the items change.
            items.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            // Example: 3 columns and 10 items give 13 positions, with item 0 at position 3.
            return columns + items.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < columns ? null : items.getItem(position - columns);
        }

        @Override
        public long getItemId(int position) {
            // Header cells have no item and report id -1.
            return position < columns ? -1 : items.getItemId(position - columns);
        }

        @Override
        public boolean isEnabled(int position) {
            // Header cells are never enabled, so they can't be clicked or selected.
            return position >= columns && items.isEnabled(position - columns);
        }

        @Override
        public int getViewTypeCount() {
            return items.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // IGNORE_ITEM_VIEW_TYPE keeps header cells out of view recycling, so headerRow and the
            // filler views are never handed to the wrapped adapter as convertView.
            return position < columns ? IGNORE_ITEM_VIEW_TYPE : items.getItemViewType(position - columns);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Position 0 always returns the same headerRow instance.
            if (position == 0) {
                return headerRow;
            }
            if (position < columns) {
                // Fillers take the cell width the grid gives but copy headerRow's measured height,
                // so every cell of the first row is as tall as the header; a new one is made on
                // each call.
                return new View(getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), headerRow.getMeasuredHeight());
                    }
                };
            }
            return items.getView(position - columns, convertView, parent);
        }
    }
}

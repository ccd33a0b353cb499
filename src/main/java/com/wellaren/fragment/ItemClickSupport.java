/*
 * Sets a click listener on each row view as the RecyclerView attaches it, and turns a tap into the
 * row's adapter position. onItemClickListener is read on every click, so it may be set or replaced
 * at any time.
 */
package com.wellaren.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Click listening for the rows of a list: a tap on a row tells onItemClickListener its position.
 */
public final class ItemClickSupport {

    public OnItemClickListener onItemClickListener;

    private ItemClickSupport(final RecyclerView recyclerView) {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(row -> {
                    if (onItemClickListener != null) {
                        // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a row
                        // that is being removed, so listeners may receive -1.
                        onItemClickListener.onItemClicked(recyclerView.getChildAdapterPosition(row));
                    }
                });
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public interface OnItemClickListener {

        void onItemClicked(int position);
    }
}

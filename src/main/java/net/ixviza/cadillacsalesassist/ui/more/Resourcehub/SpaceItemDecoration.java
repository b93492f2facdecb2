/*
 * Adds mSpace on the left, right and bottom of every RecyclerView item, and on top only for
 * adapter position 0. With a space of 10, the first item gets 10 above it and each gap between
 * items is 10, not 20.
 */
package net.ixviza.cadillacsalesassist.ui.more.Resourcehub;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    int mSpace;

    public SpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mSpace;
        }
    }
}

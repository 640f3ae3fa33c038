/*
 * RecyclerView decoration that puts a uniform gap, given in pixels, around list items;
 * Activity_AllNames passes SettingsStore.getSpacing. Every item gets left, right and bottom
 * spacing, and only the first item also gets a top gap.
 */
package com.evtaza.tvremotecontroller.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingDecoration extends RecyclerView.ItemDecoration
{    
    private int spacing=0;
    
    public SpacingDecoration(int paramInt)
    {
        this.spacing = paramInt;
    }

    @Override
    public final void getItemOffsets(Rect paramRect, View paramView, RecyclerView paramRecyclerView, RecyclerView.State paramState)
    {
        paramRect.left = spacing;
        paramRect.right = spacing;
        paramRect.bottom = spacing;
        paramRect.top = 0;
        // Only the first item gets a top gap, since each later item already sits below the bottom
        // gap of the one above, so gaps are not doubled. With spacing 24, the first item is 24 px
        // below the list top and each later item 24 px below its neighbour.
        if (paramRecyclerView.getChildLayoutPosition(paramView) == 0) {
            paramRect.top = spacing;
        }
    }
}

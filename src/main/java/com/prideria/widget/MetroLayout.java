package com.prideria.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.prideria.autolayout.AutoLayoutHelper;
import com.prideria.layout.AutoLayoutInfo;
import com.toolsahead.flashlight.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * {@code MetroLayout} arranges its children in a metro style layout.
 * The layout keeps track of {@link Block Blocks} that represent the
 * open space available. Each visible child is placed on the topmost
 * available block.
 */
public class MetroLayout extends ViewGroup {

    /**
     * The spacing in pixels between each view.
     * The default has been set to 0.
     */
    private int spacing;

    /**
     * The spare blocks of space that can be used to draw the new child on.
     * The value initially has one {@link Block} the width of the layout.
     */
    private List<Block> blocks;

    private AutoLayoutHelper layoutHelper;

    /**
     * Inflated children get MetroLayoutParams, carrying the auto layout info read from their
     * attributes.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    /**
     * We generate random colors for each child just so that we
     * have some colors to show.
     *
     * @param widthMeasureSpec  The {@link MeasureSpec} width.
     * @param heightMeasureSpec The {@link MeasureSpec} height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The fixed seed gives the same color sequence on every pass, so colors stay stable across
        // measures; any background a child had is overwritten.
        randomizeChildColors();
        // The auto layout adjustment is skipped in the layout editor preview.
        if (!isInEditMode()) {
            layoutHelper.adjustChildren();
        }
        // Children are measured first because onLayout places them by getMeasuredWidth and
        // getMeasuredHeight.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Random color just so that something can be shown.
     */
    private void randomizeChildColors() {
        final Random random = new Random(255);
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setBackgroundColor(Color.argb(100, random.nextInt(256), random.nextInt(256), random.nextInt(256)));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Blocks are rebuilt on every pass, so placement depends only on child order and measured
        // sizes.
        resetBlocks();
        final int spacer = spacing;
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE) {
                // Just continue because we dont want to give space if the view is gone.
                continue;
            }
            // Strict comparison in findTopmostBlock means that on a tie the earliest block in the
            // list wins.
            Block topmostBlock = findTopmostBlock(child);

            int childLeft = topmostBlock.left;
            int childTop = topmostBlock.top;
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);

            // The block shrinks from the left by the child plus spacing: width 300, child 100,
            // spacing 10 moves left by 110 and leaves width 190. If child and spacing fill the
            // block or more, it is dropped.
            if (childWidth + spacer < topmostBlock.width) {
                topmostBlock.left += childWidth + spacer;
                topmostBlock.width -= childWidth + spacer;
            } else {
                blocks.remove(topmostBlock);
            }

            // The space under the child becomes a new block as wide as the child: top 0, height
            // 80, spacing 10 gives a block at top 90.
            Block rectBelow = new Block();
            rectBelow.left = childLeft;
            rectBelow.top = childTop + childHeight + spacer;
            rectBelow.width = childWidth;
            blocks.add(rectBelow);

            mergeBlocks();
        }
    }

    /**
     * Merges blocks that share the same top edge. Called after
     * each child has been placed.
     */
    private void mergeBlocks() {
        // Zero or one block leaves nothing to merge.
        if (blocks.size() <= 1) {
            return;
        }
        List<Block> blocksToRemove = new ArrayList<Block>();
        Block b1 = blocks.get(0);
        Block b2 = blocks.get(1);

        int l = blocks.size();
        for (int i = 1; i < l - 1; i++) {
            if (b1.top == b2.top) {
                b2.width += b1.width;
                blocksToRemove.add(b1);

                b2.left = b1.left;
                b2 = blocks.get(i + 1);
            } else {
                b1 = blocks.get(i);
                b2 = blocks.get(i + 1);
            }
        }
        // Removal waits until after the loop so the indices used above stay valid.
        blocks.removeAll(blocksToRemove);
    }

    /**
     * One block at the top-left padding corner, spanning the measured width.
     */
    private void resetBlocks() {
        blocks.clear();
        Block block = new Block();
        block.left = getPaddingLeft();
        block.top = getPaddingTop();
        block.width = getMeasuredWidth();
        blocks.add(block);
    }

    /**
     * Iterates through all the blocks and finds the topmost
     * block on the layout. This block will be used to place
     * the new child.
     *
     * @param child The newly attached child.
     * @return The topmost block.
     */
    private Block findTopmostBlock(View child) {
        // Used only when the list is empty; this block is not added to blocks.
        Block block = new Block();

        // The default is a block of the entire layout
        // if no blocks are specified.
        if (blocks.size() == 0) {
            block.left = getPaddingLeft();
            block.top = getPaddingTop();
            block.width = getMeasuredWidth();
            return block;
        }
        int topmostValue = blocks.get(0).top;
        Block topmostBlock = blocks.get(0);

        // Lets iterate through the whole set of blocks to see which one is the topmost.
        for (Block block1 : blocks) {
            if (block1.top < topmostValue) {
                topmostValue = block1.top;
                topmostBlock = block1;
            }
        }
        return topmostBlock;
    }

    public MetroLayoutParams createLayoutParams(AttributeSet attrs) {
        return new MetroLayoutParams(getContext(), attrs);
    }

    protected MetroLayout() {
        super(null);
    }

    public MetroLayout(Context context) {
        this(context, null);
    }

    public MetroLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        blocks = new ArrayList<Block>();
        layoutHelper = new AutoLayoutHelper(this, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MetroLayout);
        spacing = a.getDimensionPixelOffset(R.styleable.MetroLayout_metro_spacing, 0);
        a.recycle();
    }

    /**
     * Layout params that carry the auto layout info read from the attributes.
     */
    public static class MetroLayoutParams extends MarginLayoutParams
            implements AutoLayoutHelper.AutoLayoutAware {

        private AutoLayoutInfo layoutInfo;

        public MetroLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Read once from the attributes; getAutoLayoutInfo returns this same object.
            layoutInfo = AutoLayoutHelper.getAutoLayoutInfo(context, attrs);
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return layoutInfo;
        }
    }

    /**
     * A {@code Block} represents a strip of empty space, given by its
     * left and top edge and its width.
     */
    private static class Block {
        /**
         * Top is only set when a block is created; placing a child moves left and shrinks width.
         */
        int left;
        int top;
        int width;
    }
}

/*
 * Lays pages out in one row of a Table inside a ScrollPane that scrolls only horizontally. Each
 * frame, act compares whether the pane is panning, dragging or flinging with the previous frame's
 * state. When movement stops, settleOnPage snaps scrollX to the page whose x is closest and passes
 * that page's index to the listener, which may be null.
 */
package com.obrilio.wordland.views;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Horizontal pager: pages sit side by side in one row, and after a drag or fling the pane settles
 * on the nearest whole page and reports its index, also when it is the page it started on.
 */
public class PagerScrollPane extends ScrollPane {

    public interface OnScrollPagerListener {
        void onScroll(int pageIndex);
    }

    private final OnScrollPagerListener onScrollPagerListener;
    private final Table content;
    private boolean wasMoving = false;

    public PagerScrollPane(OnScrollPagerListener onScrollPagerListener) {
        super(null);
        this.onScrollPagerListener = onScrollPagerListener;
        content = new Table();
        setActor(content);
        setScrollingDisabled(false, true);
    }

    public void addPage(Actor page) {
        content.add(page).expandY().fillY();
    }

    public void setPageSpacing(float pageSpacing) {
        content.defaults().space(pageSpacing);
        for (Cell cell : content.getCells()) {
            cell.space(pageSpacing);
        }
        content.invalidate();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        boolean moving = isPanning() || isDragging() || isFlinging();
        // Settling happens only on the moving-to-still edge, so each gesture settles once rather
        // than on every idle frame.
        if (wasMoving && !moving) {
            settleOnPage();
        }
        wasMoving = moving;
    }

    private void settleOnPage() {
        int nearest = 0;
        float nearestDistance = Float.MAX_VALUE;
        for (int i = 0; i < content.getChildren().size; i++) {
            // With pages at x 0, 500 and 1000 and scrollX 620, the distances are 620, 120 and 380,
            // so page 1 wins and scrollX becomes 500. The strict comparison keeps the lower index
            // on a tie.
            float distance = Math.abs(content.getChildren().get(i).getX() - getScrollX());
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = i;
            }
        }
        setScrollX(content.getChildren().get(nearest).getX());
        if (onScrollPagerListener != null) {
            onScrollPagerListener.onScroll(nearest);
        }
    }
}

/*
 * Draws a window of rowCount rows starting at first. scrollToIndex keeps the selected index inside
 * that window after each move or removal. Selection changes come from dispatchKey and the afterAdd
 * and afterRemove hooks, and activation goes to the selected row's listener. onDraw paints
 * everything from these fields, so the methods that move the selection or swap the list end with
 * invalidate.
 */
package app.screen.transition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;

import app.icons.PlayerIcons;
import app.icons.Theme;
import app.util.PinyinUtils;

/**
 * A page of rows with one selected. The wheel moves the selection (dispatchKey), the centre
 * opens the selected row (activateSelected) and holding it selects it (onItemSelected). A row's own
 * listener comes before the default one. A sorted list shows the letter of the selected row
 * while it scrolls.
 */
public class ListScreen extends View {

    public interface ItemListener {
        boolean onItemSelected(int id, ListScreen listView);

        /**
         * activateSelected passes the selected row's position as id and returns this result as its
         * own.
         */
        boolean onItemActivated(int id, ListScreen listView);
    }

    /**
     * One constructor gives a row an arrow and the other a subtitle. onDraw places both from the
     * right edge inward and clips the title before them.
     */
    public static class ListItem {
        public String title;
        public ItemListener listener;
        public String subtitle;
        public boolean arrow;

        public ListItem(String title, ItemListener listener, boolean arrow) {
            this.title = title;
            this.listener = listener;
            this.arrow = arrow;
        }

        public ListItem(String title, ItemListener listener, String subtitle) {
            this.title = title;
            this.listener = listener;
            this.subtitle = subtitle;
        }

        public final void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
    }

    /** The number of rows one page shows. */
    public final int rowCount;
    /**
     * The selected row; it is 0 on an empty list, so getCurrentItem needs at least one row.
     */
    public int index;
    /** The row shown at the top of the page. */
    public int first;
    public ArrayList<ListItem> itemList = new ArrayList<>();
    public ItemListener defaultOnItemClickListener;
    public boolean sorted;
    /**
     * Uptime in milliseconds until which onDraw shows the letter bubble.
     */
    public long letterShownUntil;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ListScreen(Context context) {
        // Nine rows per page unless a count is given.
        this(context, 9);
    }

    public ListScreen(Context context, int rowCount) {
        super(context);
        this.rowCount = rowCount;
        // The background colour is read from the theme once, at construction.
        setBackgroundColor(Theme.INSTANCE.backgroundColor());
    }

    public final int getIndex() {
        return index;
    }

    public final ListItem getCurrentItem() {
        return itemList.get(index);
    }

    public final ArrayList<ListItem> getItemList() {
        return itemList;
    }

    /**
     * The list is stored by reference, so later changes to it appear on the next draw; the
     * selection and scroll go back to the top.
     */
    public final void setItemList(ArrayList<ListItem> itemList) {
        this.itemList = itemList;
        index = 0;
        first = 0;
        invalidate();
    }

    public final void setDefaultOnItemClickListener(ItemListener listener) {
        defaultOnItemClickListener = listener;
    }

    public final void setSorted(boolean sorted) {
        this.sorted = sorted;
    }

    /**
     * Moves the selection by delta rows, keeping it on the page. False when it cannot move.
     */
    public final boolean dispatchKey(int delta) {
        // Clamps to the list: with 5 rows at index 3, delta 4 gives min(4, 7) = 4 and delta -10
        // gives 0. On an empty list the target is 0, which equals index, so it returns false.
        int target = Math.max(0, Math.min(itemList.size() - 1, index + delta));
        if (target == index || itemList.isEmpty()) {
            return false;
        }
        index = target;
        scrollToIndex();
        if (sorted) {
            letterShownUntil = SystemClock.uptimeMillis() + 800;
            // The delayed redraw runs once the 800 ms are over, so the bubble disappears without
            // further input.
            postInvalidateDelayed(800);
        }
        invalidate();
        return true;
    }

    /**
     * Scrolls only as far as needed: with 9 rows, first 0 and index 9, first becomes 1; with index
     * 0 and first 3, first becomes 0.
     */
    private void scrollToIndex() {
        if (index < first) {
            first = index;
        } else if (index >= first + rowCount) {
            first = index - rowCount + 1;
        }
    }

    private ItemListener listenerAt(int position) {
        ItemListener listener = itemList.get(position).listener;
        return listener != null ? listener : defaultOnItemClickListener;
    }

    /**
     * Opens the selected row through its listener.
     */
    public final boolean activateSelected() {
        // Index 0 on an empty list fails this check, so there is no row to open.
        if (index >= itemList.size()) {
            return false;
        }
        ItemListener listener = listenerAt(index);
        boolean handled = listener != null && listener.onItemActivated(index, this);
        invalidate();
        return handled;
    }

    /**
     * After the selected row was added to a queue, the selection moves on to the next row.
     */
    public final void afterAdd() {
        dispatchKey(1);
    }

    /**
     * After the selected row was removed from its queue, its row goes too.
     */
    public final void afterRemove() {
        itemList.remove(index);
        index = Math.max(0, Math.min(index, itemList.size() - 1));
        // Keeps the page full when it can: with 11 rows left, rowCount 9 and first 4, first
        // becomes min(4, 2) = 2. With fewer rows than rowCount it becomes 0.
        first = Math.max(0, Math.min(first, itemList.size() - rowCount));
        scrollToIndex();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Theme theme = Theme.INSTANCE;
        // Each row gets an equal share of the height; the text is half a row high and the padding
        // a quarter.
        float rowHeight = getHeight() / (float) rowCount;
        float padding = rowHeight / 4;
        paint.setTextSize(rowHeight / 2);
        int last = Math.min(itemList.size(), first + rowCount);
        for (int i = first; i < last; i++) {
            ListItem item = itemList.get(i);
            float top = (i - first) * rowHeight;
            boolean selected = i == index;
            if (selected) {
                paint.setShader(Theme.linearShader(0, top, 0, top + rowHeight, Theme.mirrorStart.getValue(), theme.mirrorEnd()));
                canvas.drawRect(0, top, getWidth(), top + rowHeight, paint);
                paint.setShader(null);
            }
            // Centres the text vertically, since ascent is negative and descent positive.
            float baseline = top + rowHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            float right = getWidth() - padding;
            // right moves leftward, first past the arrow and then past the subtitle, so the
            // title's clip stops before both.
            if (item.arrow) {
                Bitmap arrow = ((PlayerIcons.Icon) (selected ? PlayerIcons.arrowRightWhite : PlayerIcons.arrowRightGrey).getValue()).getBitmap();
                right -= arrow.getWidth();
                canvas.drawBitmap(arrow, right, top + (rowHeight - arrow.getHeight()) / 2, paint);
            }
            if (item.subtitle != null) {
                paint.setColor(selected ? Color.WHITE : 0xFF757575);
                right -= paint.measureText(item.subtitle);
                canvas.drawText(item.subtitle, right, baseline, paint);
            }
            paint.setColor(selected ? Color.WHITE : theme.foregroundColor());
            canvas.save();
            canvas.clipRect(0, top, right - padding, top + rowHeight);
            canvas.drawText(item.title, padding, baseline, paint);
            canvas.restore();
        }
        // Shown only while the 800 ms last and a row is selected.
        if (sorted && SystemClock.uptimeMillis() < letterShownUntil && index < itemList.size()) {
            String letters = PinyinUtils.normalize(itemList.get(index).title);
            // Takes the first character of PinyinUtils.normalize's result, upper-cased, or "#"
            // when that result is empty.
            String letter = letters.isEmpty() ? "#" : letters.substring(0, 1).toUpperCase();
            float size = getHeight() / 4f;
            float left = (getWidth() - size) / 2;
            float top = (getHeight() - size) / 2;
            paint.setColor(0xCC424242);
            canvas.drawRoundRect(left, top, left + size, top + size, size / 8, size / 8, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(size / 2);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(letter, left + size / 2, top + size / 2 - (paint.descent() + paint.ascent()) / 2, paint);
            // The paint is shared with the rows, so the alignment goes back to LEFT for the next
            // draw.
            paint.setTextAlign(Paint.Align.LEFT);
        }
    }
}

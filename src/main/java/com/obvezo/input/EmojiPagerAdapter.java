/*
 * Builds each page on demand as a GridView of TextViews whose text is the code point counted from
 * FIRST, plus a delete cell at the end. The page count is the ceiling of COUNT over PER_PAGE, and
 * instantiateItem returns the grid itself, which isViewFromObject compares by identity and
 * destroyItem removes from the container.
 */
package com.obvezo.input;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * Pages of emoji (the Unicode emoticons block, U+1F600 to U+1F64F), 20 a page in a 7-column
 * grid, each page ending with a delete key. Taps go to the EmojiActionListener. Emoji are drawn
 * with the system's glyphs whatever useSystemDefault says.
 */
public class EmojiPagerAdapter extends PagerAdapter {
    private static final int FIRST = 0x1F600;
    /**
     * The size of the range U+1F600 to U+1F64F: 0x64F - 0x600 + 1 = 80.
     */
    private static final int COUNT = 80;
    private static final int PER_PAGE = 20;
    private static final String DELETE = "\u232B";
    private final Context context;
    private final EmojiPanel.EmojiActionListener listener;

    public EmojiPagerAdapter(Context context, boolean useSystemDefault, EmojiPanel.EmojiActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Ceiling division: (80 + 19) / 20 = 4 pages.
        return (COUNT + PER_PAGE - 1) / PER_PAGE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int page) {
        final int first = page * PER_PAGE;
        // The last page holds the remainder; with 80 and 20 every page is full, e.g. page 3 starts
        // at 60 and holds 20.
        final int size = Math.min(PER_PAGE, COUNT - first);
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One cell more than the emoji for the delete key at index size.
                return size + 1;
            }

            @Override
            public Object getItem(int position) {
                // Page 1, position 0 gives 0x1F600 + 20 = U+1F614; toChars yields a surrogate
                // pair, since these code points lie above U+FFFF.
                return position == size ? DELETE : new String(Character.toChars(FIRST + first + position));
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused, and text, size, gravity and padding are all set
                // again.
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                cell.setText((String) getItem(position));
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                cell.setGravity(Gravity.CENTER);
                // 6 dp of vertical padding in pixels, e.g. 18 px at density 3.
                int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
                cell.setPadding(0, pad, 0, pad);
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell at index size is the delete key; any other cell sends its emoji string.
                if (position == size) {
                    listener.onBackspace();
                } else {
                    listener.onEmojiInput((String) parent.getItemAtPosition(position));
                }
            }
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

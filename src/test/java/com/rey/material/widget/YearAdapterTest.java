/*
 * Robolectric tests of the year list adapter behind YearPicker. The first test sets the picker's
 * text size and row height and a nine-year range, then checks counts, positions, row text, styling
 * and the checked row before and after a click. The second test checks that the chosen year's row
 * is still found after the list is scrolled. The row helper lays the picker out again before each
 * lookup, so the children show the adapter's latest year and scroll position.
 */
package com.rey.material.widget;

import android.view.View;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static org.junit.Assert.*;

/** The year list adapter inside YearPicker. */
@RunWith(RobolectricTestRunner.class)
public class YearAdapterTest {
    private final YearPicker picker = new YearPicker(RuntimeEnvironment.getApplication());
    private final YearAdapter adapter = (YearAdapter) picker.getAdapter();

    /**
     * Measures and lays out at 300 px wide and ten rows tall on every call, so a change of year or
     * scroll reaches the children. index counts visible children, not adapter positions.
     */
    private CircleCheckedTextView row(int index) {
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(picker.itemHeight * 10, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 300, picker.itemHeight * 10);
        return (CircleCheckedTextView) picker.getChildAt(index);
    }

    @Test
    public void rowsShowTheRangeAndAClickSelectsTheRowsYear() {
        picker.textSize = 30f;
        picker.itemHeight = 60;
        // The range is inclusive: 2000 to 2008 gives nine years, position 5 is 2005 and item 8 is
        // 2008.
        adapter.setYearRange(2000, 2008);
        assertEquals(9, adapter.getCount());
        assertEquals(2008, adapter.getItem(8));
        assertEquals(5, adapter.positionOfYear(2005));
        adapter.setYear(2002);
        CircleCheckedTextView row = row(2);
        assertEquals(9, picker.getChildCount());
        assertEquals("2002", row.getText().toString());
        assertEquals(30f, row.getTextSize(), 0f);
        assertEquals(60, row.getMinHeight());
        assertTrue(row.isChecked());
        assertEquals(0xFFFFFFFF, row.getCurrentTextColor());
        assertEquals(0xDE000000, row(3).getCurrentTextColor());

        row(6).performClick();
        assertEquals(2006, adapter.getYear());
        assertTrue(row(6).isChecked());
        assertFalse(row(2).isChecked());
    }

    @Test
    public void selectionFindsItsRowInAScrolledList() {
        adapter.setYearRange(1990, 2100);
        assertEquals(111, adapter.getCount());
        // Scrolling to position 20 puts 2010 (1990 + 20) in the first visible child, so visible
        // child 5 holds 2015.
        picker.setSelection(20);
        assertEquals(2010, row(0).getTag());
        adapter.setYear(2015);
        assertTrue(row(5).isChecked());
        // 1995 is position 5, which is off screen, so visible child 5 (2015) loses its check.
        // After scrolling back to 0, child 5 is the 1995 row and shows it checked.
        adapter.setYear(1995);
        assertFalse(row(5).isChecked());
        picker.setSelection(0);
        assertTrue(row(5).isChecked());
        assertEquals(1995, adapter.getYear());
    }
}

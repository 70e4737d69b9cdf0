package com.rey.material.widget;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class x_2 extends BaseAdapter implements View.OnClickListener {
    // Last year in the range
    private int g = 2147483646;
    // First year in the range
    private int f = 1990;
    // Currently selected year, -1 when none
    private int h = -1;
    final YearPicker i;

    public x_2(YearPicker picker) {
        this.i = picker;
    }

    // Selects the given year and updates the checked state of the visible items
    public final void e(int year) {
        if (this.h != year) {
            int oldYear = this.h;
            this.h = year;
            // The row index is the year's offset minus the first visible position. For example,
            // with f = 1990, a first visible row of 10 and a year of 2005, the index is 5.
            // getChildAt gives null for rows that are off screen, and for the -1 "none" year.
            CircleCheckedTextView child = (CircleCheckedTextView) this.i.getChildAt((oldYear - this.f) - this.i.getFirstVisiblePosition());
            if (child != null) {
                child.setChecked(false);
            }
            // Rows that are off screen get their checked state from getView when they are bound
            // again.
            child = (CircleCheckedTextView) this.i.getChildAt((this.h - this.f) - this.i.getFirstVisiblePosition());
            if (child != null) {
                child.setChecked(true);
            }
        }
    }

    // Sets the year range and refreshes the list when it changed
    public final void f(int start, int end) {
        if (this.f != start || this.g != end) {
            this.f = start;
            this.g = end;
            notifyDataSetChanged();
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Styling is applied only when a view is first created. Changes to the picker's style
        // fields later do not reach recycled views.
        CircleCheckedTextView view = (CircleCheckedTextView) convertView;
        if (view == null) {
            view = new CircleCheckedTextView(this.i.getContext());
            view.setGravity(17);
            view.setTextAlignment(4);
            view.setMinHeight(this.i.s);
            view.setMaxHeight(this.i.s);
            view.b(this.i.o);
            view.d(this.i.p, this.i.q);
            view.setBackgroundColor(this.i.n);
            view.setTypeface(this.i.r);
            view.setTextSize(0, this.i.l);
            view.setTextColor(new ColorStateList(YearPicker.y, this.i.x));
            view.setOnClickListener(this);
        }
        int year = ((Integer) getItem(position)).intValue();
        // The tag carries the year so onClick can read it back. It is reset on every bind because
        // views are reused.
        view.setTag(Integer.valueOf(year));
        view.setText(String.format("%4d", new Object[]{Integer.valueOf(year)}));
        view.c(year == this.h);
        return view;
    }

    // Last year in the range
    public final int a() {
        return this.g;
    }

    // First year in the range
    public final int b() {
        return this.f;
    }

    // Selected year
    public final int c() {
        return this.h;
    }

    // List position of the given year
    public final int d(int year) {
        // This is the inverse of getItem. For example, 1995 with f = 1990 gives 5.
        return year - this.f;
    }

    @Override
    public final int getCount() {
        // The range is inclusive, so 1990 to 2000 gives 11 rows.
        return (this.g - this.f) + 1;
    }

    @Override
    public final Object getItem(int position) {
        return Integer.valueOf(this.f + position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final void onClick(View view) {
        e(((Integer) view.getTag()).intValue());
    }
}

package com.rey.material.widget;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class YearAdapter extends BaseAdapter implements View.OnClickListener {
    // Last year in the range
    private int maxYear = 2147483646;
    // First year in the range
    private int minYear = 1990;
    // Currently selected year, -1 when none
    private int currentYear = -1;
    final YearPicker picker;

    public YearAdapter(YearPicker picker) {
        this.picker = picker;
    }

    // Selects the given year and updates the checked state of the visible items
    public final void setYear(int year) {
        if (this.currentYear != year) {
            int oldYear = this.currentYear;
            this.currentYear = year;
            // The row index is the year's offset minus the first visible position. For example,
            // with minYear = 1990, a first visible row of 10 and a year of 2005, the index is 5.
            // getChildAt gives null for rows that are off screen, and for the -1 "none" year.
            CircleCheckedTextView child = (CircleCheckedTextView) this.picker.getChildAt((oldYear - this.minYear) - this.picker.getFirstVisiblePosition());
            if (child != null) {
                child.setChecked(false);
            }
            // Rows that are off screen get their checked state from getView when they are bound
            // again.
            child = (CircleCheckedTextView) this.picker.getChildAt((this.currentYear - this.minYear) - this.picker.getFirstVisiblePosition());
            if (child != null) {
                child.setChecked(true);
            }
        }
    }

    // Sets the year range and refreshes the list when it changed
    public final void setYearRange(int start, int end) {
        if (this.minYear != start || this.maxYear != end) {
            this.minYear = start;
            this.maxYear = end;
            notifyDataSetChanged();
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Styling is applied only when a view is first created. Changes to the picker's style
        // fields later do not reach recycled views.
        CircleCheckedTextView view = (CircleCheckedTextView) convertView;
        if (view == null) {
            view = new CircleCheckedTextView(this.picker.getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            view.setMinHeight(this.picker.itemHeight);
            view.setMaxHeight(this.picker.itemHeight);
            view.setAnimDuration(this.picker.animDuration);
            view.setInterpolator(this.picker.inInterpolator, this.picker.outInterpolator);
            view.setBackgroundColor(this.picker.itemBackgroundColor);
            view.setTypeface(this.picker.typeface);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.picker.textSize);
            view.setTextColor(new ColorStateList(YearPicker.TEXT_STATES, this.picker.textColors));
            view.setOnClickListener(this);
        }
        int year = (Integer) getItem(position);
        // The tag carries the year so onClick can read it back. It is reset on every bind because
        // views are reused.
        view.setTag(year);
        view.setText(String.format("%4d", year));
        view.setCheckedImmediately(year == this.currentYear);
        return view;
    }

    // Last year in the range
    public final int getMaxYear() {
        return this.maxYear;
    }

    // First year in the range
    public final int getMinYear() {
        return this.minYear;
    }

    // Selected year
    public final int getYear() {
        return this.currentYear;
    }

    // List position of the given year
    public final int positionOfYear(int year) {
        // This is the inverse of getItem. For example, 1995 with minYear = 1990 gives 5.
        return year - this.minYear;
    }

    @Override
    public final int getCount() {
        // The range is inclusive, so 1990 to 2000 gives 11 rows.
        return (this.maxYear - this.minYear) + 1;
    }

    @Override
    public final Object getItem(int position) {
        return this.minYear + position;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final void onClick(View view) {
        setYear((Integer) view.getTag());
    }
}

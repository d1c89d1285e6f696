/*
 * Backs an AdapterView with an ArrayList, inflating the given layout once per new cell and reusing
 * recycled ones, so subclasses only map one item onto a cell. setItems swaps the whole list and
 * redraws.
 */
package com.ym.ykq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A grid adapter over a list and one cell layout; subclasses fill each cell in convert.
 */
public abstract class ListItemAdapter<T> extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    private ArrayList<T> items;

    ListItemAdapter(Context context, int layoutId, ArrayList<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    /**
     * The list is kept by reference and not copied, so later edits the caller makes to it show
     * after the next redraw.
     */
    void setItems(ArrayList<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    protected abstract void convert(View view, T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convert runs on every call, whether the cell is recycled or new, so it must set every
        // view it touches.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        convert(view, items.get(position));
        return view;
    }
}

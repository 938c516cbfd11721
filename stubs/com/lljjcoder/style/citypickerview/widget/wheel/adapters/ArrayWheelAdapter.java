// Replacement of the citypicker wheel for this project, written from the app's calls: gives the
// WheelView one row view per item (the item's toString() in the row layout's text view).
package com.lljjcoder.style.citypickerview.widget.wheel.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class ArrayWheelAdapter<T> {
    private final Context context;
    private final List<T> items;
    private int itemResource;
    private int itemTextResource;
    private Runnable onChanged;

    public ArrayWheelAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
        changed();
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
        changed();
    }

    /** Set by the WheelView showing this adapter: rebuilds its rows. */
    public void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    private void changed() {
        if (onChanged != null) {
            onChanged.run();
        }
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    /** The row for index; an index outside the items gives an empty row of the same size. */
    public View getItem(int index, ViewGroup parent) {
        View view;
        TextView text;
        if (itemResource != 0) {
            view = LayoutInflater.from(context).inflate(itemResource, parent, false);
            text = (TextView) (itemTextResource != 0 ? view.findViewById(itemTextResource) : view);
        } else {
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            text.setPadding(0, 12, 0, 12);
            view = text;
        }
        boolean real = index >= 0 && index < getItemsCount();
        text.setText(real ? String.valueOf(items.get(index)) : "");
        return view;
    }
}

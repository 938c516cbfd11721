/*
 * Replacement of ConvenientBanner 2.x for this project, written from the app's calls:
 * the holder of one banner page; it finds its views once (initView) and shows an item (updateUI).
 */
package com.bigkoo.convenientbanner.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data, int position);
}

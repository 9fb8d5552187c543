/*
 * Keeps the XRecyclerView it was built with but reports an item count of zero, so a list using
 * this adapter shows no rows and RecyclerView never asks it to create or bind holders.
 */
package com.za.youth.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talreren.base.widget.recyclerview.xrecylerview.XRecyclerView;

public class CommonAdapter extends RecyclerView.Adapter {

    private XRecyclerView recyclerView;

    public CommonAdapter(XRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}

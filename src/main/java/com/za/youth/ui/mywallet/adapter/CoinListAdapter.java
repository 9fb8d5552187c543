/*
 * A RecyclerView adapter that reports no items and binds nothing; CoinViewHolder wraps no item
 * view.
 */
package com.za.youth.ui.mywallet.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CoinListAdapter extends RecyclerView.Adapter<CoinListAdapter.CoinViewHolder>{

    @Override
    public CoinViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(CoinViewHolder holder, int i) {

    }

    @Override
    public int getItemCount() {
        // With zero items, RecyclerView never requests a view holder.
        return 0;
    }

    static class CoinViewHolder extends RecyclerView.ViewHolder {

        protected CoinViewHolder() {
            super(null);
        }
    }
}

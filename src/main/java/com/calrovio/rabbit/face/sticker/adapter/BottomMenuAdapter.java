/*
 * Binds a list of BottomMenuModel items to rows inflated from item_bottom_menu, whose root view
 * must be a TextView because each holder casts it to one. Each holder registers itself as the
 * click listener of its row. On a tap it forwards the row view and the holder's current adapter
 * position to the listener given to the constructor; the item's id is not passed.
 */
package com.calrovio.rabbit.face.sticker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrovio.rabbit.face.sticker.Interface.bottomMenuItemClickListener;
import com.calrovio.rabbit.face.sticker.R;
import com.calrovio.rabbit.face.sticker.model.BottomMenuModel;

import java.util.List;

/**
 * Shows the bottom menu's labels and reports a tap with the item's view and adapter position.
 */
public class BottomMenuAdapter extends RecyclerView.Adapter<BottomMenuAdapter.ViewHolder> {

    private Context context;
    private List<BottomMenuModel> items;
    private bottomMenuItemClickListener listener;

    public BottomMenuAdapter(Context context, List<BottomMenuModel> items, bottomMenuItemClickListener listener) {
        this.context = context;
        // The list is kept by reference, so changes to it show only after the adapter is notified.
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bottom_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.label.setText(items.get(position).getItemName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView label;

        ViewHolder(View itemView) {
            super(itemView);
            // This cast throws ClassCastException if the layout's root is not a TextView.
            label = (TextView) itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time, so it follows moves; it can be NO_POSITION
            // (-1) for a row that is being removed.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}

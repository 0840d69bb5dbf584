/*
 * Binds each TransportService to a padded TextView built in code, with no layout file. Each row
 * reports taps through the TransportItemClick given to the constructor. The adapter holds the
 * caller's own list, so changes to it show only after the caller notifies the adapter.
 */
package com.alnovex.emvenue.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.holder.TransportItemClick;
import com.alnovex.emvenue.model.TransportService;

import java.util.List;

/**
 * The transport choices in a row; a tap reports the choice.
 */
public class EmvenueTransportItemsAdapter extends RecyclerView.Adapter<EmvenueTransportItemsAdapter.ItemHolder> {
    private final List<TransportService> services;
    private final TransportItemClick listener;

    public EmvenueTransportItemsAdapter(List<TransportService> services, TransportItemClick listener) {
        this.services = services;
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // Converts 12dp to pixels and truncates: at density 2.625 this gives 31.5, stored as 31.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        return new ItemHolder(text);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        TransportService service = services.get(position);
        ((TextView) holder.itemView).setText(service.getServiceName() != null ? service.getServiceName() : service.getServiceType());
        // Reset on every bind, so a recycled row reports the service it now shows.
        holder.itemView.setOnClickListener(v -> listener.onTransportItemClick(service));
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(TextView view) {
            super(view);
        }
    }
}

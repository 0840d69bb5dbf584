/*
 * Keeps the category list and a separate list of selected ids. Refresh, selectAll, deselectAll and
 * row taps change the selection, and each bind reads it to pick the selected or plain icon and the
 * check mark. The holding screen reads the ids back through getSelectedCategories. Only row taps
 * call the notifier; the bulk methods just redraw.
 */
package com.alnovex.mapsmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.model.MapCategory;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The amenity categories of the layers dialog as a grid. A tap toggles a category; the selection
 * is kept as category ids and the notifier hears of every change.
 */
public class PgaMapAmenitiesAdapter extends RecyclerView.Adapter<PgaMapAmenitiesAdapter.AmenityViewHolder> {

    /**
     * Called after each tap toggles a category, never after refresh or the bulk select calls.
     */
    public interface AmenitiesUpdateNotifier {
        void onUpdate();
    }

    private final Context context;
    private final AmenitiesUpdateNotifier notifier;
    private final List<MapCategory> categories = new ArrayList<>();
    /**
     * Ids of the selected categories; the adapter owns this list and hands out only copies.
     */
    private final List<String> selectedCategories = new ArrayList<>();

    public PgaMapAmenitiesAdapter(Context context, AmenitiesUpdateNotifier notifier) {
        this.context = context;
        this.notifier = notifier;
    }

    /**
     * A null selection (never saved) selects every category.
     */
    public void refresh(List<MapCategory> list, List<String> selected) {
        // Both lists are rebuilt, so ids missing from the new list drop out of the selection.
        // Example: categories A, B, C with selected [B, X] leave [B]; with a null selection they
        // leave [A, B, C].
        categories.clear();
        selectedCategories.clear();
        // A null list yields an empty grid.
        if (list != null) {
            categories.addAll(list);
        }
        for (MapCategory category : categories) {
            if (selected == null || selected.contains(category.getCategoryId())) {
                selectedCategories.add(category.getCategoryId());
            }
        }
        notifyDataSetChanged();
    }

    public List<String> getSelectedCategories() {
        // Returns a copy, so callers cannot change the selection behind the adapter.
        return new ArrayList<>(selectedCategories);
    }

    public boolean areAllSelected() {
        // Compares counts only: 3 selected of 3 categories gives true, 2 of 3 gives false, and an
        // empty grid counts as all selected.
        return selectedCategories.size() == categories.size();
    }

    public void selectAll() {
        selectedCategories.clear();
        for (MapCategory category : categories) {
            selectedCategories.add(category.getCategoryId());
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        selectedCategories.clear();
        notifyDataSetChanged();
    }

    @Override
    public AmenityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_amenities, parent, false);
        return new AmenityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AmenityViewHolder holder, int position) {
        MapCategory category = categories.get(position);
        boolean selected = selectedCategories.contains(category.getCategoryId());
        holder.text.setText(category.getCategoryName());
        // Selected rows use the selected image URL; a null or empty URL skips loading.
        String image = selected ? category.getCategorySelectedImageUrl() : category.getCategoryImageUrl();
        if (image != null && !image.isEmpty()) {
            ImageLoader.load(image).into(holder.icon);
        }
        // INVISIBLE keeps the check mark's space, so the row does not shift when toggled.
        holder.checkbox.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the selection at tap time rather than the bound value, since other taps or
                // bulk calls may have changed it since this bind.
                if (selectedCategories.contains(category.getCategoryId())) {
                    selectedCategories.remove(category.getCategoryId());
                } else {
                    selectedCategories.add(category.getCategoryId());
                }
                // getAdapterPosition gives the row's current position, which can differ from the
                // bound one after changes; only this row is redrawn.
                notifyItemChanged(holder.getAdapterPosition());
                notifier.onUpdate();
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class AmenityViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text;
        final ImageView checkbox;

        AmenityViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.amenities_icons);
            text = view.findViewById(R.id.amenities_text);
            checkbox = view.findViewById(R.id.amenities_checkbox);
        }
    }
}

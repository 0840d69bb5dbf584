/*
 * Flattens sections into adapter positions by walking them in order: one header row, then that
 * section's items. The same walk is used for counting, view types and binding. Headers use a fixed
 * layout whose text view gets the section title, while every item row has view type 0 and is
 * created and bound by the subclass.
 */
package com.alnovex.emvenue.widgets.sectionalview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.R;

/**
 * A RecyclerView adapter of sections: each section is a header row with its title followed by its
 * items. Subclasses give the sections, their titles and item counts, and create and bind the item
 * rows.
 */
public abstract class SimpleSectionedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Negative, so it never clashes with the 0 used for all item rows.
     */
    private static final int TYPE_HEADER = -1;

    protected abstract String getSectionHeaderTitle(int sectionIndex);

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int sectionIndex);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(VH holder, int sectionIndex, int itemIndex);

    /** The section and item index of an adapter position; the item index is -1 for a header. */
    private int[] locate(int position) {
        // Example with item counts 2, 0 and 3: position 5 skips section 0's header and two items,
        // leaving 2. It then skips section 1's header, leaving 1, and lands past section 2's
        // header on its item 0. Each call walks all earlier sections.
        for (int section = 0; section < getSectionCount(); section++) {
            if (position == 0) return new int[]{section, -1};
            position--;
            int count = getItemCountForSection(section);
            if (position < count) return new int[]{section, position};
            position -= count;
        }
        // A position at or past getItemCount throws here.
        throw new IndexOutOfBoundsException("no row at that position");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // An empty section still counts its header row.
            count += 1 + getItemCountForSection(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == -1 ? TYPE_HEADER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emvenue_layout_event_list_item_section, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }
        // viewType is always 0 here.
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] == -1) {
            ((TextView) holder.itemView.findViewById(R.id.list_item_section_text)).setText(getSectionHeaderTitle(at[0]));
        } else {
            onBindItemViewHolder((VH) holder, at[0], at[1]);
        }
    }
}

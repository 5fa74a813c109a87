/*
 * Shows a row of tab icons, drawing the tab at selectedPosition with its selected icon and the
 * others with their unselected one. A tap moves the selection through setSelectedPosition, which
 * rebinds every row, then reports the position to the listener. A host that changes pages some
 * other way calls setSelectedPosition to keep the strip in step.
 */
package onboardingadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import onboardingmodel.OnboardingTab;
import remove.background.photo.editor.changebackground.R;

/**
 * The tab strip of the onboarding: the selected tab shows its selected icon, the others their
 * unselected one; a tap reports the tab's position.
 */
public class OnboardingTabAdapter extends RecyclerView.Adapter<OnboardingTabAdapter.TabHolder> {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final Context context;
    private final ArrayList<OnboardingTab> tabs;
    private final OnTabClickListener listener;
    /**
     * Starts at 0, so the first tab shows as selected before any call.
     */
    private int selectedPosition = 0;

    public OnboardingTabAdapter(Context context, ArrayList<OnboardingTab> tabs, OnTabClickListener listener) {
        this.context = context;
        this.tabs = tabs;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinding all rows is what swaps the icons of both the old and the new selection.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(context).inflate(R.layout.item_onboarding_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        OnboardingTab tab = tabs.get(position);
        holder.icon.setImageResource(position == selectedPosition ? tab.getSelectedRes() : tab.getUnselectedRes());
        holder.itemView.setOnClickListener(v -> {
            // Read at click time because the holder is reused, and the position captured when
            // binding can be stale.
            int clicked = holder.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) return;
            // The selection is updated before the listener runs, so the strip changes even when
            // listener is null.
            setSelectedPosition(clicked);
            if (listener != null) listener.onTabClick(clicked);
        });
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public static class TabHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        TabHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_tab);
        }
    }
}

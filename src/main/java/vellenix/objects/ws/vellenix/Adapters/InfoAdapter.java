/*
 * Shows Info entries as selectable rows in the same row layout as the order filters, marking one
 * row by its background and text color. pos starts at 0, so the first entry is marked before any
 * tap. Tapping a row hands its Info to the listener, stores the new index and rebinds all rows so
 * the style follows the new choice.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.Info;
import vellenix.objects.ws.vellenix.Listeners.OnInfoClickListenner;
import vellenix.objects.ws.vellenix.R;

import java.util.ArrayList;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.ViewHolder> {
    private ArrayList<Info> searchModels;
    private Context context;
    OnInfoClickListenner onCategoryClickListenner;
    /**
     * Index of the marked row, read by every bind and changed only by a tap.
     */
    int pos=0;

    public InfoAdapter(Context context, ArrayList<Info> categories, OnInfoClickListenner onCategoryClickListenner) {
        this.searchModels = categories;
        this.context = context;
        this.onCategoryClickListenner = onCategoryClickListenner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View vh = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_category_item,
                parent,
                false);

        ViewHolder viewHolder = new ViewHolder(vh);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Exceptions from reading or setting the name are caught and dropped, so the click handler
        // and the styling below are still applied.
        try {
            holder.name.setText(searchModels.get(position).name);
        } catch (Exception e) {
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told before pos changes; notifyDataSetChanged then rebinds each
                // row, so the previously marked row goes back to the plain border.
                onCategoryClickListenner.onItemClicked(searchModels.get(position));
                pos = position;
                notifyDataSetChanged();
            }
        });
        // Both branches set background and text color, so a recycled row never keeps the style it
        // had before: the marked row gets the clicked border and the primary color, the rest the
        // plain border and a fixed hex color.
        if (pos == position) {
            holder.name.setBackground(context.getResources().getDrawable(R.drawable.other_category_border_clicked));
            holder.name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.name.setBackground(context.getResources().getDrawable(R.drawable.other_category_border));
            holder.name.setTextColor(Color.parseColor("#80000000"));
        }

    }

    @Override
    public int getItemCount() {
        return searchModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        ViewHolder(View View) {
            super(View);

            name = View.findViewById(R.id.catName);
        }

    }
}

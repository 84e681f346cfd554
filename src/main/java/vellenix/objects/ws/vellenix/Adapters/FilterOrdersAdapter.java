/*
 * Shows order filters as rows, each with a name label and an indicator view, and keeps one row
 * marked as selected. The selected index lives in pos and starts at 0, so the first row is marked
 * before any tap. A tap reports that row's filter to the listener, moves pos and rebinds every
 * row, so the old row loses its mark and the new one gains it.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.FilterOrders;
import vellenix.objects.ws.vellenix.Listeners.OnFilterOrdersClickListenner;
import vellenix.objects.ws.vellenix.R;

import java.util.ArrayList;

public class FilterOrdersAdapter extends RecyclerView.Adapter<FilterOrdersAdapter.ViewHolder> {
    private ArrayList<FilterOrders> ordersList;
    private Context context;
    OnFilterOrdersClickListenner onFilterOrdersClickListenner;
    /**
     * Index of the marked row, read on every bind; its starting value of 0 marks the first row.
     */
    int pos=0;

    public FilterOrdersAdapter(Context context, ArrayList<FilterOrders> ordersList, OnFilterOrdersClickListenner onFilterOrdersClickListenner) {
        this.ordersList = ordersList;
        this.context = context;
        this.onFilterOrdersClickListenner = onFilterOrdersClickListenner;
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
        // An exception while reading or setting the name is caught and ignored, so binding still
        // goes on to attach the click handler and apply the mark.
        try {
            holder.name.setText(ordersList.get(position).name);
        } catch (Exception e) {
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the filter first; then pos moves and notifyDataSetChanged
                // rebinds every visible row, which is what clears the mark from the row tapped
                // before.
                onFilterOrdersClickListenner.onItemClicked(ordersList.get(position));
                pos = position;
                notifyDataSetChanged();
            }
        });
        // Both branches set the text color and the indicator, so a recycled row never keeps the
        // look of the row it showed before: the marked row gets black text and a visible
        // indicator, others a fixed hex text color and a gone indicator.
        if (pos == position) {
            holder.name.setTextColor(context.getResources().getColor(R.color.black));
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.name.setTextColor(Color.parseColor("#A5A6A6"));
            holder.view.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return ordersList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Holds the name label and the indicator view looked up once in the inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private View view;

        ViewHolder(View View) {
            super(View);

            name = View.findViewById(R.id.catName);
            view = View.findViewById(R.id.view);
        }

    }
}

/*
 * Shows a list of category names with one row highlighted at a time. The highlighted index, pos,
 * comes from the constructor and moves to a row when that row is tapped, after which every row is
 * redrawn. Names come from textAr when the stored locale is "ar" and from textEn for any other
 * locale.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Listeners.OnManufacturerOrCategoryClickListener;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.util.ArrayList;

public class CategoriesAdapter2 extends RecyclerView.Adapter<CategoriesAdapter2.ViewHolder>  {
    private Context context;
    private ArrayList<AllCategoriesModel> searchModels;
    /**
     * Assigned in the ViewHolder constructor, which makes it set before the first bind, since
     * onCreateViewHolder always runs before any holder is bound.
     */
    private LocalSettings localSettings;
    OnManufacturerOrCategoryClickListener onCategoryClickListenner;
    /**
     * Index of the highlighted row; a value outside 0 to size minus 1 leaves every row
     * unhighlighted.
     */
    int pos;

    public CategoriesAdapter2( Context context, ArrayList<AllCategoriesModel> searchModels, OnManufacturerOrCategoryClickListener onCategoryClickListenner, int pos ) {
        this.searchModels = searchModels;
        this.context = context;
        this.onCategoryClickListenner = onCategoryClickListenner;
        this.pos = pos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.other_category_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder( @NonNull ViewHolder holder, int position ) {

        if (localSettings.getLocal().equals("ar")) {
            holder.name.setText(searchModels.get(position).textAr);
        } else {
            holder.name.setText(searchModels.get(position).textEn);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // The listener is told first, with the category id and model, and only then does
                // the highlight move; the position used is the one captured at bind time.
                onCategoryClickListenner.onManufacturerOrCategoryClick(searchModels.get(position).id,searchModels.get(position));
                 pos = position;
                notifyDataSetChanged();
            }
        });

        // The highlighted row gets black text and a visible indicator view, and every other row
        // gets gray text with the indicator gone. Both branches set both properties, so a recycled
        // row never keeps its old look.
        if(pos == position){
            holder.name.setTextColor(context.getResources().getColor(R.color.black));
            holder.view.setVisibility(View.VISIBLE);
        }else{
            holder.name.setTextColor(Color.parseColor("#A5A6A6"));
            holder.view.setVisibility(View.GONE);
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
        private View view;

        private TextView name;

        ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.catName);
            view = itemView.findViewById(R.id.view);
            localSettings = new LocalSettings(itemView.getContext());


        }
    }
}

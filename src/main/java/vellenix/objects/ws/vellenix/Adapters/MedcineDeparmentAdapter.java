/*
 * Shows at most the first ten category models as item_medicine_department rows, each sized to a
 * fixed fraction of the screen width so that a little under four fit across. Creation inflates the
 * row, builds the holder with the click listener, then overrides the row width. Binding passes the
 * model at the position to the holder.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Listeners.OnManufacturerOrCategoryClickListener;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.MedcineDepartmentViewHolder;

import java.util.List;

public class MedcineDeparmentAdapter extends RecyclerView.Adapter<MedcineDepartmentViewHolder> {

    private Context context;
    private List<AllCategoriesModel> categories;
    private OnManufacturerOrCategoryClickListener onCategoryClickListenner;
    private LayoutInflater inflater;

    public MedcineDeparmentAdapter(Context context, List<AllCategoriesModel> categories,
                                   OnManufacturerOrCategoryClickListener onCategoryClickListenner) {
        this.context = context;
        this.categories = categories;
        this.onCategoryClickListenner = onCategoryClickListenner;
    }

    @Override
    public MedcineDepartmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_medicine_department, parent, false);
        MedcineDepartmentViewHolder holder = new MedcineDepartmentViewHolder(view, context, onCategoryClickListenner);

        // The cast below needs the context to be an Activity; any other context type throws
        // ClassCastException.
        if (context != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int width = metrics.widthPixels;

            // The params exist here because the row was inflated against the parent, which gives
            // it layout params to change.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Screen width divided by 3.8, truncated: a 1080-pixel screen gives 1080 / 3.8 =
            // 284.2, so each row is 284 pixels wide and about 3.8 rows span the screen.
            params.width = (int) (((double) width) / 3.8d);
            view.setLayoutParams(params);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(MedcineDepartmentViewHolder holder, int position) {
        holder.setData((AllCategoriesModel) this.categories.get(position));
    }

    @Override
    public int getItemCount() {
        // Caps the count at ten: 15 categories show 10 rows and 4 categories show 4, so models
        // past the tenth are never bound.
        if (categories.size() > 10)
            return 10;
        else
            return categories.size();
    }
}

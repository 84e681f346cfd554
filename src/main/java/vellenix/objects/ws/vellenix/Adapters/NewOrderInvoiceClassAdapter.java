/*
 * Lists the drug entries of an order invoice, one item_invoice_timeline row per DrugModel. Each
 * holder gets the context when it is created, and binding passes the model at the position to its
 * setData, which fills the row.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.NewOrderInvoiceClassViewHolder;

import java.util.ArrayList;

public class NewOrderInvoiceClassAdapter extends RecyclerView.Adapter<NewOrderInvoiceClassViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<DrugModel> classes;

    public NewOrderInvoiceClassAdapter(Context context, ArrayList<DrugModel> classes) {
        this.context = context;
        this.classes = classes;
    }

    @Override
    public NewOrderInvoiceClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from the stored context on each creation, not from the parent.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_invoice_timeline, parent, false);
        return new NewOrderInvoiceClassViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(NewOrderInvoiceClassViewHolder holder, int position) {
        holder.setData(classes.get(position));
    }

    @Override
    public int getItemCount() {
        // Counts all entries with no cap or extra rows; an empty list shows nothing.
        return classes.size();
    }
}

/*
 * Lists saved addresses in a RecyclerView. When opened for an order or for choosing an address, it
 * keeps exactly one checked row. The checked index lives in mCheckedPostion, and a tap on a row or
 * on its selector moves it there and redraws every row, so the old row unchecks and the new one
 * checks. Callers can read or set that index through getSelection and setSelection.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.AddressModel;
import vellenix.objects.ws.vellenix.Listeners.OnAddressClickListenner;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.AddressesViewHolder;

import java.util.ArrayList;

public class AddressesAdapter extends RecyclerView.Adapter<AddressesViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<AddressModel> addresses = new ArrayList<>();
    private OnAddressClickListenner onAddressClickListenner;
    private boolean isOrder, chooseAddress;
    /**
     * Index of the checked row. It starts at 0, so the first address is checked before any tap,
     * and it is not checked against the list size.
     */
    private int mCheckedPostion = 0;

    public AddressesAdapter(Context context, boolean isOrder, boolean chooseAddress, ArrayList<AddressModel> addresses, OnAddressClickListenner onAddressClickListenner) {
        this.context = context;
        this.isOrder = isOrder;
        this.chooseAddress = chooseAddress;
        this.onAddressClickListenner = onAddressClickListenner;
        this.addresses = addresses;
    }

    @NonNull
    @Override
    public AddressesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_address, parent, false);
        return new AddressesViewHolder(view, onAddressClickListenner);

    }

    @Override
    public void onBindViewHolder(@NonNull AddressesViewHolder holder, int position) {
        // Selection wiring only happens in order or choose mode; in any other mode no click
        // listeners are set here and only setData runs.
        if (isOrder || chooseAddress) {
            Log.i("onbind_address", "onBindViewHolder: " + mCheckedPostion);
            holder.selectedAddress.setChecked(position == mCheckedPostion);
            // The listener captures the bind-time position; notifyDataSetChanged rebinds all rows,
            // so each row gets a fresh listener holding its current index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isOrder || chooseAddress) {
                        mCheckedPostion = position;
                        notifyDataSetChanged();
                    }
                    // The holder's own click handling runs after the selection has moved.
                    holder.onClick();
                }
            });

            holder.selectedAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCheckedPostion = position;
                    notifyDataSetChanged();
                    if (isOrder || chooseAddress) {
                        mCheckedPostion = position;
                        notifyDataSetChanged();
                    }
                    holder.onClick();
                }
            });
        }

        // Both flags go to the holder along with the model, so the row can match the current mode.
        holder.setData(addresses.get(position), isOrder, chooseAddress);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Setting 2, for example, checks the third row once the full redraw runs.
     */
    public void setSelection(int position) {
        mCheckedPostion = position;
        notifyDataSetChanged();
    }

    public int getSelection() {
        return mCheckedPostion;
    }
}

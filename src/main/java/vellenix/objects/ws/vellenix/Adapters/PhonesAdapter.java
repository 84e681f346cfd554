/*
 * Lists phone numbers held as plain strings, each in an item_phone row. Its PhoneViewHolder gets
 * the string through setData and the OnAmbulanceClickListenner given at construction. The row
 * count is the list's size, and every row shares one layout and view type.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Listeners.OnAmbulanceClickListenner;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.PhoneViewHolder;

import java.util.List;

public class PhonesAdapter extends RecyclerView.Adapter<PhoneViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<String> phones;
    private OnAmbulanceClickListenner onAmbulanceClickListenner;

    /**
     * The list is kept by reference, so numbers added later appear only after a notify call; a
     * null list fails in getItemCount.
     */
    public PhonesAdapter(Context context, List<String> phones, OnAmbulanceClickListenner onAmbulanceClickListenner) {
        this.context = context;
        this.phones = phones;
        this.onAmbulanceClickListenner = onAmbulanceClickListenner;
    }

    @Override
    public PhoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_phone, parent, false);
        PhoneViewHolder phoneViewHolder = new PhoneViewHolder(view, context, onAmbulanceClickListenner);
        return phoneViewHolder;
    }

    @Override
    public void onBindViewHolder(PhoneViewHolder holder, int position) {

        holder.setData(phones.get(position));
    }

    @Override
    public int getItemCount() {
        return phones.size();
    }
}

/*
 * Shows a row of letters in a RecyclerView and passes each letter, together with the current
 * selected index, to its holder. Taps are reported through the listener given to every holder when
 * it is created.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Listeners.OnCharacterClickListener;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.AlphabeticalCharactersViewHolder;

import java.util.ArrayList;

public class AlphabeticalCharactersAdapter extends RecyclerView.Adapter<AlphabeticalCharactersViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> alphabeticalCharacters;
    /**
     * Defaults to 0, so the first letter counts as selected until setSelectedPosition is called.
     */
    private int selectedPosition;
    private OnCharacterClickListener listener;

    public AlphabeticalCharactersAdapter(Context context, ArrayList<String> alphabeticalCharacters, OnCharacterClickListener listener) {
        this.context = context;
        this.alphabeticalCharacters = alphabeticalCharacters;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AlphabeticalCharactersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_alphabetical_characters, parent, false);
        return new AlphabeticalCharactersViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull AlphabeticalCharactersViewHolder holder, int position) {
        // The holder receives the shared selected index itself, not a per-row selected flag.
        holder.setData(alphabeticalCharacters.get(position), selectedPosition);
    }

    @Override
    public int getItemCount() {
        return alphabeticalCharacters.size();
    }
    /**
     * This only stores the index and sends no notify call, so rows show the change the next time
     * they are bound, for example after the caller calls notifyDataSetChanged.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
    }
}

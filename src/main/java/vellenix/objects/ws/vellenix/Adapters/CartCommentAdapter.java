/*
 * Lists comment strings from the cart in a RecyclerView, inflating item_comment for each one. Each
 * holder gets the click listener and a view-only flag that are fixed at construction, and each
 * bind passes the row's text together with its index in data.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Listeners.OnCommentClickListenner;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.CommentViewHolder;

import java.util.ArrayList;

public class CartCommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> data;
    private OnCommentClickListenner listener;
    /**
     * Set once in the constructor and never changed, so every holder gets the same value.
     */
    private Boolean viewOnly=false;

    public CartCommentAdapter(Context context, OnCommentClickListenner listener, ArrayList<String> data,boolean isViewOnly) {
        this.context = context;
        this.listener = listener;
        viewOnly=isViewOnly;
        this.data = data;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(view, context, listener,viewOnly);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        // The position goes with the text so the holder knows which index in data its row stands
        // for.
        holder.setData(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

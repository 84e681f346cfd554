/*
 * Shows order comments as a chat and picks one of two bubble layouts for each message.
 * getItemViewType gives a message with an empty UserName type 1 and any other message type 2.
 * onCreateViewHolder maps type 1 to item_admin_chat and every other type to item_user_chat. Both
 * layouts share MessageViewHolder, so binding works the same way for each.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.OrderComment;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.ViewHolders.MessageViewHolder;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<OrderComment> allMessages;
    private LocalSettings localSettings;


    public ChatAdapter(Context context, ArrayList<OrderComment> allMessages) {
        this.context = context;
        this.allMessages = allMessages;
        localSettings = new LocalSettings(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        // For example, a comment whose UserName is empty is type 1 and uses the admin layout,
        // while any non-empty name gives type 2 and the user layout.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.item_admin_chat, parent, false);
        } else
            view = inflater.inflate(R.layout.item_user_chat, parent, false);
        return new MessageViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        messageViewHolder.setData(allMessages.get(position));
    }

    @Override
    public int getItemCount() {
        return allMessages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // UserName must not be null, since isEmpty is called on it directly.
        if (allMessages.get(position).UserName.isEmpty())
            return 1;
        else
            return 2;
    }
}

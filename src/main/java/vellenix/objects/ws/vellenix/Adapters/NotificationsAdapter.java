/*
 * Shows a list of Notification models in a RecyclerView, one item_notification row each.
 * RecyclerView calls getItemCount for the row count, onCreateViewHolder to inflate a row and wrap
 * it in a NotificationsViewHolder that carries the shared click listener, and onBindViewHolder to
 * hand the notification at that position to the holder's setData.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.Notification;
import vellenix.objects.ws.vellenix.Listeners.OnLoadMoreListener;
import vellenix.objects.ws.vellenix.Listeners.OnNotificationClickListnner;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.NotificationsViewHolder;

import java.util.ArrayList;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Notification> notifications;
    private RecyclerView notificationList;
    private OnLoadMoreListener listener;
    private OnNotificationClickListnner onNotificationClickListnner;

    private boolean isLoading;
    private boolean isFirstTime = true;
    private boolean moreDataAvailable = true;

    /**
     * Keeps the caller's list itself, so items the caller adds or removes show up only after the
     * matching notify call on this adapter; a null list fails in getItemCount.
     */
    public NotificationsAdapter(Context context, ArrayList<Notification> notifications, RecyclerView notificationList,
                                OnNotificationClickListnner onNotificationClickListnner) {
        this.context = context;
        this.notificationList = notificationList;
        this.notifications = notifications;
        this.onNotificationClickListnner = onNotificationClickListnner;
    }

    @Override
    public NotificationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The inflater is rebuilt from the stored context on each call; attachToRoot is false
        // because RecyclerView attaches the row itself.
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_notification, parent, false);
        NotificationsViewHolder notificationsViewHolder = new NotificationsViewHolder(view, context, onNotificationClickListnner);
        return notificationsViewHolder;
    }

    @Override
    public void onBindViewHolder(NotificationsViewHolder holder, int position) {
        holder.setData(notifications.get(position));

    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public void setIsFirst(boolean setFirst) {
        isFirstTime = setFirst;
    }
}

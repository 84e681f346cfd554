/*
 * Lists orders and asks for the next page when the user comes to rest at the bottom of the list.
 * The scroll listener attached in the constructor watches for the list being idle and unable to
 * scroll further down. The first such event only clears isFirstTime; later ones call loadMore and
 * set isLoading. The caller must call setLoading once a page arrives, or no further load is
 * requested, and setMoreDataAvailable(false) stops paging.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Data.Models.OrderModel;
import vellenix.objects.ws.vellenix.Listeners.OnLoadMoreListener;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.MyOrdersViewHolder;

import java.util.List;

public class MyOrdersAdapter extends RecyclerView.Adapter<MyOrdersViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<OrderModel> orders;
    private OnLoadMoreListener listener;
    /**
     * Makes the first bottom-reached event pass without a load; setIsFirst can set it again.
     */
    private boolean isFirstTime = true;
    private boolean isLoading;
    private boolean moreDataAvailable = true;
    private RecyclerView ordersList;

    public MyOrdersAdapter(Context context, List<OrderModel> orders, RecyclerView recyclerView) {
        this.context = context;
        this.orders = orders;
        ordersList = recyclerView;

        ordersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false only at the bottom, and requiring
                // SCROLL_STATE_IDLE runs the check once per stop instead of on every scroll step.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) { //1 for down

                    if (!isFirstTime && !isLoading && moreDataAvailable) {

                        if (listener != null) {
                            listener.loadMore();
                        }
                        // Set even when no listener is attached, so one event starts at most one
                        // load until setLoading clears the flag.
                        isLoading = true;
                    } else {
                        // Also reached while a load is running or after the last page, where it
                        // only keeps isFirstTime false.
                        isFirstTime = false;
                    }
                }
            }
        });

    }

    @Override
    public MyOrdersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_order, parent, false);
        return new MyOrdersViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(MyOrdersViewHolder holder, int position) {
        holder.setData(orders.get(position));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    /**
     * This clears the loading flag; call it after a requested page has been added so the next stop
     * at the bottom can load again.
     */
    public void setLoading() {
        isLoading = false;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        this.moreDataAvailable = moreDataAvailable;
    }

    public void setIsFirst(boolean isFirstTime) {
        this.isFirstTime = isFirstTime;
    }
}

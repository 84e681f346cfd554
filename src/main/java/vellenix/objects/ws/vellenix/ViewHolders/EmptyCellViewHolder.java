/*
 * Wraps an inflated row view for RecyclerView, with no data binding or click handling.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyCellViewHolder extends RecyclerView.ViewHolder {
    public EmptyCellViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Wraps an inflated view as a SectioningAdapter header, with no binding or click handling.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.view.View;

import org.zakariya.stickyheaders.SectioningAdapter;

public class EmptySectionViewHolder extends SectioningAdapter.HeaderViewHolder {
    public EmptySectionViewHolder(View itemView) {
        super(itemView);
    }
}

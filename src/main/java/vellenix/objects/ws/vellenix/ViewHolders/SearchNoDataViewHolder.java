/*
 * Renders the search empty-state row and reports taps on its click-here text to a search listener.
 * The constructor stores the listener before wiring the views. It then hides the image, the title
 * and the container view, and applies the font only to the message and click-here labels.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Listeners.OnSearchClickHereClickListener;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;

public class SearchNoDataViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView noDataImage;
    private TextView noDataTitle, noDataMessage, clickHere;
    private View noDataView;
    private Fonts fonts;
    private OnSearchClickHereClickListener listener;

    public SearchNoDataViewHolder(View itemView, OnSearchClickHereClickListener listner) {
        super(itemView);
        this.listener = listner;
        initializeViews();
        setFonts();
    }

    /**
     * No method here makes these three views visible again, so they stay gone for the holder's
     * lifetime. Only the message and click-here text remain as the layout defines them.
     */
    private void initializeViews() {
        noDataImage = itemView.findViewById(R.id.no_data_image);
        noDataImage.setVisibility(View.GONE);
        noDataTitle = itemView.findViewById(R.id.no_data_title);
        noDataTitle.setVisibility(View.GONE);
        noDataMessage = itemView.findViewById(R.id.no_data_message);
        noDataView = itemView.findViewById(R.id.no_data_view);
        noDataView.setVisibility(View.GONE);
        clickHere = itemView.findViewById(R.id.click_here);
        clickHere.setOnClickListener(this);
    }

    private void setFonts() {
        fonts = ((MApplication) MApplication.getInstance()).getFonts();
        noDataMessage.setTypeface(fonts.customFont());
        clickHere.setTypeface(fonts.customFont());
    }

    @Override
    public void onClick(View view) {
        // The id check ties the callback to the click-here label, the only view this holder
        // registers itself on.
        if (view.getId() == R.id.click_here)
            listener.OnSearchClickHereClick();


    }
}

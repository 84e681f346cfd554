/*
 * Shows one alphabet character in an index list, aligning it by locale and colouring it to mark
 * the current selection; taps report the row's adapter position to an OnCharacterClickListener.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Listeners.OnCharacterClickListener;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

public class AlphabeticalCharactersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnCharacterClickListener listener;
    private TextView alphabeticalTv;
    private Fonts fonts;
    private LocalSettings localSettings;

    public AlphabeticalCharactersViewHolder(View itemView, OnCharacterClickListener listener) {
        super(itemView);
        this.listener = listener;
        initializeViews();
        setFonts();
    }

    private void initializeViews() {

        localSettings = new LocalSettings(itemView.getContext());
        alphabeticalTv = itemView.findViewById(R.id.alphabetical_character);
        alphabeticalTv.setOnClickListener(this);
    }

    private void setFonts() {
        fonts = MApplication.getInstance().getFonts();
        // Creates the Lato typeface from assets each time a holder is constructed.
        alphabeticalTv.setTypeface(Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Lato-Regular.ttf"));
    }

    public void setData(String alphabeticalCharacter, int curPosition) {
        alphabeticalTv.setText(alphabeticalCharacter);
        // The Arabic locale aligns the character to the view end, every other locale to the start.
        if (localSettings.getLocal().equals("ar"))
            alphabeticalTv.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_END);
        else
            alphabeticalTv.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START);

        // The row turns highlighted when the caller's current position equals this holder's
        // adapter position and grey otherwise, so the caller passes the selected index here.
        if (curPosition==getAdapterPosition())
            alphabeticalTv.setTextColor(Color.parseColor("#00bcd4"));
        else
            alphabeticalTv.setTextColor(Color.parseColor("#a0a0a0"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alphabetical_character:
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the item was
                // removed before layout; the false flag is passed unchanged.
                listener.onCharacterClick(getAdapterPosition(), false);
                break;
        }
    }
}

/*
 * Section header for a sticky-headers sectioning adapter. It finds the title label once and gives
 * it the application's custom font. Each time the header is bound, setData replaces the title text
 * with the section string.
 */
package vellenix.objects.ws.vellenix.ViewHolders;

import android.view.View;
import android.widget.TextView;

import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;

import org.zakariya.stickyheaders.SectioningAdapter;

public class ProductsSectionViewHolder extends SectioningAdapter.HeaderViewHolder {
    private TextView title;
    private Fonts fonts;

    public ProductsSectionViewHolder(View itemView) {
        super(itemView);
        initializeViews();
        setFonts();
    }

    private void initializeViews() {
        title = itemView.findViewById(R.id.title);

    }

    private void setFonts() {
        fonts = ((MApplication) MApplication.getInstance()).getFonts();
        title.setTypeface(fonts.customFont());
    }

    public void setData(String c) {
        title.setText(c);
    }
}

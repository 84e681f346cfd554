/*
 * Supplies a spinner of order status filters, each row showing a status label and a colored icon
 * taken from matching positions of two parallel lists. The same row is built for the closed
 * spinner and for the drop-down. Text gets the bold custom font, and when only one status exists
 * every label is drawn grey instead of black.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;

import java.util.ArrayList;

public class MyOrdersFilterAdapter extends ArrayAdapter<String> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> statusTexts;
    private ArrayList<Integer> statusColors;
    private TextView statusText;
    private ImageView statusColor;
    private Fonts fonts;

    public MyOrdersFilterAdapter(Context context, int textViewResourceId,
                                 ArrayList<String> statusTexts, ArrayList<Integer> statusColors) {
        // The super call gets no items, so getCount is overridden to use statusTexts.
        super(context, textViewResourceId);
        this.statusTexts = new ArrayList<>();
        this.statusColors = new ArrayList<>();
        // These assignments replace the empty lists just created, so the adapter reads the
        // caller's lists directly.
        this.statusTexts = statusTexts;
        this.statusColors = statusColors;
        this.context = context;
        fonts = MApplication.getInstance().getFonts();
    }

    @Override
    public int getCount() {
        return statusTexts.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    //This is the custom layout to be applied over the spinner.
    public View getCustomView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on each call; convertView is not reused.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.item_my_orders_filter, parent, false);


        statusText = (TextView) view.findViewById(R.id.status_text);
        statusColor = (ImageView) view.findViewById(R.id.status_color);

        // One status gives grey text and more than one gives black, the same for every row.
        if (statusTexts.size() == 1) {
            statusText.setTextColor(context.getResources().getColor(R.color.grey));
        } else {
            statusText.setTextColor(context.getResources().getColor(R.color.black));

        }

        // statusColors needs an entry at every position statusTexts has, or get throws
        // IndexOutOfBoundsException.
        setData(statusTexts.get(position), statusColors.get(position));

        return view;
    }

    /**
     * Writes into the label and icon fields set by getCustomView just before, so it must be called
     * right after those lookups; a null color leaves the icon as the layout defines it.
     */
    private void setData(String status, Integer color) {
        statusText.setText(status);
        statusText.setTypeface(fonts.customFontBD());
        if (color != null)
            statusColor.setImageResource(color);
    }


    public String getStringAt(int position) {
        return statusTexts.get(position);
    }
}

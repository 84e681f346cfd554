/*
 * Supplies region names to an ArrayAdapter-backed widget, and renders both the closed view and
 * each drop-down row through one method so they look the same. Each row inflates
 * item_address_region, shows the string at its index and applies the app-wide custom typeface
 * taken from the application's Fonts.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;

import java.util.ArrayList;

public class AddressRegionsAdapter extends ArrayAdapter<String> {
    private Context context;
    private ArrayList<String> regions = new ArrayList<>();
    private LayoutInflater inflater;
    private Fonts fonts;




    /**
     * The same list is handed to the superclass and kept here, so getCount and the rows read one
     * shared list and show later changes to it on the next redraw.
     */
    public AddressRegionsAdapter(@NonNull Context context, int resource, @NonNull ArrayList<String> regions) {
        super(context, resource, regions);
        this.context = context;
        this.regions = regions;
        fonts = MApplication.getInstance().getFonts();

    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * A new view is inflated on every call and convertView is not reused; attach is false because
     * the parent adds the returned view itself.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View view = inflater.inflate(R.layout.item_address_region, parent, false);
        TextView name = view.findViewById(R.id.region);
        name.setText(regions.get(position));
        name.setTypeface(fonts.customFont());
        return view;
    }
}

/*
 * A navigation drawer row that inflates its own layout into itself and lets callers set its label,
 * icon and typeface. Both constructors store the context and run the same inflation, so the child
 * views exist before any setItemData call. Two labels, compared against localized string
 * resources, get a fixed text colour. The four-argument form also decides whether the intercom
 * badge is shown.
 */
package vellenix.objects.ws.vellenix.CustomViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import vellenix.objects.ws.vellenix.R;

public class NavigationDrawerItem extends RelativeLayout {
    private Context context;
    private LayoutInflater layoutInflater;
    private View view;
    private TextView title;
    private ImageView icon;
    private ImageView number_intercom;


    public NavigationDrawerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initializeViews();
    }

    public NavigationDrawerItem(Context context) {
        super(context);
        this.context = context;
        initializeViews();
    }

    private void initializeViews() {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the layout's views are added under this RelativeLayout
        // and this view is returned, so the lookups below search the item itself.
        view = layoutInflater.inflate(R.layout.item_nav_drawer, this, true);
        title = view.findViewById(R.id.name);
        icon = view.findViewById(R.id.icon);
        number_intercom=view.findViewById(R.id.number_intercom);
    }

    public void setItemData(String text, int drawable, Typeface typeface) {
        title.setText(text);
        title.setTypeface(typeface);
        icon.setImageResource(drawable);

        // The text is compared against the resource string for the current locale. A label that
        // matches neither string keeps whatever colour the title already has.
        if (text.equals(context.getString(R.string.app_version))) {
            title.setTextColor(ContextCompat.getColor(context, R.color.grey));
        }
        if (text.equals(context.getString(R.string.login))) {
            title.setTextColor(ContextCompat.getColor(context, R.color.app_color));

        }
    }

    /**
     * Does the same as the three-argument form, then sets the badge. Not only matters as zero or
     * non-zero: for the intercom label, 3 shows the badge and 0 hides it.
     */
    public void setItemData(String text, int drawable, Typeface typeface,int Not) {
        title.setText(text);
        title.setTypeface(typeface);
        icon.setImageResource(drawable);

        if (text.equals(context.getString(R.string.app_version))) {
            title.setTextColor(ContextCompat.getColor(context, R.color.grey));
        }

        if (text.equals(context.getString(R.string.login))) {
            title.setTextColor(ContextCompat.getColor(context, R.color.app_color));

        }
        // The badge is only shown on the intercom item, and only when there is something to show
        if (text.equals(context.getString(R.string.intercom))){
            if (Not!=0){
                number_intercom.setVisibility(VISIBLE);
            }else {
                number_intercom.setVisibility(GONE);
            }
        }else {
            // Other labels hide the badge explicitly, so after this call the badge is visible only
            // on an intercom row with a non-zero count.
            number_intercom.setVisibility(GONE);
        }

    }
}

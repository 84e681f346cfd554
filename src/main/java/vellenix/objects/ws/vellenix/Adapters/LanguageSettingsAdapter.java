/*
 * Supplies a spinner with language names, using one custom row layout both for the closed spinner
 * and for its drop-down list. The items come from the list given to the constructor, not from the
 * ArrayAdapter's own storage, so getCount and getStringAt both read that list. Each row's text
 * gets the bold custom font fetched once from the application's Fonts.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.Utilities.Fonts;

import java.util.ArrayList;

public class LanguageSettingsAdapter extends ArrayAdapter<String> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<String> languages;
    private TextView languageText;
    private Fonts fonts;

    public LanguageSettingsAdapter(Context context, int textViewResourceId, ArrayList<String> statusTexts) {
        // The super call gets no items, which is why getCount is overridden to report the size of
        // languages.
        super(context, textViewResourceId);
        this.languages = statusTexts;
        this.context = context;
        fonts = MApplication.getInstance().getFonts();
    }

    @Override
    public int getCount() {
        return languages.size();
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
    private View getCustomView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call; convertView is not reused.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.item_settings_language, parent, false);


        // The label is kept in a field because setData writes to it, so setData must run right
        // after this lookup for the same view.
        languageText = (TextView) view.findViewById(R.id.language_text);


        setData(languages.get(position));

        return view;
    }

    private void setData(String language) {


        languageText.setText(language);
        languageText.setTypeface(fonts.customFontBD());

    }


    /**
     * Returns the raw string at position, used to read the spinner's choice; a position outside
     * languages throws IndexOutOfBoundsException.
     */
    public String getStringAt(int position) {

        return languages.get(position);

    }
}

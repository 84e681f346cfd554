/*
 * Feeds a sticky-header list from two parallel lists, matched index for index: letters gives each
 * section's header text and sections gives its products. Headers are bound through
 * ProductsSectionViewHolder and items through AlphabeticalProductViewHolder, which receives the
 * click listener. getPositionOfSection turns a section index into the flat adapter position of
 * that section's header.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Listeners.OnProductClickListenner;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.ViewHolders.AlphabeticalProductViewHolder;
import vellenix.objects.ws.vellenix.ViewHolders.ProductsSectionViewHolder;

import java.util.ArrayList;

import org.zakariya.stickyheaders.SectioningAdapter;

/**
 * One section per letter: the letter as its header, then the products whose names start with it.
 */
public class AlphabeticalProductsAdapter extends SectioningAdapter {
    private Context context;
    /**
     * Must hold at least as many entries as sections, since each section's header reads letters at
     * the same index.
     */
    private ArrayList<String> letters;
    private ArrayList<ArrayList<DrugModel>> sections;
    private OnProductClickListenner listener;

    public AlphabeticalProductsAdapter(Context context, ArrayList<String> letters, ArrayList<ArrayList<DrugModel>> sections, OnProductClickListenner listener) {
        this.context = context;
        this.letters = letters;
        this.sections = sections;
        this.listener = listener;
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return sections.get(sectionIndex).size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // Every section gets a header, even an empty one, and getPositionOfSection counts that
        // header as one row.
        return true;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_alphabetical_product, parent, false);
        return new AlphabeticalProductViewHolder(view, listener);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_alphabetical_header, parent, false);
        return new ProductsSectionViewHolder(view);
    }

    /**
     * The casts here and in onBindHeaderViewHolder hold because the two create methods above make
     * only these holder types.
     */
    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType) {
        ((AlphabeticalProductViewHolder) viewHolder).setData(sections.get(sectionIndex).get(itemIndex));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType) {
        ((ProductsSectionViewHolder) viewHolder).setData(letters.get(sectionIndex));
    }

    /**
     * Adapter position of the header of a section: every earlier section adds its header and items.
     */
    public int getPositionOfSection(int sectionIndex) {
        int position = 0;
        for (int i = 0; i < sectionIndex; i++) {
            // Example: with section sizes 3, 0 and 2, section 2 starts at (1 + 3) + (1 + 0) = 5.
            position += 1 + sections.get(i).size();
        }
        return position;
    }
}

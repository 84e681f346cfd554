/*
 * Feeds a ViewPager with one image per string. instantiateItem inflates item_take_a_tour_pager,
 * hands the string straight to Glide and adds the page to the container, and destroyItem removes
 * it. The inflated view is returned as the page's key, which isViewFromObject compares by
 * identity.
 */
package vellenix.objects.ws.vellenix.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import vellenix.objects.ws.vellenix.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

public class PromotionPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<String> pagerImages;

    public PromotionPagerAdapter(Context context, ArrayList<String> pagerImages) {
        this.context = context;
        this.pagerImages = pagerImages;
    }


    @Override
    public int getCount() {

        return pagerImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The cast requires the layout's root to be a FrameLayout; any other root throws
        // ClassCastException on the first check.
        return view == ((FrameLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_take_a_tour_pager, container, false);
        ImageView image = view.findViewById(R.id.image);

        // No placeholder is set, so the image view stays as inflated until Glide delivers the
        // image.
        Glide.with(context)
                .load(pagerImages.get(position))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(image);

        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        container.removeView((View) object);
    }
}

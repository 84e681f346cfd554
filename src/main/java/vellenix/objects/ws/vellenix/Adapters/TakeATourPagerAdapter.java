/*
 * Shows a list of drawable resource ids as ViewPager pages, one image per id. instantiateItem
 * inflates a page, loads the id into its ImageView with Glide, adds the page to the container and
 * returns the view itself as the page key. isViewFromObject matches that key by identity, and
 * destroyItem removes the same view when ViewPager drops the page.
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

import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class TakeATourPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Integer> pagerImages;

    public TakeATourPagerAdapter(Context context, ArrayList<Integer> pagerImages) {
        this.context = context;
        this.pagerImages = pagerImages;
    }

    @Override
    public int getCount() {
        // The page count is read from the list on each call, so changes to the caller's list need
        // notifyDataSetChanged before ViewPager sees them.
        return pagerImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The cast requires the key to be a FrameLayout, so the root of item_take_a_tour_pager
        // must stay a FrameLayout or this line throws ClassCastException.
        return view == ((FrameLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_take_a_tour_pager, container, false);
        ImageView imageView = view.findViewById(R.id.image);
        // Glide takes the Integer as a resource id and loads it into imageView asynchronously,
        // tied to the lifecycle of context.
        Glide.with(context).load(pagerImages.get(position)).into(imageView);
        // mirror the tour image for right-to-left layouts
        if (MApplication.getInstance().isArabic)
            imageView.setRotationY(180);
        // PagerAdapter leaves attaching to instantiateItem, so the page is added here before the
        // same view is returned as its key.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }


}

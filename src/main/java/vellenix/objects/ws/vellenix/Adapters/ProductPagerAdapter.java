/*
 * Feeds a ViewPager with one image page per path string. instantiateItem inflates
 * item_product_pager, shows a default drawable at once, then has Glide load the image from a fixed
 * server base address joined with the path and passed through MApplication.pointed. destroyItem
 * removes the page again, and the inflated root view serves as the page key.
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

public class ProductPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private boolean isPharmacitical;

    private ArrayList<String> pagerImages;

    public ProductPagerAdapter(Context context, ArrayList<String> pagerImages, boolean isPharmacitical) {
        this.context = context;
        this.pagerImages = pagerImages;
        this.isPharmacitical = isPharmacitical;
    }


    @Override
    public int getCount() {

        return pagerImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key is the view itself, so this is an identity check; the cast needs the layout's
        // root to be a FrameLayout, or it throws ClassCastException.
        return view == ((FrameLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_product_pager, container, false);
        ImageView image = view.findViewById(R.id.image);

        image.setImageResource(R.drawable.default_ic);
        // Both branches load the same address; the flag only picks the placeholder, default_ic
        // when isPharmacitical is true and default_catg_ic otherwise.
        if (isPharmacitical) {
            Glide.with(context)
                    .load(MApplication.pointed("https://backend-stage.pharmacy.example" + pagerImages.get(position)))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.drawable.default_ic)
                    .into(image);
        } else {
            Glide.with(context)
                    .load(MApplication.pointed("https://backend-stage.pharmacy.example" + pagerImages.get(position)))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.drawable.default_catg_ic)
                    .into(image);
        }

        // PagerAdapter leaves adding the page to instantiateItem, and destroyItem undoes it.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        container.removeView((View) object);
    }
}

/*
 * Feeds a ViewPager with one image page per ad, loading each ad's Url into item_ad through Glide.
 * Each page view is both added to the container and returned as the page key; isViewFromObject
 * matches that key by identity and destroyItem removes it.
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

import vellenix.objects.ws.vellenix.Data.Models.AdsModel;
import vellenix.objects.ws.vellenix.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AdsPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<AdsModel> ads;
    private ArrayList<String> pagerImages;

    public AdsPagerAdapter(Context context, List<AdsModel> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The key is cast to FrameLayout, so the root of item_ad must be a FrameLayout or this
        // throws ClassCastException.
        return view == (FrameLayout) o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_ad, container, false);
        ImageView image = view.findViewById(R.id.image);
        Glide.with(context).load(ads.get(position).Url).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The page has to be attached to the container here, because the pager only shows views
        // that its adapter adds.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

/*
 * Shows categories in two switchable grids: a four-column grid of medicine departments and a
 * two-column grid of cosmetics. Each grid is backed by a list that the host fills through the
 * setters. initView hands whatever list objects the fields hold at that moment to the adapters, so
 * the setters need to run before the view is created. Tapping a tab header swaps which grid is
 * visible and which label is highlighted. Item clicks come back through the two listener
 * interfaces, and each one starts a product screen with the chosen category's id and names as
 * extras.
 */
package vellenix.objects.ws.vellenix.UI.Categories;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vellenix.objects.ws.vellenix.Adapters.MainCategoreyAdapter;
import vellenix.objects.ws.vellenix.Adapters.MedcineDeparmentAdapter;
import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Listeners.OnCategoryClickListenner;
import vellenix.objects.ws.vellenix.Listeners.OnManufacturerOrCategoryClickListener;
import vellenix.objects.ws.vellenix.MApplication;
import vellenix.objects.ws.vellenix.R;
import vellenix.objects.ws.vellenix.UI.ManufacturerOrCategoryProducts.ManufacturerOrCategoryProductsActivity;
import vellenix.objects.ws.vellenix.UI.Products.ProductsActivity;
import vellenix.objects.ws.vellenix.Utilities.Fonts;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

import java.util.ArrayList;

public class CategoriesFragment extends Fragment implements OnManufacturerOrCategoryClickListener , OnCategoryClickListenner {

    private RecyclerView categoriesList;
    private RecyclerView cosmeticsRecycler;
    private MedcineDeparmentAdapter medcineDeparmentAdapter;
    private MainCategoreyAdapter mainCategoreyAdapter;
    private AllCategoriesModel category;
    /**
     * Both lists start empty rather than null, so the adapters and the size check in initView work
     * even when no setter was called.
     */
    private ArrayList<AllCategoriesModel> subCategories = new ArrayList<>();
    private ArrayList<AllCategoriesModel> CosmaticsList = new ArrayList<>();
    private ImageView errorImage;
    private TextView errorText;
    private RelativeLayout errorLayout;
    ConstraintLayout cosmeticsLayout, medicalLayout;
    private Fonts fonts;
    private TextView medicalDrugsTextView, cometicsTextView;
    private View medicalDrugsView, cometicsView;
    private LocalSettings localSettings;

    public CategoriesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);

        // Any exception during setup is logged, and the inflated view is still returned, so a
        // failure leaves the later steps unapplied instead of crashing the host.
        try {
            initView(view);
            setFonts();
        } catch (Exception e) {
            Log.e("CategoriesFragment", "onCreateView: view setup failed", e);
        }
        return view;
    }

    private void initView(View view) {
        localSettings = new LocalSettings(getActivity());
        categoriesList = (RecyclerView) view.findViewById(R.id.categories_list);
        cosmeticsRecycler = (RecyclerView) view.findViewById(R.id.cosmatics_list);

        // Medicine departments use four columns; the cosmetics grid below uses two.
        categoriesList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        medcineDeparmentAdapter = new MedcineDeparmentAdapter(getActivity(), subCategories, this);
        categoriesList.setAdapter(medcineDeparmentAdapter);
        cosmeticsRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mainCategoreyAdapter = new MainCategoreyAdapter(getActivity(), CosmaticsList, this);
        cosmeticsRecycler.setAdapter(mainCategoreyAdapter);
        errorLayout = (RelativeLayout) view.findViewById(R.id.rlData);
        errorImage = (ImageView) view.findViewById(R.id.img1);
        errorText = (TextView) view.findViewById(R.id.txt1);

        // The no-data panel depends only on the category and the medicine list; the cosmetics list
        // is not checked. Nothing in this class hides the panel again once shown.
        if (category == null && subCategories.size() == 0)
            showNoData();
        cosmeticsLayout = (ConstraintLayout) view.findViewById(R.id.cosmeticsLayout);
        medicalLayout = (ConstraintLayout) view.findViewById(R.id.medicalLayout);
        medicalDrugsTextView = (TextView) view.findViewById(R.id.medicalDrugsTextView);
        cometicsTextView = (TextView) view.findViewById(R.id.cometicsTextView);


        medicalDrugsView = (View) view.findViewById(R.id.medicalDrugsView);
        cometicsView = (View) view.findViewById(R.id.cometicsView);


        // Cosmetics tab: its label turns black and its indicator appears, the medicine label turns
        // grey and its indicator is removed, and the grids swap. GONE also drops the hidden grid
        // from layout.
        cosmeticsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cometicsTextView.setTextColor(getResources().getColor(R.color.black));
                cometicsView.setVisibility(View.VISIBLE);
                medicalDrugsTextView.setTextColor(Color.parseColor("#A5A6A6"));
                medicalDrugsView.setVisibility(View.GONE);
                categoriesList.setVisibility(View.GONE);
                cosmeticsRecycler.setVisibility(View.VISIBLE);
            }
        });

        // Mirror of the cosmetics handler: it restores the medicine tab's highlight and grid.
        medicalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                medicalDrugsTextView.setTextColor(getResources().getColor(R.color.black));
                medicalDrugsView.setVisibility(View.VISIBLE);
                cometicsTextView.setTextColor(Color.parseColor("#A5A6A6"));
                cometicsView.setVisibility(View.GONE);

                cosmeticsRecycler.setVisibility(View.GONE);
                categoriesList.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Must run after initView, since it sets typefaces on views that initView looks up.
     */
    private void setFonts() {
        fonts = MApplication.getInstance().getFonts();
        errorText.setTypeface(fonts.customFont());
        medicalDrugsTextView.setTypeface(fonts.customFont());
        cometicsTextView.setTypeface(fonts.customFont());
    }

    public void setCategory(AllCategoriesModel category) {
        this.category = category;
    }

    public void setSubCategories(ArrayList<AllCategoriesModel> subCategories) {
        this.subCategories = subCategories;
    }

    /**
     * The parameter is named subCategories, but it replaces the cosmetics list, not the medicine
     * one.
     */
    public void setCosmatics(ArrayList<AllCategoriesModel> subCategories) {
        this.CosmaticsList = subCategories;
    }


    private void showNoData() {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(getResources().getText(R.string.no_data));
        errorImage.setImageResource(R.drawable.nodata_ic);
    }

    /**
     * The int argument goes out as "position", while the model's own id goes as "category_id". The
     * Arabic name is sent under "sub_category_namear" and the English name under
     * "category_nameen".
     */
    @Override
    public void onManufacturerOrCategoryClick(int category_id, AllCategoriesModel category) {
        Log.i("position_categories", "onManufacturerOrCategoryClick: " + category_id);
        Intent productIntent = new Intent(getActivity(), ManufacturerOrCategoryProductsActivity.class);

        productIntent.putExtra("category_id", category.id);

        productIntent.putExtra("position", category_id);
        productIntent.putExtra("sub_category_namear", category.textAr);
        productIntent.putExtra("category_nameen", category.textEn);
        startActivity(productIntent);

    }

    /**
     * The clicked model is saved to LocalSettings before either branch runs. hasSubcategory 1
     * sends only the id with has_sub true. A value of 0 also sends both names with has_sub false.
     * Any other value starts nothing.
     */
    @Override
    public void onItemClicked(int id, AllCategoriesModel category) {

        localSettings.setAllCategoryModel(category);

        if (category.hasSubcategory == 1) {
            Intent intent = new Intent(getActivity(), ProductsActivity.class);
            intent.putExtra("has_sub", true);
            intent.putExtra(ProductsActivity.CATEGRYID, category.id);
            startActivity(intent);
        } else if (category.hasSubcategory == 0) {
            Intent intent = new Intent(getActivity(), ProductsActivity.class);
            intent.putExtra(ProductsActivity.CATEGRYID, category.id);
            intent.putExtra(ProductsActivity.CATNAME_AR, category.textAr);
            intent.putExtra(ProductsActivity.CATNAME_EN, category.textEn);
            intent.putExtra("has_sub", false);
            startActivity(intent);

        }

    }
}

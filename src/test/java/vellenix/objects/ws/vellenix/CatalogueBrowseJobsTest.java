/*
 * Drives the app's catalogue screens under Robolectric against a test server. Each test opens an
 * activity, acts on its views, then checks which activity the screen started next and what the
 * shared LocalSettings store holds, mostly the cart. Helpers handle the recurring steps: home()
 * and open() build a fully set-up activity from an intent, next() takes the next started intent
 * and checks its class, list() and row() force a large layout so rows can be reached by position,
 * and post() calls the server's API directly to create data the screens then read. Loads finish
 * asynchronously, so results are awaited with waitUntil on view state rather than read at once.
 */
package vellenix.objects.ws.vellenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.UI.AddCartAnimation.AddCartAnimationActivity;
import vellenix.objects.ws.vellenix.UI.AlternativesSearch.FamousAlternativesActivity;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.EmptyAlternative.EmptyAlternativeActivity;
import vellenix.objects.ws.vellenix.UI.FamousAlternatives.FamousAlternativesFragment;
import vellenix.objects.ws.vellenix.UI.Home.HomeFragment;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.ManufacturerOrCategoryProducts.ManufacturerOrCategoryProductsActivity;
import vellenix.objects.ws.vellenix.UI.MyProducts.MedicationsActivity;
import vellenix.objects.ws.vellenix.UI.ProductDetails.ProductInfoActivity;
import vellenix.objects.ws.vellenix.UI.ProductDetails.ProductsDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Products.ProductsActivity;
import vellenix.objects.ws.vellenix.UI.PromotionDetails.PromotionDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Search.SearchActivity;
import vellenix.objects.ws.vellenix.UI.SubCategories.SubCategoryActivity;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

/** Catalogue jobs: home, categories, product lists, search, cart adds, alternatives, details. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueBrowseJobsTest extends ServerTest {

    private LocalSettings settings;

    /**
     * Runs before every test so the English strings asserted below, such as category names and
     * prices ending in "EGP", match the screens' text whatever locale an earlier test left behind.
     */
    @Before
    public void english() {
        settings = new LocalSettings(MApplication.getInstance());
        settings.setLocal("en");
    }

    /**
     * OPEN_VIEW names HomeFragment so MainActivity opens on the home screen, and setup() takes the
     * activity through create, start and resume so its views exist when this returns.
     */
    private static Activity home() {
        Intent intent = new Intent(MApplication.getInstance(), MainActivity.class);
        intent.putExtra(MainActivity.OPEN_VIEW, HomeFragment.class.getName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Builds whatever activity an intent targets by loading the class named in its component; the
     * intent must be explicit, since an implicit one has no component to load, and the unchecked
     * cast holds only when the caller's expected type matches that class.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The next activity the screen started, checked to be of the given class. */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A list laid out on a large screen, so that its rows exist and it cannot scroll further down. */
    private static RecyclerView list(Activity a, int id) {
        // Measure and layout are redone on every call, so rows added by a page that loaded since
        // the last call get view holders before they are read.
        RecyclerView list = a.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 20000, 20000);
        return list;
    }

    /** Adapter items; the category-products list adds one empty cell after its products. */
    private static int rows(Activity a, int id) {
        // The count comes from the adapter, not from laid-out views; for example, the Stomach Care
        // list reads 16 for its 15 products plus the extra cell, and 17 once the second page adds
        // one product.
        return list(a, id).getAdapter().getItemCount();
    }

    /**
     * Scrolls first, then lays the list out again through a second list() call so the holder for
     * that position is bound; findViewHolderForAdapterPosition returns null for an unbound
     * position, and reading itemView would then throw.
     */
    private static View row(Activity a, int listId, int position) {
        list(a, listId).scrollToPosition(position);
        return list(a, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A viewId of 0 clicks the whole row, as a tap on the item would; any other id clicks that
     * child, such as an add-to-cart or alternatives button.
     */
    private static void clickRow(Activity a, int listId, int position, int viewId) {
        View row = row(a, listId, position);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    /**
     * The id must name a TextView inside the row, or the cast or getText fails.
     */
    private static String rowText(Activity a, int listId, int position, int textId) {
        return ((TextView) row(a, listId, position).findViewById(textId)).getText().toString();
    }

    /** The user drags the list to its end and lets go. */
    private static void scrollToEnd(Activity a, int id) throws Exception {
        // setScrollState is private in RecyclerView, so it is reached by reflection; moving from
        // DRAGGING to IDLE fires the list's scroll-state callbacks as a finished drag would,
        // without any real movement, and the tests then wait for the next page to load.
        RecyclerView list = list(a, id);
        Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        state.setAccessible(true);
        state.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
        state.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * Reads a TextView found anywhere in the activity's current layout; the id must exist there
     * and name a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JsonObject post(String path, String json) throws Exception {
        // Posts straight to the server's API with the api_key header and the token LocalSettings
        // holds, so it acts as the signed-in user, and parses the reply as a JSON object.
        // getInputStream throws on an HTTP error status, so a rejected call fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("api_key", "YOUR_API_KEY");
        c.setRequestProperty("token", new LocalSettings(MApplication.getInstance()).getToken());
        // The body is written as UTF-8, and try-with-resources closes the stream before the
        // response is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The user types into the search field and pauses past its 500 ms debounce. */
    private static void type(TextView field, String text) throws InterruptedException {
        // setText fires the field's text watchers. The real 700 ms sleep outlasts the debounce,
        // and idling the main looper then runs whatever came due on it in the meantime.
        field.setText(text);
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeShowsAdsCategoriesNotificationBadgeAndBlocksOldVersions() throws Exception {
        // The user signs in and posts an address and an order, which the badge below is expected
        // to count; the address id comes back under "Result" and feeds the order's AdressId field.
        signIn();
        String address = post("User/AddAddress", "{\"City\":1,\"Region\":11,\"Address\":\"Abbas St\",\"BuildingNo\":\"5\",\"recipient\":\"Demo\"}").get("Result").getAsString();
        post("Orders/CreateOrderWithAttachments", "{\"AdressId\":\"" + address + "\",\"PhoneNo\":\"01012345678\",\"DRUGS\":[{\"DrugId\":\"101\",\"Quantity\":1}]}");

        Activity home = home();
        ViewPager ads = home.findViewById(R.id.adsViewPager);
        TextView badge = home.findViewById(R.id.notification_number);
        // The home screen's parts load independently, so the wait covers all of them at once: 3
        // departments, 5 medicine categories, 3 ads, and a visible notification badge.
        waitUntil(() -> rows(home, R.id.rv_departments) == 3 && rows(home, R.id.rv_medicine_cats) == 5
                && ads.getAdapter().getCount() == 3 && badge.getVisibility() == View.VISIBLE);
        assertEquals("Pain Relief", rowText(home, R.id.rv_medicine_cats, 0, R.id.catName));
        assertEquals("Skin Care", rowText(home, R.id.rv_departments, 0, R.id.catName));
        assertTrue(Integer.parseInt(badge.getText().toString()) >= 1);
        // Home stores the medicine categories in settings, and the five stored entries match the
        // five rows shown.
        assertEquals(5, settings.getdrugs().length);
        // This host has no Play services, so the only dialog is Google's offer to install them.
        assertNotEquals(home.getString(R.string.update), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.button1)).getText().toString());

        // A minimum version above the app's makes a freshly built home screen show the update
        // dialog; the finally block restores the value the other tests run with, even if an
        // assertion fails.
        server.setMinVersion(99999999);
        try {
            Activity outdated = home();
            // The wait compares the positive button's text because, until the version check
            // returns, the latest dialog can still be the Play services one.
            waitUntil(() -> outdated.getString(R.string.update).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.button1)).getText().toString()));
            AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(update.isShowing());
            assertEquals(outdated.getString(R.string.vellenix_update), ((TextView) update.findViewById(android.R.id.message)).getText().toString());
            assertEquals(outdated.getString(R.string.update), update.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        } finally {
            server.setMinVersion(2100000);
        }
    }

    @Test
    public void allCategoriesFromHomeMoreOpenMedicalAndCosmeticsProducts() throws Exception {
        // The home screen's more button opens MedicationsActivity, which shows the same 5 medicine
        // categories and 3 cosmetic ones. A medical row leads to
        // ManufacturerOrCategoryProductsActivity and a cosmetic row to ProductsActivity, each
        // keyed by a category id extra.
        Activity home = home();
        waitUntil(() -> rows(home, R.id.rv_medicine_cats) == 5);
        home.findViewById(R.id.more_medicine_cat).performClick();
        Activity all = open(next(home, MedicationsActivity.class));

        assertEquals(5, rows(all, R.id.categories_list));
        assertEquals(3, rows(all, R.id.cosmatics_list));
        // The third medical row carries category id 3; a missing extra would read as the default 0
        // and fail the check.
        clickRow(all, R.id.categories_list, 2, 0);
        Intent medical = next(all, ManufacturerOrCategoryProductsActivity.class);
        assertEquals(3, medical.getIntExtra("category_id", 0));

        // Tapping the cosmetics header swaps which list is visible. Both lists stay in the layout,
        // so list() can still measure the hidden one.
        all.findViewById(R.id.cosmeticsLayout).performClick();
        assertEquals(View.VISIBLE, all.findViewById(R.id.cosmatics_list).getVisibility());
        assertEquals(View.GONE, all.findViewById(R.id.categories_list).getVisibility());
        clickRow(all, R.id.cosmatics_list, 2, 0);
        Intent hair = next(all, ProductsActivity.class);
        // The third cosmetic row carries category id 8 and has_sub false; the default of true
        // passed to getBooleanExtra makes a missing extra fail the check.
        assertEquals(8, hair.getIntExtra(ProductsActivity.CATEGRYID, 0));
        assertFalse(hair.getBooleanExtra("has_sub", true));
    }

    @Test
    public void homeOfferOpensItsDetailsAndConfirmPutsTheQuantityInTheCart() throws Exception {
        // Signing in and clearing the cart means the offer's drug is the cart's only line
        // afterwards.
        signIn();
        settings.removeProducts();
        Activity home = home();
        waitUntil(() -> list(home, R.id.rv_offers).getAdapter() != null);
        // The adapter reports one item beyond the three offers, the first of which is Nexium 40mg.
        assertEquals(3 + 1, rows(home, R.id.rv_offers));
        assertEquals("Nexium 40mg", rowText(home, R.id.rv_offers, 0, R.id.promoName));
        clickRow(home, R.id.rv_offers, 0, R.id.fullLayout);
        Activity offer = open(next(home, PromotionDetailsActivity.class));
        assertEquals("Nexium 40mg", text(offer, R.id.promotionName));
        assertEquals("110 EGP", text(offer, R.id.price));
        assertEquals(1, ((ViewPager) offer.findViewById(R.id.promotionImage)).getAdapter().getCount());
        // After one tap on add_icon, confirming stores quantity 2 for drug 503 as the first cart
        // line; quantities are kept as strings.
        offer.findViewById(R.id.add_icon).performClick();
        offer.findViewById(R.id.confirm_order_layout).performClick();
        next(offer, CartDetailsActivity.class);
        assertEquals("503", settings.getProducts()[0].DrugId);
        assertEquals("2", settings.getProducts()[0].Quantity);

        // No next() follows this click: the test waits for promotion_list to appear in the home
        // activity's own view tree.
        home.findViewById(R.id.more_buyOneGetOne_cat).performClick();
        waitUntil(() -> home.findViewById(R.id.promotion_list) != null);
    }

    @Test
    public void homeFamousAlternativesRowOpensAProductAndTheAlternativesScreens() throws Exception {
        // The famous-alternatives strip shows 10 products. Tapping the first opens its details
        // with product id "301" as a string extra, and both the more button and
        // find_alternative_layout open FamousAlternativesActivity.
        Activity home = home();
        waitUntil(() -> list(home, R.id.famous_alt_rv).getAdapter() != null);
        assertEquals(10, rows(home, R.id.famous_alt_rv));
        assertEquals("Augmentin 1g", rowText(home, R.id.famous_alt_rv, 0, R.id.product_name));
        clickRow(home, R.id.famous_alt_rv, 0, 0);
        assertEquals("301", next(home, ProductsDetailsActivity.class).getStringExtra(ProductsActivity.ProductID));

        home.findViewById(R.id.more_popular_alt).performClick();
        // OPEN_VIEW carries the fragment's simple class name, while home() passes HomeFragment's
        // full name.
        assertEquals(FamousAlternativesFragment.class.getSimpleName(), next(home, FamousAlternativesActivity.class).getStringExtra(MainActivity.OPEN_VIEW));
        home.findViewById(R.id.find_alternative_layout).performClick();
        next(home, FamousAlternativesActivity.class);
    }

    /**
     * Opens the home screen, taps the medicine-category row at the given position, and checks the
     * category id before opening the screen. For example, position 4 gives id 5 (Stomach Care),
     * position 0 gives id 1, and position 1 gives id 2.
     */
    private Activity medicineCategory(int id, int position) throws Exception {
        Activity home = home();
        waitUntil(() -> rows(home, R.id.rv_medicine_cats) == 5);
        clickRow(home, R.id.rv_medicine_cats, position, 0);
        Intent intent = next(home, ManufacturerOrCategoryProductsActivity.class);
        assertEquals(id, intent.getIntExtra("category_id", 0));
        return open(intent);
    }

    @Test
    public void medicineCategoryPagesTogglesGridAndSwitchesCategory() throws Exception {
        // Stomach Care first shows 16 items. Ending a drag loads a second page that adds one
        // product, which then sits at index 15.
        Activity stomach = medicineCategory(5, 4);
        waitUntil(() -> rows(stomach, R.id.products) == 16);
        // The search field doubles as the title and shows the current category's name.
        assertEquals("Stomach Care", text(stomach, R.id.search));
        scrollToEnd(stomach, R.id.products);
        waitUntil(() -> rows(stomach, R.id.products) == 17);
        assertEquals("Lactulose Pyramid Syrup", rowText(stomach, R.id.products, 15, R.id.product_name));

        // listSecond_ImageView switches the products to a grid, and listFirst_ImageView switches
        // them back to a layout that is not a grid.
        stomach.findViewById(R.id.listSecond_ImageView).performClick();
        assertTrue(list(stomach, R.id.products).getLayoutManager() instanceof GridLayoutManager);
        stomach.findViewById(R.id.listFirst_ImageView).performClick();
        assertFalse(list(stomach, R.id.products).getLayoutManager() instanceof GridLayoutManager);
        // Order now puts the row's product in the cart.
        clickRow(stomach, R.id.products, 0, R.id.order_now);
        next(stomach, AddCartAnimationActivity.class);

        // the last page was short: the next category must still be asked for
        clickRow(stomach, R.id.categoriesName_RecyclerView, 0, 0);
        // The strip's first entry switches the same screen to Pain Relief with 8 items; the second
        // switches it to a category with 6 items.
        waitUntil(() -> rows(stomach, R.id.products) == 8);
        assertEquals("Pain Relief", text(stomach, R.id.search));
        assertEquals("Panadol 500mg", rowText(stomach, R.id.products, 0, R.id.product_name));
        clickRow(stomach, R.id.categoriesName_RecyclerView, 1, 0);
        waitUntil(() -> rows(stomach, R.id.products) == 6);
        assertEquals("Panadol Cold & Flu", rowText(stomach, R.id.products, 0, R.id.product_name));
    }

    @Test
    public void mainCategoryGoesThroughSubcategoriesAndAddsNextPages() throws Exception {
        // A department row opens ProductsActivity. Its CATEGRYID extra is then reused to open
        // SubCategoryActivity directly, which lists 2 subcategories. The skin screen shows 2
        // products and 2 strip entries, and tapping the second entry replaces the products.
        Activity home = home();
        waitUntil(() -> rows(home, R.id.rv_departments) == 3);
        clickRow(home, R.id.rv_departments, 0, 0);
        Intent toSkin = next(home, ProductsActivity.class);
        Activity skin = open(toSkin);
        waitUntil(() -> rows(skin, R.id.prodList) == 2 && rows(skin, R.id.categoriesName_RecyclerView) == 2);
        Intent toSubcategories = new Intent(MApplication.getInstance(), SubCategoryActivity.class);
        toSubcategories.putExtra(ProductsActivity.CATEGRYID, toSkin.getIntExtra(ProductsActivity.CATEGRYID, 0));
        Activity subcategories = open(toSubcategories);
        waitUntil(() -> rows(subcategories, R.id.subCatList) == 2);
        assertEquals("Nivea Soft Cream", rowText(skin, R.id.prodList, 0, R.id.prod_name));
        clickRow(skin, R.id.categoriesName_RecyclerView, 1, 0);
        waitUntil(() -> rows(skin, R.id.prodList) == 2);
        assertEquals("La Roche Anthelios SPF50", rowText(skin, R.id.prodList, 0, R.id.prod_name));

        // a category with more than one page, opened with the extras the grid gives
        Intent intent = new Intent(MApplication.getInstance(), ProductsActivity.class);
        // Category 5 with has_sub false shows 15 products at first and 16 after the drag. Index 0
        // is still Antinal and the added product is at index 15, so the new page is appended after
        // the first.
        intent.putExtra(ProductsActivity.CATEGRYID, 5);
        intent.putExtra(ProductsActivity.CATNAME_AR, "x");
        intent.putExtra(ProductsActivity.CATNAME_EN, "Stomach Care");
        intent.putExtra("has_sub", false);
        Activity stomach = open(intent);
        waitUntil(() -> rows(stomach, R.id.prodList) == 15);
        scrollToEnd(stomach, R.id.prodList);
        waitUntil(() -> rows(stomach, R.id.prodList) == 16);
        assertEquals("Antinal 200mg", rowText(stomach, R.id.prodList, 0, R.id.prod_name));
        assertEquals("Lactulose Pyramid Syrup", rowText(stomach, R.id.prodList, 15, R.id.prod_name));
    }

    @Test
    public void searchNeedsThreeLettersPagesAndRemembersPickedProducts() throws Exception {
        // "pa" has only two letters, so no search runs: the list stays empty and no loader shows.
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView field = search.findViewById(R.id.search);
        type(field, "pa");
        assertEquals(0, rows(search, R.id.products));
        assertEquals(View.GONE, search.findViewById(R.id.loader_layout).getVisibility());

        // "0mg" has three letters, so the search runs; its first page holds 15 results, and ending
        // a drag appends 8 more for 23.
        type(field, "0mg");
        waitUntil(() -> rows(search, R.id.products) == 15);
        scrollToEnd(search, R.id.products);
        waitUntil(() -> rows(search, R.id.products) == 23);

        type(field, "brufen");
        waitUntil(() -> rows(search, R.id.products) == 1);
        clickRow(search, R.id.products, 0, R.id.fullLayout);
        // Picking a result opens its details with id "104" as a string, and the pick is
        // remembered.
        assertEquals("104", next(search, ProductsDetailsActivity.class).getStringExtra(ProductsActivity.ProductID));

        // Clearing the field shows recent searches instead of results: the recent header becomes
        // visible and lists the product picked above.
        search.findViewById(R.id.clear_search).performClick();
        waitUntil(() -> rows(search, R.id.products) == 1);
        assertEquals(View.VISIBLE, search.findViewById(R.id.recent_search_Txt).getVisibility());
        assertEquals("Brufen 400mg", rowText(search, R.id.products, 0, R.id.prod_name));

        type(field, "xyzzy");
        // A query with no matches shows the no-data layout rather than an empty list.
        waitUntil(() -> search.findViewById(R.id.nodatalayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void addFromListsFillsCartWithAnimationAndBadge() throws Exception {
        // The cart starts empty so the counts below are exact.
        settings.removeProducts();
        Activity stomach = medicineCategory(5, 4);
        waitUntil(() -> rows(stomach, R.id.products) == 16);
        clickRow(stomach, R.id.products, 0, R.id.add_to_cart);
        // The first add opens the animation screen, which names the added product.
        Activity animation = open(next(stomach, AddCartAnimationActivity.class));
        assertEquals("Antinal 200mg", text(animation, R.id.productName));
        clickRow(stomach, R.id.products, 0, R.id.add_to_cart);
        clickRow(stomach, R.id.products, 1, R.id.add_to_cart);
        // The badge counts units, not lines: row 0 added twice plus row 1 once makes 3, while the
        // cart holds two lines.
        assertEquals("3", text(stomach, R.id.cart_number));

        Intent intent = new Intent(MApplication.getInstance(), ProductsActivity.class);
        intent.putExtra(ProductsActivity.CATEGRYID, 8);
        Activity hair = open(intent);
        waitUntil(() -> rows(hair, R.id.prodList) == 3);
        // On ProductsActivity the add button is addToCartPrice, and the badge there also reads the
        // shared cart, going from 3 to 4.
        clickRow(hair, R.id.prodList, 0, R.id.addToCartPrice);
        next(hair, AddCartAnimationActivity.class);
        assertEquals("4", text(hair, R.id.cart_number));

        DrugModel[] cart = settings.getProducts();
        // Three lines for four units: adding Antinal again raised its quantity to "2" instead of
        // adding a second line.
        assertEquals(3, cart.length);
        assertEquals("2", cart[0].Quantity);
    }

    @Test
    public void alternativesOfADrugFromItsRowOrNoData() throws Exception {
        // Pain Relief is reached as category 1 from strip position 0 and shows 8 items.
        Activity pain = medicineCategory(1, 0);
        waitUntil(() -> rows(pain, R.id.products) == 8);
        // A row's alternatives button opens another ManufacturerOrCategoryProductsActivity that
        // lists that drug's alternatives, 3 items for the first row.
        clickRow(pain, R.id.products, 0, R.id.alternative_image);
        Activity alternatives = open(next(pain, ManufacturerOrCategoryProductsActivity.class));
        waitUntil(() -> rows(alternatives, R.id.products) == 3);
        assertEquals("Paramol 500mg", rowText(alternatives, R.id.products, 0, R.id.product_name));
        assertEquals("Cetal 500mg", rowText(alternatives, R.id.products, 1, R.id.product_name));
        // On the alternatives screen, tapping the strip's second entry leaves the same 3 items
        // with the same first product.
        clickRow(alternatives, R.id.categoriesName_RecyclerView, 1, 0);
        waitUntil(() -> rows(alternatives, R.id.products) == 3);
        assertEquals("Paramol 500mg", rowText(alternatives, R.id.products, 0, R.id.product_name));

        // Row 5's drug has a smaller alternatives list, 2 items led by Voltaren 50mg.
        clickRow(pain, R.id.products, 5, R.id.alternative_image);
        Activity one = open(next(pain, ManufacturerOrCategoryProductsActivity.class));
        waitUntil(() -> rows(one, R.id.products) == 2);
        assertEquals("Voltaren 50mg", rowText(one, R.id.products, 0, R.id.product_name));

        Activity cold = medicineCategory(2, 1);
        waitUntil(() -> rows(cold, R.id.products) == 6);
        // Row 3 of the cold category has no alternatives, so the screen shows the rlData panel
        // with the no_data text instead of a list.
        clickRow(cold, R.id.products, 3, R.id.alternative_image);
        Activity none = open(next(cold, ManufacturerOrCategoryProductsActivity.class));
        waitUntil(() -> none.findViewById(R.id.rlData).getVisibility() == View.VISIBLE);
        assertEquals(none.getString(R.string.no_data), text(none, R.id.txt1));
    }

    /**
     * Taps a product row's layout, opens its details, and waits until the data panel becomes
     * visible, which marks the product as loaded.
     */
    private Activity details(Activity list, int position) throws Exception {
        clickRow(list, R.id.products, position, R.id.product_layout);
        Activity details = open(next(list, ProductsDetailsActivity.class));
        waitUntil(() -> details.findViewById(R.id.data).getVisibility() == View.VISIBLE);
        return details;
    }

    @Test
    public void productDetailsShowAddAndLeadToInfoCartAndAlternatives() throws Exception {
        settings.removeProducts();
        Activity stomach = medicineCategory(5, 4);
        waitUntil(() -> rows(stomach, R.id.products) == 16);

        // Nexium 40mg costs 130 EGP on its product page but 110 EGP on the offer screen in the
        // earlier test.
        Activity nexium = details(stomach, 2);
        assertEquals("Nexium 40mg", text(nexium, R.id.prodName));
        assertEquals("130 EGP", text(nexium, R.id.price));
        assertEquals(1, ((ViewPager) nexium.findViewById(R.id.promotionImage)).getAdapter().getCount());
        ImageView picture = nexium.findViewById(R.id.promotionImage).findViewById(R.id.image);
        waitUntil(() -> picture.getDrawable() instanceof TransitionDrawable);   // the stand-in's image faded in over the placeholder
        assertTrue(((TransitionDrawable) picture.getDrawable()).getDrawable(1) instanceof BitmapDrawable);
        // The info list has 11 rows; the alternatives count arrives separately, so it is awaited
        // before the alternatives layout is checked.
        assertEquals(11, rows(nexium, R.id.info_RecyclerView));
        waitUntil(() -> "1".equals(text(nexium, R.id.alternative_number)));
        assertEquals(View.VISIBLE, nexium.findViewById(R.id.alternativeLayout).getVisibility());
        // Tapping info row 4 fills the alternatives list with the 1 alternative counted above.
        clickRow(nexium, R.id.info_RecyclerView, 4, 0);
        assertEquals(1, rows(nexium, R.id.productAlternative_RecyclerView));

        // indication_layout opens the info screen with Usage as its title.
        nexium.findViewById(R.id.indication_layout).performClick();
        Activity info = open(next(nexium, ProductInfoActivity.class));
        assertEquals(nexium.getString(R.string.Usage), text(info, R.id.sideEffectTitle));

        // One tap on add_icon makes the quantity 2, which the add passes to the animation screen
        // as its int "count" extra.
        nexium.findViewById(R.id.add_icon).performClick();
        nexium.findViewById(R.id.addcart_layout).performClick();
        Intent animation = next(nexium, AddCartAnimationActivity.class);
        assertEquals(2, animation.getIntExtra("count", 0));
        assertEquals("Nexium 40mg", text(open(animation), R.id.productName));
        // Confirming after the add leaves one cart line of 4, twice the count the add sent.
        nexium.findViewById(R.id.confirm_order_layout).performClick();
        next(nexium, CartDetailsActivity.class);
        DrugModel[] cart = settings.getProducts();
        assertEquals(1, cart.length);
        assertEquals("4", cart[0].Quantity);

        // Antinal has 0 alternatives, so the full alternatives layout is hidden and the cut layout
        // shows instead. Tapping it opens EmptyAlternativeActivity with the product id as an int
        // (501) and the price as a float (24).
        Activity antinal = details(stomach, 0);
        assertEquals("Antinal 200mg", text(antinal, R.id.prodName));
        waitUntil(() -> "0".equals(text(antinal, R.id.alternative_number)));
        assertEquals(View.GONE, antinal.findViewById(R.id.alternativeLayout).getVisibility());
        assertEquals(View.VISIBLE, antinal.findViewById(R.id.alternativeLayout_cut).getVisibility());
        antinal.findViewById(R.id.alternativeLayout_cut).performClick();
        Intent empty = next(antinal, EmptyAlternativeActivity.class);
        assertEquals(501, empty.getIntExtra(EmptyAlternativeActivity.PRODUCT_ID, 0));
        assertEquals(24f, empty.getFloatExtra(EmptyAlternativeActivity.PRODUCT_PRICE, 0), 0.001);

        // opened from a cart line: back returns to the cart with a result
        Intent line = new Intent(MApplication.getInstance(), ProductsDetailsActivity.class);
        // Both the product id and the cart quantity are passed as strings, as a cart line would.
        line.putExtra(ProductsActivity.ProductID, "503");
        line.putExtra(ProductsActivity.QuanaID, "4");
        Activity fromCart = open(line);
        waitUntil(() -> "Nexium 40mg".equals(text(fromCart, R.id.prodName)));
        fromCart.onBackPressed();
        // Back from a screen opened this way finishes with RESULT_OK for the cart to receive.
        assertEquals(Activity.RESULT_OK, shadowOf(fromCart).getResultCode());

        // a cart line whose product the server no longer has
        Intent gone = new Intent(MApplication.getInstance(), ProductsDetailsActivity.class);
        // Product 999 fails to load: the screen shows the something_wrong toast and its data panel
        // stays hidden.
        gone.putExtra(ProductsActivity.ProductID, "999");
        gone.putExtra(ProductsActivity.QuanaID, "1");
        Activity missing = open(gone);
        waitUntil(() -> missing.getString(R.string.something_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, missing.findViewById(R.id.data).getVisibility());
    }

    @Test
    public void unreachableServerShowsRetryInsteadOfEndlessLoading() throws Exception {
        // Screens built after this line send their requests where no connection succeeds, so each
        // one checked below must leave its loader and show the rlData panel.
        System.setProperty(MApplication.SERVER_SETTING, "http://127.0.0.1:9");
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Three letters are needed for the search to run at all; its failure shows the retry
        // button.
        type(search.findViewById(R.id.search), "0mg");
        waitUntil(() -> search.findViewById(R.id.rlData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.loader_layout).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.retry_btn).getVisibility());

        settings.setdrugs(new ArrayList<>());   // as Home stores the strip's categories
        // The category screen is opened directly with category 1, after the stored strip
        // categories were set to an empty list.
        Intent intent = new Intent(MApplication.getInstance(), ManufacturerOrCategoryProductsActivity.class);
        intent.putExtra("category_id", 1);
        Activity category = open(intent);
        waitUntil(() -> category.findViewById(R.id.rlData).getVisibility() == View.VISIBLE);
        assertEquals(category.getString(R.string.no_connection_tap_to_try), text(category, R.id.txt1));
        assertEquals(View.GONE, category.findViewById(R.id.loader_layout).getVisibility());

        // Product details for 503 fail the same way and show the no-connection text rather than
        // the data panel.
        Intent product = new Intent(MApplication.getInstance(), ProductsDetailsActivity.class);
        product.putExtra(ProductsActivity.ProductID, "503");
        Activity details = open(product);
        waitUntil(() -> details.findViewById(R.id.rlData).getVisibility() == View.VISIBLE);
        assertEquals(details.getString(R.string.no_connection_tap_to_try), text(details, R.id.txt1));
        assertEquals(View.GONE, details.findViewById(R.id.loader_layout).getVisibility());

        // The stored cosmetics list is set to empty before the categories screen opens. Selecting
        // the third tab and idling the main looper lets that tab's page be created before the
        // wait.
        settings.setCosmetics(new ArrayList<>());
        Intent all = new Intent(MApplication.getInstance(), MedicationsActivity.class);
        all.putExtra(MainActivity.OPEN_VIEW, "CategoriesFragment");
        Activity manufacturers = open(all);
        ((TabLayout) manufacturers.findViewById(R.id.tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> manufacturers.findViewById(R.id.rlData).getVisibility() == View.VISIBLE);
        assertEquals(manufacturers.getString(R.string.no_connection_tap_to_try), text(manufacturers, R.id.txt1));
        assertEquals(View.GONE, manufacturers.findViewById(R.id.loader_layout).getVisibility());

        Intent promotionsLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/promotions"));
        // A VIEW intent with a promotions URI is routed to MainActivity, which opens its
        // promotions screen; that screen shows the same no-connection text.
        Activity promotions = open(promotionsLink.setClass(MApplication.getInstance(), MainActivity.class));
        waitUntil(() -> promotions.findViewById(R.id.rlData).getVisibility() == View.VISIBLE);
        assertEquals(promotions.getString(R.string.no_connection_tap_to_try), text(promotions, R.id.txt1));
    }
}

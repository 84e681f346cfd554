/*
 * Drives the catalogue screens (A to Z list, manufacturers, my products, alternatives, promotions,
 * sort and filter) through Robolectric against the test server. Real HTTP goes through call(),
 * which order() uses to give the signed-in user an order. Screens are built with Robolectric, and
 * their lists are given a size with laidOut() so that rows get bound. Rows are then read with
 * text() or clicked. Intents that a screen starts are read from its shadow and used to build the
 * next screen, so one test can cross several screens. setUp() stores English and empty category
 * lists before each test.
 */
package vellenix.objects.ws.vellenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.parceler.Parcels;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import vellenix.objects.ws.vellenix.UI.AlphabeticalProducts.AlphabeticalProductsDBHelper;
import vellenix.objects.ws.vellenix.UI.AlternativesSearch.FamousAlternativesActivity;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.AddComment.AddCommentActivity;
import vellenix.objects.ws.vellenix.UI.CheckAlternative.CheckAlternativeActivity;
import vellenix.objects.ws.vellenix.UI.EmptyAlternative.EmptyAlternativeActivity;
import vellenix.objects.ws.vellenix.UI.FilterSort.FilterSortActivity;
import vellenix.objects.ws.vellenix.UI.PromotionDetails.PromotionDetailsActivity;
import vellenix.objects.ws.vellenix.Data.Models.AllCategoriesModel;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.UI.ProductDetails.ProductsDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Products.ProductsActivity;
import vellenix.objects.ws.vellenix.UI.Search.SearchActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.ManufacturerOrCategoryProducts.ManufacturerOrCategoryProductsActivity;
import vellenix.objects.ws.vellenix.UI.MyProducts.MedicationsActivity;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

@RunWith(RobolectricTestRunner.class)
public class CatalogueListsJobsTest extends ServerTest {

    /**
     * Shared with the app through the application context, so values set here are what the screens
     * read and what they write back is what the asserts check.
     */
    private LocalSettings settings;

    @Before
    public void setUp() {
        settings = new LocalSettings(MApplication.getInstance());
        // English makes the expected names and strings match, as they are English throughout.
        settings.setLocal("en");
        // Home stores the category lists before any catalogue screen opens.
        settings.setdrugs(new ArrayList<>());
        // These lists are empty, not null; aToZReloadsOnlyWhenTheServerListIsNewer stores null
        // instead to cover the case where Home has stored nothing.
        settings.setCosmetics(new ArrayList<>());
    }

    /**
     * Builds a MedicationsActivity through setup() (create, start, resume), with OPEN_VIEW naming
     * the fragment to open first; a null value leaves the screen on its default view.
     */
    private MedicationsActivity medications(String openView) {
        Intent intent = new Intent(MApplication.getInstance(), MedicationsActivity.class);
        intent.putExtra(MainActivity.OPEN_VIEW, openView);
        return Robolectric.buildActivity(MedicationsActivity.class, intent).setup().get();
    }

    /** Lays a list out at the given height in pixels, as the screen would. */
    private static RecyclerView laidOut(RecyclerView list, int height) {
        // Exact specs at a fixed width of 600 px make the result repeatable, and only rows that
        // fall inside the height get bound. A height of 4000 binds every row the tests read, while
        // 800 or 300 leave rows off screen so that scrolling has something to do.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, height);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        // Throws NullPointerException if the row at that position is not laid out, so callers call
        // laidOut() first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** A request to the stand-in server as the app makes it, with the signed-in user's token. */
    private String call(String method, String path, String body) throws Exception {
        // Every path is put under "/api/" on the server's base URL, so callers pass paths such as
        // "User/GetAddresses".
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("api_key", "YOUR_API_KEY");
        // The token header is sent only when a token is stored, so calls made before signIn() go
        // out without one.
        if (settings.getToken() != null)
            connection.setRequestProperty("token", settings.getToken());
        // Output is opened only for a body; with a null body the request sends no content under
        // the method given.
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws IOException on an error status, so a failed call fails the test.
        // The "\A" delimiter matches only the start of input, so next() returns the whole body. An
        // empty body makes next() throw NoSuchElementException.
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Orders the given product for the signed-in user, as checking out the cart does. */
    private void order(String drugId) throws Exception {
        // The order needs an address id, so one is added first and then read back.
        call("POST", "User/AddAddress", "{\"City\":1,\"Region\":11,\"Address\":\"Street\",\"BuildingNo\":\"1\",\"recipient\":\"Demo\"}");
        // Takes the first address the server lists; if the user already had addresses, that may be
        // an older one and not the one just added.
        String addressId = new JsonParser().parse(call("GET", "User/GetAddresses", null))
                .getAsJsonArray().get(0).getAsJsonObject().get("AddressId").getAsString();
        // Creates a single-item order with quantity 1 for drugId; the response is not read.
        call("POST", "Orders/CreateOrderWithAttachments", "{\"AdressId\":\"" + addressId
                + "\",\"PhoneNo\":\"01012345678\",\"DRUGS\":[{\"DrugId\":\"" + drugId + "\",\"Quantity\":1}]}");
    }

    @Test
    public void aToZListShowsProductsByLetterJumpsToALetterAndAddsToCart() throws Exception {
        MedicationsActivity activity = medications("AlphabeticalProductsFragment");
        RecyclerView products = activity.findViewById(R.id.all_products);
        RecyclerView letters = activity.findViewById(R.id.alphabetical_list);
        // The adapter is set only after the fragment has loaded its list, so nothing is counted
        // before that.
        waitUntil(() -> products.getAdapter() != null);

        // what the server lists: its names' first letters, and where the "H" section starts
        ArrayList<String> initials = new ArrayList<>();
        // headerOfH is the adapter position of the "H" header: the products before it plus one
        // header for each earlier initial. For example, with names A1, A2, B1, H1: when H1 is
        // reached, served is 3 and initials holds A and B, so headerOfH is 3 + 2 = 5. This assumes
        // the server returns names grouped by their first letter.
        int served = 0, headerOfH = 0;
        for (com.google.gson.JsonElement product : new JsonParser().parse(
                call("GET", "en/api/v1/products/alphabetical?page=1&limit=3000", null)).getAsJsonArray()) {
            String initial = product.getAsJsonObject().get("Name").getAsString().substring(0, 1);
            if (!initials.contains(initial)) {
                if (initial.equals("H")) headerOfH = served + initials.size();
                initials.add(initial);
            }
            served++;
        }
        // One letter row for each distinct initial.
        assertEquals(initials.size(), letters.getAdapter().getItemCount());
        // The product list has one header per initial on top of the products; the example above
        // gives 4 + 3 = 7 rows.
        assertEquals(served + initials.size(), products.getAdapter().getItemCount());
        // The local database holds only the products, with no headers, so its size equals the
        // number served.
        assertEquals(served, new AlphabeticalProductsDBHelper(activity).getAllProducts().size());
        // After loading, the fragment stores the list date it got from the server;
        // aToZReloadsOnlyWhenTheServerListIsNewer checks this stored value against the server's.
        assertEquals("2024-05-01T00:00:00.000Z", settings.getCurrentDateOfAlphabeticalProducts());

        // A short height gives the product list room to scroll before the letter is clicked.
        laidOut(products, 800);
        // The letter list is laid out tall so the row for "H" is bound and can be clicked.
        laidOut(letters, 4000).findViewHolderForAdapterPosition(initials.indexOf("H")).itemView.findViewById(R.id.alphabetical_character).performClick();
        // Moves the main looper's clock on three seconds, so any scroll or posted work the click
        // started has run before the first visible row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(headerOfH, ((LinearLayoutManager) products.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("H", text(products, headerOfH, R.id.title));
        // The first product under the header sits one position below it.
        assertEquals("Head & Shoulders Shampoo", text(products, headerOfH + 1, R.id.product_name));

        products.findViewHolderForAdapterPosition(headerOfH + 1).itemView.findViewById(R.id.add_to_cart).performClick();
        // Adding to the cart starts the cart animation screen. The product and the cart checked
        // below are read from the stored settings, not from the list.
        assertEquals("vellenix.objects.ws.vellenix.UI.AddCartAnimation.AddCartAnimationActivity", nextActivity(activity));
        assertEquals("Head & Shoulders Shampoo", settings.getDrugModel().Name);
        assertEquals("1", settings.getProducts()[0].Quantity);
    }

    @Test
    public void manufacturersTabOpensAManufacturersProductsThenAStripCategory() {
        // A single stored category gives the manufacturer's product screen a category strip with
        // one entry, which is clicked further down.
        AllCategoriesModel pain = new AllCategoriesModel();
        pain.id = 1;
        pain.textEn = "Pain Relief";
        ArrayList<AllCategoriesModel> strip = new ArrayList<>();
        strip.add(pain);
        settings.setdrugs(strip);
        // With no OPEN_VIEW the screen opens on its default view; selecting tab index 2 moves it
        // to the manufacturers list.
        MedicationsActivity activity = medications(null);
        ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView manufacturers = activity.findViewById(R.id.manufacturer_list);
        // Waits for more than one row, because the list always has one extra row that is not a
        // manufacturer (see the count below).
        waitUntil(() -> manufacturers.getAdapter() != null && manufacturers.getAdapter().getItemCount() > 1);
        // Five manufacturers plus that extra last row.
        assertEquals(5 + 1, manufacturers.getAdapter().getItemCount());
        assertEquals("Delta Labs", text(laidOut(manufacturers, 4000), 0, R.id.catName));

        manufacturers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.category_layout).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // can be read only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManufacturerOrCategoryProductsActivity.class.getName(), next.getComponent().getClassName());
        ManufacturerOrCategoryProductsActivity products = Robolectric.buildActivity(ManufacturerOrCategoryProductsActivity.class, next).setup().get();
        RecyclerView list = products.findViewById(R.id.products);
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        assertEquals("Paramol 500mg", text(laidOut(list, 4000), 0, R.id.product_name));
        // Stops before the last row, which is the extra non-product row; every product row shows
        // the manufacturer chosen.
        for (int row = 0; row < list.getAdapter().getItemCount() - 1; row++)
            assertEquals("Delta Labs", text(list, row, R.id.status));

        // Clicking the single strip entry (category id 1) reloads the list for that category
        // within the chosen manufacturer.
        laidOut((RecyclerView) products.findViewById(R.id.categoriesName_RecyclerView), 400).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Seven products plus the extra row.
        waitUntil(() -> list.getAdapter().getItemCount() == 7 + 1);
        assertEquals("Panadol 500mg", text(laidOut(list, 4000), 0, R.id.product_name));
    }

    @Test
    public void myProductsListsWhatTheUserOrdered() throws Exception {
        // My Products lists only what the signed-in user has ordered, so the user signs in and
        // orders product 304 through the server first.
        signIn();
        order("304");
        MedicationsActivity activity = medications("MyProductsFragment");
        RecyclerView list = activity.findViewById(R.id.my_products_list);
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        assertEquals("Zithromax 500mg", text(laidOut(list, 4000), 0, R.id.product_name));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.alternative_image).performClick();
        Intent alternatives = shadowOf(activity).getNextStartedActivity();
        // The alternatives screen is started with an "alternative" extra set to "alternative", and
        // the product id is handed over through the settings, not the intent.
        assertEquals("alternative", alternatives.getStringExtra("alternative"));
        assertEquals("304", settings.getDrugId());
    }

    @Test
    public void searchForAlternativesShowsThePickedProductsAlternatives() {
        FamousAlternativesActivity activity = Robolectric.buildActivity(FamousAlternativesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_medicine_search).performClick();
        // The search is started for a result, so its intent comes from the for-result queue.
        Intent searchIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
        ((TextView) search.findViewById(R.id.search)).setText("augmentin");
        RecyclerView found = search.findViewById(R.id.products);
        // Typing into the search field runs the query; the test waits until exactly one match is
        // listed.
        waitUntil(() -> found.getAdapter().getItemCount() == 1);
        laidOut(found, 4000).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fullLayout).performClick();
        assertTrue(search.isFinishing());
        // The chosen product's id is returned as an int extra under ProductsActivity.ProductID.
        assertEquals(301, shadowOf(search).getResultIntent().getIntExtra(ProductsActivity.ProductID, 0));

        // Delivers the search result back by hand, as the system would when the search screen
        // finishes.
        shadowOf(activity).receiveResult(searchIntent, android.app.Activity.RESULT_OK, shadowOf(search).getResultIntent());
        RecyclerView alternatives = activity.findViewById(R.id.rv_alternatives);
        waitUntil(() -> alternatives.getAdapter().getItemCount() > 0);
        // The picked product has two alternatives, and the header shows the picked product's name.
        assertEquals(2, alternatives.getAdapter().getItemCount());
        assertTrue(((TextView) activity.findViewById(R.id.tv_category_name)).getText().toString().startsWith("Augmentin 1g"));
        assertEquals("Hibiotic 1g", text(laidOut(alternatives, 4000), 0, R.id.prod_name));
    }

    @Test
    public void famousAlternativesTabListsProductsAndOpensOne() {
        FamousAlternativesActivity activity = Robolectric.buildActivity(FamousAlternativesActivity.class).setup().get();
        ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tl_tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView famous = activity.findViewById(R.id.rv_famous_alternatives);
        waitUntil(() -> famous.getAdapter() != null && famous.getAdapter().getItemCount() > 0);
        // The first page holds ten products.
        assertEquals(10, famous.getAdapter().getItemCount());
        assertEquals("Augmentin 1g", text(laidOut(famous, 4000), 0, R.id.product_name));

        // scrolling to the end of the list loads the next page (scrolled again if images arriving cut the scroll short)
        waitUntil(() -> {
            // A new scroll to the last row starts only while the list is idle, so a scroll in
            // progress is not restarted; each pass then runs three seconds of looper time.
            if (famous.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) laidOut(famous, 300).smoothScrollToPosition(9);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Done once the second page of ten has been appended, giving 20 rows.
            return famous.getAdapter().getItemCount() == 20;
        });

        laidOut(famous, 4000).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Unlike the search result, the details screen gets the product id as a String extra.
        assertEquals("301", details.getStringExtra(ProductsActivity.ProductID));
    }

    /**
     * Builds a cart item with a fixed price of "10" and the given id, name and quantity.
     */
    private static DrugModel drug(String id, String name, String quantity) {
        DrugModel drug = new DrugModel();
        drug.DrugId = id;
        drug.Name = name;
        drug.Price = "10";
        drug.Quantity = quantity;
        return drug;
    }

    @Test
    public void checkAlternativeReplacesTheCartItemWithTheChosenOne() {
        ArrayList<DrugModel> cart = new ArrayList<>();
        cart.add(drug("301", "Augmentin 1g", "2"));
        cart.add(drug("101", "Panadol 500mg", "1"));
        // The first stored item is wrapped with Parcels and passed to the screen, as the cart
        // details screen does, together with a comment.
        settings.setProducts(cart);
        Intent intent = new Intent(MApplication.getInstance(), CheckAlternativeActivity.class);
        intent.putExtra(CartDetailsActivity.PRODUCT, Parcels.wrap(settings.getProducts()[0]));
        intent.putExtra(CartDetailsActivity.Comment, "ring twice");
        CheckAlternativeActivity activity = Robolectric.buildActivity(CheckAlternativeActivity.class, intent).setup().get();
        RecyclerView alternatives = activity.findViewById(R.id.alternativeRV);
        waitUntil(() -> alternatives.getAdapter() != null);
        // The product in the cart has two alternatives.
        assertEquals(2, alternatives.getAdapter().getItemCount());

        // Adding with no alternative chosen shows a toast and no confirmation dialog.
        activity.findViewById(R.id.add_to_cart).performClick();
        assertEquals(activity.getString(R.string.add_generic_toast), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        assertEquals("Megamox 1g", text(laidOut(alternatives, 4000), 1, R.id.prod_name));
        // Choosing the second alternative, then adding and confirming, replaces the cart entry.
        alternatives.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fullLayout).performClick();
        activity.findViewById(R.id.add_to_cart).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work posted by the dialog's positive button before the stored cart is read.
        shadowOf(Looper.getMainLooper()).idle();

        DrugModel[] stored = settings.getProducts();
        // The replaced item keeps its place first in the cart and its quantity of 2; the second
        // item is left as it was.
        assertEquals("303", stored[0].DrugId);
        assertEquals("2", stored[0].Quantity);
        assertEquals("101", stored[1].DrugId);
        assertTrue(activity.isFinishing());
        // The comment passed in comes back unchanged in the result intent.
        assertEquals("ring twice", shadowOf(activity).getResultIntent().getStringExtra(CartDetailsActivity.Comment));
    }

    @Test
    public void promotionsLinkOpensThePromotionsList() throws Exception {
        // A view intent with a promotions path, aimed at MainActivity, opens the promotions list,
        // as following a link would.
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://app.example/promotions"));
        intent.setClass(MApplication.getInstance(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView promotions = activity.findViewById(R.id.promotion_list);
        waitUntil(() -> promotions.getAdapter().getItemCount() > 0);
        assertEquals(2, promotions.getAdapter().getItemCount());

        // With no promotions at the server, the no-promotions panel shows.
        Field seed = StandInServer.class.getDeclaredField("seed");
        seed.setAccessible(true);
        ((JsonObject) seed.get(server)).add("promotions", new JsonArray());
        // A new MainActivity is needed because the first one has already loaded its list.
        MainActivity none = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitUntil(() -> none.findViewById(R.id.no_data_promo).getVisibility() == View.VISIBLE);
    }

    @Test
    public void promotionLinkLoadsItsProductCountsQuantityAndAsksGuestsToLogIn() {
        // The promotion id comes from the link's "id" query parameter.
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://app.example/promotion?id=503"));
        intent.setClass(MApplication.getInstance(), PromotionDetailsActivity.class);
        PromotionDetailsActivity activity = Robolectric.buildActivity(PromotionDetailsActivity.class, intent).setup().get();
        waitUntil(() -> "Nexium 40mg".equals(((TextView) activity.findViewById(R.id.promotionName)).getText().toString()));
        ImageView picture = activity.findViewById(R.id.promotionImage).findViewById(R.id.image);
        // The image loads after the name, so it is waited for on its own.
        waitUntil(() -> picture.getDrawable() != null);   // the product's image from the server
        TextView quantity = activity.findViewById(R.id.quantity_content);
        activity.findViewById(R.id.add_icon).performClick();
        activity.findViewById(R.id.add_icon).performClick();
        // Two increments and one decrement leave the quantity at 2.
        activity.findViewById(R.id.substract_icon).performClick();
        assertEquals("2", quantity.getText().toString());
        activity.findViewById(R.id.confirm_order_layout).performClick();
        // Confirming as a guest shows a dialog instead of placing the order.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyAlternativeShowsTheProductAndLeadsToAComment() {
        Intent intent = new Intent(MApplication.getInstance(), EmptyAlternativeActivity.class);
        intent.putExtra(EmptyAlternativeActivity.PRODUCT_NAME, "Otrivin Nasal Spray");
        // The id is an int extra and the price a float extra; the float 35f is shown as "35.0",
        // Float.toString's form.
        intent.putExtra(EmptyAlternativeActivity.PRODUCT_ID, 204);
        intent.putExtra(EmptyAlternativeActivity.PRODUCT_PRICE, 35f);
        EmptyAlternativeActivity activity = Robolectric.buildActivity(EmptyAlternativeActivity.class, intent).setup().get();
        assertEquals("Otrivin Nasal Spray", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("35.0", ((TextView) activity.findViewById(R.id.product_price)).getText().toString());
        activity.findViewById(R.id.click_here).performClick();
        assertEquals(AddCommentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sortFilterScreenOpensFromAListAndSwitchesPanels() {
        Intent intent = new Intent(MApplication.getInstance(), ManufacturerOrCategoryProductsActivity.class);
        // A category id extra is enough to open the products screen, from which the sort link
        // starts the filter and sort screen.
        intent.putExtra("category_id", 1);
        ManufacturerOrCategoryProductsActivity products = Robolectric.buildActivity(ManufacturerOrCategoryProductsActivity.class, intent).setup().get();
        products.findViewById(R.id.sort_TextView).performClick();
        Intent next = shadowOf(products).getNextStartedActivity();
        assertEquals(FilterSortActivity.class.getName(), next.getComponent().getClassName());
        FilterSortActivity activity = Robolectric.buildActivity(FilterSortActivity.class, next).setup().get();
        // The filter and sort links switch between two panels, only one of them visible at a time.
        activity.findViewById(R.id.filter_TextView).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_LinearLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sort_LinearLayout).getVisibility());
        activity.findViewById(R.id.sort_TextView).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.filter_LinearLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sort_LinearLayout).getVisibility());
    }

    @Test
    public void aToZReloadsOnlyWhenTheServerListIsNewer() {
        // With a stored list date later than the server's, the server list is not newer, so the
        // fragment shows its no-data panel and never sets an adapter.
        settings.setCurrentDateOfAlphabeticalProducts("2099-01-01T00:00:00.000Z");
        MedicationsActivity stale = medications("AlphabeticalProductsFragment");
        waitUntil(() -> stale.findViewById(R.id.rlData).getVisibility() == View.VISIBLE);
        assertEquals(activityText(stale, R.string.no_data), ((TextView) stale.findViewById(R.id.txt1)).getText().toString());
        assertNull(((RecyclerView) stale.findViewById(R.id.all_products)).getAdapter());

        // An older stored date makes the server list newer, so it reloads. The category lists are
        // cleared to null in the same run.
        settings.setCurrentDateOfAlphabeticalProducts("2020-01-01T00:00:00.000Z");
        settings.setdrugs(null);
        settings.setCosmetics(null);
        MedicationsActivity fresh = medications("AlphabeticalProductsFragment");
        RecyclerView products = fresh.findViewById(R.id.all_products);
        waitUntil(() -> products.getAdapter() != null);
        assertTrue(products.getAdapter().getItemCount() > 1);
        // without category lists stored by Home the screen still works, the categories tab hidden
        View tabStrip = ((android.view.ViewGroup) fresh.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(View.GONE, ((android.view.ViewGroup) tabStrip).getChildAt(1).getVisibility());
    }

    private static String activityText(android.app.Activity activity, int id) {
        return activity.getString(id);
    }

    @Test
    public void guestsSeeNoProductsAndAProductWithoutAlternativesSaysSo() {
        // No signIn() here, so My Products has no user orders and shows the no-products text.
        MedicationsActivity activity = medications("MyProductsFragment");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlData).getVisibility());
        assertEquals(activity.getString(R.string.no_products_available), ((TextView) activity.findViewById(R.id.txt1)).getText().toString());

        FamousAlternativesActivity alternatives = Robolectric.buildActivity(FamousAlternativesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        alternatives.findViewById(R.id.tv_medicine_search).performClick();
        Intent search = shadowOf(alternatives).getNextStartedActivityForResult().intent;
        // A search result for product 204 is delivered straight to the alternatives screen,
        // without building the search screen, and that product has no alternatives.
        shadowOf(alternatives).receiveResult(search, android.app.Activity.RESULT_OK, new Intent().putExtra(ProductsActivity.ProductID, 204));
        waitUntil(() -> alternatives.findViewById(R.id.rl_no_alt).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) alternatives.findViewById(R.id.tv_no_alt_title)).getText().toString().startsWith("Otrivin Nasal Spray"));
    }
}

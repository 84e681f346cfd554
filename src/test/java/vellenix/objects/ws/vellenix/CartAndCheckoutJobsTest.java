/*
 * Runs the cart and checkout screens under Robolectric against the test server, arranging state in
 * two ways: by writing LocalSettings directly, and by calling the server's API through call.
 * Helpers build the cart activity, lay out RecyclerView rows so their views can be clicked, answer
 * dialogs, and stand in for the system gallery with a content provider that serves a freshly
 * written JPEG. Each test drives the UI step by step, idling the main looper or waiting with
 * waitUntil for network work to settle. It then checks the screen, what LocalSettings holds, and
 * the order the server stored, read back through lastOrder.
 */
package vellenix.objects.ws.vellenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import vellenix.objects.ws.vellenix.Data.Models.AttatchmentModel;
import vellenix.objects.ws.vellenix.Data.Models.DrugModel;
import vellenix.objects.ws.vellenix.Data.Models.Response.CuponResponse;
import vellenix.objects.ws.vellenix.Data.Models.UserModel;
import vellenix.objects.ws.vellenix.UI.AddCartAnimation.AddCartAnimationActivity;
import vellenix.objects.ws.vellenix.UI.AddComment.AddCommentActivity;
import vellenix.objects.ws.vellenix.UI.AddPrescription.AddPrescriptionActivity;
import vellenix.objects.ws.vellenix.UI.AddPrescription.ViewPrescriptionActivity;
import vellenix.objects.ws.vellenix.UI.CartDetails.CartDetailsActivity;
import vellenix.objects.ws.vellenix.UI.CheckAlternative.CheckAlternativeActivity;
import vellenix.objects.ws.vellenix.UI.ConfirmPinCode.ConfirmPinCodeActivity;
import vellenix.objects.ws.vellenix.UI.Home.HomeFragment;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.MyAddresses.MyAddressesFragment;
import vellenix.objects.ws.vellenix.UI.OrderDetails.OrderDetailsActivity;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

/** The cart, prescriptions, free-text items, note, promo code, checkout, reorder. */
@RunWith(RobolectricTestRunner.class)
public class CartAndCheckoutJobsTest extends ServerTest {

    /**
     * Cart contents, note, coupon, reorder flag and user profile as the activities read and write
     * them; recreated for each test after signIn so it sees the freshly signed-in session.
     */
    private LocalSettings settings;

    @Before
    public void signInWithAddress() throws Exception {
        // Sign-in has to come first, because call sends the token that LocalSettings holds.
        signIn();
        settings = new LocalSettings(MApplication.getInstance());
        // An address is added only when the account has none, so the address step in toAddresses
        // always has at least one row to wait for and confirm.
        if (call("User/GetAddresses", null).getAsJsonArray().size() == 0) {
            call("User/AddAddress", "{\"City\":1,\"Region\":11,\"Address\":\"12 Abbas St\",\"BuildingNo\":\"3\",\"recipient\":\"Demo\"}");
        }
    }

    // ---- helpers ----

    /** A call to the server as the signed-in user (arranging state and reading what it stored). */
    private com.google.gson.JsonElement call(String path, String body) throws Exception {
        // A null body makes this a plain GET; any non-null body, including "", turns it into a
        // POST with a JSON content type.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/" + path).openConnection();
        // Every request carries the api_key header and the session token read from settings.
        connection.setRequestProperty("api_key", "YOUR_API_KEY");
        connection.setRequestProperty("token", settings.getToken());
        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws an IOException here for an error status, so a refused call
        // fails the test rather than returning an error body.
        try (InputStream in = connection.getInputStream()) {
            // The whole response is parsed as one JSON value; callers pick an array or an object
            // out of it.
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private JsonObject lastOrder() throws Exception {
        // The tests treat element 0 of the order list as the order placed most recently; the
        // OrderId field is sent as the string "null", not a JSON null.
        return call("Orders/GetOrders", "{\"OrderId\":\"null\"}").getAsJsonArray().get(0).getAsJsonObject();
    }

    /**
     * The picture a gallery pick returns: MediaStore's DATA column of the picked image, or a null
     * DATA (as current pickers give) with the image served only through the Uri.
     */
    public static class Gallery extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance itself; pickFromGallery sets
         * the file path before the pick is delivered.
         */
        static String picked;
        /**
         * Static and shared by every test, so a test that clears it must set it back (see the
         * finally block in the no-file-path test).
         */
        static boolean withPath = true;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the Uri and selection and always answers one row, whose DATA is either the
         * picked file's path or null.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{withPath ? picked : null});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Serves the picked file read-only for any Uri, so the image can be read through the
            // content Uri even when DATA is null.
            return ParcelFileDescriptor.open(new File(picked), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Opens the gallery from the dialog on screen and picks a new photo. */
    private static void pickFromGallery(Activity activity) throws Exception {
        // Granted before the pick, so the app's storage permission check passes without a system
        // prompt.
        shadowOf(MApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registering under the MediaStore authority routes the app's queries and file opens for
        // the returned content Uri to Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // A new temp file for each pick, filled with the small JPEG that jpegBase64 produces.
        File photo = File.createTempFile("prescription", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.decode(jpegBase64(), Base64.DEFAULT));
        }
        Gallery.picked = photo.getPath();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button of the latest dialog must be the gallery choice of the source dialog
        // that the caller has just opened; idling lets its click start the picker.
        shadowOf(Looper.getMainLooper()).idle();
        // The picker intent is consumed from the queue here, so the caller's next
        // getNextStartedActivity sees the screen the app opens after the pick.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The "1" id is arbitrary, because Gallery ignores the Uri it is asked about.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
    }

    /**
     * Fields are strings, as the model stores them; price and quantity are multiplied by the app
     * when totals are shown, e.g. price "25" with quantity "2" adds 50.
     */
    private static DrugModel drug(String id, String name, String price, String quantity) {
        DrugModel drug = new DrugModel();
        drug.DrugId = id;
        drug.Name = name;
        drug.Price = price;
        drug.Quantity = quantity;
        return drug;
    }

    private static String jpegBase64() {
        // An 8×6 bitmap, so a decoded prescription can be recognised later by its width of 8.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP keeps the Base64 on one line, so it can be spliced into a JSON string without
        // escaping.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The caption is stored in Filename, which the cart row shows and which the server gets back
     * as the attachment's name.
     */
    private static AttatchmentModel prescription(String caption) {
        AttatchmentModel attachment = new AttatchmentModel();
        attachment.base64Key = jpegBase64();
        attachment.Filename = caption;
        attachment.contentType = "image/jpeg";
        return attachment;
    }

    private static ActivityController<CartDetailsActivity> cart(Intent intent) {
        // setup drives create, start and resume; idling the looper afterwards lets posted work
        // such as adapter updates run before the test reads the screen.
        ActivityController<CartDetailsActivity> controller = Robolectric.buildActivity(CartDetailsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static ActivityController<CartDetailsActivity> cart() {
        return cart(new Intent(MApplication.getInstance(), CartDetailsActivity.class));
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Robolectric never lays views out by itself, so the list is scrolled, then measured and
        // laid out at a fixed 1080×4000 size; without this no view holder is bound and
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The row view is taken from the holder so its child icons can be found and clicked.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Activity activity, int listId) {
        // Counts adapter items rather than laid-out rows, so it needs no layout pass.
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void answerYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Cart confirm → the address step in order mode; returns the address screen's host. */
    private MainActivity toAddresses(CartDetailsActivity cart) {
        // Confirming the cart is expected to start MainActivity with the address fragment named in
        // OPEN_VIEW, not to place the order yet.
        cart.findViewById(R.id.confirm_order_layout).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(MyAddressesFragment.class.getName(), next.getStringExtra(MainActivity.OPEN_VIEW));
        // MainActivity is built from the captured intent, so its extras pick the fragment to show.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Addresses load from the server, so the step is ready only once the framework fragment
        // has a view, the list has a row, and the confirm button is enabled.
        waitUntil(() -> {
            android.app.Fragment addresses = main.getFragmentManager().findFragmentById(R.id.content_fragment);
            return addresses instanceof MyAddressesFragment && addresses.getView() != null
                    && ((RecyclerView) addresses.getView().findViewById(R.id.data)).getAdapter().getItemCount() > 0
                    && addresses.getView().findViewById(R.id.confirm_order_layout).isEnabled();
        });
        return main;
    }

    // ---- jobs ----

    @Test
    public void cartShowsProductsPrescriptionsFreeTextItemsAndNote() {
        // Quantities 2 and 1 give three product units for the item count.
        settings.setProducts(new ArrayList<>(Arrays.asList(drug("101", "Panadol 500mg", "25", "2"), drug("104", "Brufen 400mg", "32", "1"))));
        settings.setPrescription(new ArrayList<>(Arrays.asList(prescription("Dr. Adel"), prescription("Dr. Mona"))));
        settings.setCommentsProduct(new ArrayList<>(Arrays.asList("Vitamin C 1000", "Baby wipes")));
        settings.setComment("Ring twice");

        CartDetailsActivity cart = cart().get();

        assertEquals(2, rows(cart, R.id.prodList));
        assertEquals(2, rows(cart, R.id.prescList));
        assertEquals(2, rows(cart, R.id.commentProductList));
        assertEquals("Vitamin C 1000", ((TextView) row(cart, R.id.commentProductList, 0).findViewById(R.id.comments_content)).getText().toString());
        // The count adds product units, prescriptions and free-text items: 2 + 1 + 2 + 2 = 7.
        assertEquals("( 7 items )", text(cart, R.id.count));
        // With prescriptions and free-text items in the cart, the total is expected to show the
        // totalCost string rather than a summed price.
        assertEquals(cart.getString(R.string.totalCost), text(cart, R.id.priceTotal));
        assertEquals("Ring twice", text(cart, R.id.comments_content));

        // a cart holding only free-text items is not empty
        settings.removeProducts();
        // Products and prescriptions are cleared, leaving the two free-text items from above.
        settings.removePrescrption();
        CartDetailsActivity onlyItems = cart().get();
        // The cart content stays visible, and the count of 2 comes from the free-text items alone.
        assertEquals(View.VISIBLE, onlyItems.findViewById(R.id.data_Layout).getVisibility());
        assertEquals("( 2 items )", text(onlyItems, R.id.count));
    }

    @Test
    public void quantityAndRemovalUpdateCountAndTotal() {
        settings.setProducts(new ArrayList<>(Arrays.asList(drug("101", "Panadol 500mg", "25", "1"), drug("104", "Brufen 400mg", "32", "1"))));
        CartDetailsActivity cart = cart().get();
        // 25 + 32 = 57.00, formatted with two decimals and the currency suffix.
        assertEquals("57.00 EGP", text(cart, R.id.priceTotal));

        // Pressing "+" on the first row takes its quantity to 2: the count becomes 3 and the total
        // 25×2 + 32 = 82.00.
        row(cart, R.id.prodList, 0).findViewById(R.id.add_icon).performClick();
        assertEquals("( 3 items )", text(cart, R.id.count));
        assertEquals("82.00 EGP", text(cart, R.id.priceTotal));
        // The new quantity is written back to settings as a string, not just shown on screen.
        assertEquals("2", settings.getProducts()[0].Quantity);

        // "-" at quantity 2 lowers it to 1 without asking, and the total drops back to 57.00.
        row(cart, R.id.prodList, 0).findViewById(R.id.substract_icon).performClick();
        assertEquals("57.00 EGP", text(cart, R.id.priceTotal));

        // "-" at quantity 1 asks before removing; "no" keeps the product
        row(cart, R.id.prodList, 1).findViewById(R.id.substract_icon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, rows(cart, R.id.prodList));

        // The delete icon also asks first; answering yes removes the second product and leaves
        // 25.00 and one unit.
        row(cart, R.id.prodList, 1).findViewById(R.id.delete_icon).performClick();
        answerYes();
        assertEquals(1, rows(cart, R.id.prodList));
        assertEquals("( 1 items )", text(cart, R.id.count));
        assertEquals("25.00 EGP", text(cart, R.id.priceTotal));
        // The removal is saved to settings as well as taken out of the list.
        assertEquals(1, settings.getProducts().length);
    }

    @Test
    public void productCheckIconOpensItsAlternatives() {
        settings.setProducts(new ArrayList<>(Arrays.asList(drug("101", "Panadol 500mg", "25", "1"))));
        CartDetailsActivity cart = cart().get();
        // The check icon starts the alternatives screen for that row's product.
        row(cart, R.id.prodList, 0).findViewById(R.id.check_icon).performClick();
        Intent alternatives = shadowOf(cart).getNextStartedActivity();
        assertEquals(CheckAlternativeActivity.class.getName(), alternatives.getComponent().getClassName());
        // The product travels as a Parceler-wrapped extra under CartDetailsActivity.PRODUCT, and
        // the row is matched by its DrugId.
        assertEquals("101", ((DrugModel) Parcels.unwrap(alternatives.getParcelableExtra(CartDetailsActivity.PRODUCT))).DrugId);
    }

    @Test
    public void prescriptionFromGalleryWithCaptionThenRemoved() throws Exception {
        settings.setPrescription(new ArrayList<>(Arrays.asList(prescription("Dr. Adel"))));
        ActivityController<CartDetailsActivity> controller = cart();
        CartDetailsActivity cart = controller.get();

        // This opens the source dialog that pickFromGallery answers with its positive button.
        cart.findViewById(R.id.add_more_prescription_layout).performClick();
        pickFromGallery(cart);

        Intent add = shadowOf(cart).getNextStartedActivity();
        assertEquals(AddPrescriptionActivity.class.getName(), add.getComponent().getClassName());
        AddPrescriptionActivity addPrescription = Robolectric.buildActivity(AddPrescriptionActivity.class, add).setup().get();
        // A first attempt with an empty caption is refused with the errorCaption toast.
        addPrescription.findViewById(R.id.addToCart_layout).performClick();
        assertEquals(addPrescription.getString(R.string.errorCaption), ShadowToast.getTextOfLatestToast());
        ((EditText) addPrescription.findViewById(R.id.caption)).setText("Dr. Mona");
        addPrescription.findViewById(R.id.addToCart_layout).performClick();
        // Once a caption is set, the prescription is saved to settings and the add-to-cart
        // animation starts.
        assertEquals(AddCartAnimationActivity.class.getName(), nextActivity(addPrescription));
        assertEquals(2, settings.getPrescription().length);

        // Pausing and resuming makes the cart show again the prescriptions that
        // AddPrescriptionActivity wrote to settings.
        controller.pause().resume();
        assertEquals(2, rows(cart, R.id.prescList));
        // The new prescription is appended after the existing one, at index 1.
        assertEquals("Dr. Mona", ((TextView) row(cart, R.id.prescList, 1).findViewById(R.id.comment)).getText().toString());

        // Deleting row 0 after confirming leaves only the newly added prescription, in settings as
        // well as on screen.
        row(cart, R.id.prescList, 0).findViewById(R.id.delete_icon).performClick();
        answerYes();
        assertEquals(1, rows(cart, R.id.prescList));
        assertEquals("Dr. Mona", settings.getPrescription()[0].Filename);
    }

    @Test
    public void prescriptionFromGalleryWithNoFilePathIsStillAdded() throws Exception {
        CartDetailsActivity cart = cart().get();
        cart.findViewById(R.id.add_more_prescription_layout).performClick();
        // With withPath false, Gallery answers a null DATA, so the image can be read only through
        // the content Uri; the finally block puts the flag back for later tests.
        Gallery.withPath = false;
        try {
            pickFromGallery(cart);
        } finally {
            Gallery.withPath = true;
        }

        Intent add = shadowOf(cart).getNextStartedActivity();
        assertEquals(AddPrescriptionActivity.class.getName(), add.getComponent().getClassName());
        AddPrescriptionActivity addPrescription = Robolectric.buildActivity(AddPrescriptionActivity.class, add).setup().get();
        ((EditText) addPrescription.findViewById(R.id.caption)).setText("Dr. Mona");
        addPrescription.findViewById(R.id.addToCart_layout).performClick();
        assertEquals(AddCartAnimationActivity.class.getName(), nextActivity(addPrescription));
        // The cart was empty, so the prescription picked without a file path is the first entry.
        assertEquals("Dr. Mona", settings.getPrescription()[0].Filename);
    }

    @Test
    public void prescriptionFromHomeAndMyUploadsLandsInTheCart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // On the home screen this opens the same source dialog that pickFromGallery answers.
        main.findViewById(R.id.new_order_prescription_layout).performClick();
        addFromMain(main, "Dr. Adel");

        // Switches to the uploads screen; a second of looper time lets its delayed work run before
        // its camera button is clicked.
        main.findViewById(R.id.my_uploads).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.camera_btn).performClick();
        addFromMain(main, "Dr. Mona");
        // The second prescription is appended after the one added from home.
        assertEquals("Dr. Mona", settings.getPrescription()[1].Filename);
    }

    private void addFromMain(MainActivity main, String caption) throws Exception {
        pickFromGallery(main);
        Intent add = shadowOf(main).getNextStartedActivity();
        AddPrescriptionActivity addPrescription = Robolectric.buildActivity(AddPrescriptionActivity.class, add).setup().get();
        ((EditText) addPrescription.findViewById(R.id.caption)).setText(caption);
        addPrescription.findViewById(R.id.addToCart_layout).performClick();
        // The animation's RESULT_OK is fed back by hand, and only then is AddPrescriptionActivity
        // expected to open the cart.
        Intent animation = shadowOf(addPrescription).getNextStartedActivity();
        shadowOf(addPrescription).receiveResult(animation, Activity.RESULT_OK, new Intent());
        assertEquals(CartDetailsActivity.class.getName(), nextActivity(addPrescription));
    }

    @Test
    public void prescriptionRowOpensItsImageFullScreen() {
        settings.setPrescription(new ArrayList<>(Arrays.asList(prescription("Dr. Adel"), prescription("Dr. Mona"))));
        CartDetailsActivity cart = cart().get();

        // Clicking the row itself, not an icon, opens the full-screen view of that prescription.
        row(cart, R.id.prescList, 1).performClick();
        Intent view = shadowOf(cart).getNextStartedActivity();
        assertEquals(ViewPrescriptionActivity.class.getName(), view.getComponent().getClassName());
        ViewPrescriptionActivity full = Robolectric.buildActivity(ViewPrescriptionActivity.class, view).setup().get();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) full.findViewById(R.id.prescription)).getDrawable();
        // Width 8 matches the bitmap from jpegBase64, so the stored Base64 image is what gets
        // decoded and shown.
        assertEquals(8, shown.getBitmap().getWidth());
    }

    @Test
    public void freeTextItemsAddEditDeleteAndReachTheServer() throws Exception {
        ActivityController<CartDetailsActivity> controller = cart();
        CartDetailsActivity cart = controller.get();

        // Opens the free-text item editor for a new item.
        cart.findViewById(R.id.click_here).performClick();
        Intent add = shadowOf(cart).getNextStartedActivity();
        AddCommentActivity addComment = Robolectric.buildActivity(AddCommentActivity.class, add).setup().get();
        addComment.findViewById(R.id.confirm_order_layout).performClick();
        // Confirming with an empty field is refused with a toast and no result.
        assertEquals(addComment.getString(R.string.pleae_add_product), ShadowToast.getTextOfLatestToast());
        ((EditText) addComment.findViewById(R.id.comments_content)).setText("Vitamin C 1000");
        addComment.findViewById(R.id.confirm_order_layout).performClick();
        // Robolectric does not return an activity's result to its caller, so the editor's result
        // code and intent are passed to the cart by hand.
        shadowOf(cart).receiveResult(add, shadowOf(addComment).getResultCode(), shadowOf(addComment).getResultIntent());
        assertEquals(1, rows(cart, R.id.commentProductList));

        // an item added from elsewhere (Search) shows when the cart comes back
        settings.setCommentsProduct(new ArrayList<>(Arrays.asList("Vitamin C 1000", "Baby wipes", "Cotton")));
        controller.pause().resume();
        assertEquals(3, rows(cart, R.id.commentProductList));

        // The edit icon on row 1 opens the editor already filled with that item's text.
        row(cart, R.id.commentProductList, 1).findViewById(R.id.edit_icon).performClick();
        Intent edit = shadowOf(cart).getNextStartedActivity();
        AddCommentActivity editComment = Robolectric.buildActivity(AddCommentActivity.class, edit).setup().get();
        assertEquals("Baby wipes", text(editComment, R.id.comments_content));
        ((EditText) editComment.findViewById(R.id.comments_content)).setText("Baby wipes, large");
        editComment.findViewById(R.id.confirm_order_layout).performClick();
        shadowOf(cart).receiveResult(edit, shadowOf(editComment).getResultCode(), shadowOf(editComment).getResultIntent());

        // Deletes the third item after confirmation, leaving the first item and the edited one.
        row(cart, R.id.commentProductList, 2).findViewById(R.id.delete_icon).performClick();
        answerYes();
        assertEquals(2, rows(cart, R.id.commentProductList));

        MainActivity addresses = toAddresses(cart);
        addresses.findViewById(R.id.confirm_order_layout).performClick();
        // The free-text list in settings is cleared once the order has gone through, so waiting
        // for null marks completion.
        waitUntil(() -> settings.getCommentsProduct() == null);
        JsonArray sent = lastOrder().getAsJsonArray("Comments");
        // The server receives the items in cart order, carrying the edited text.
        assertEquals("[\"Vitamin C 1000\",\"Baby wipes, large\"]", sent.toString());
    }

    @Test
    public void orderWithNoteIsPlacedThenCartClearedAndHomeOpens() throws Exception {
        settings.setProducts(new ArrayList<>(Arrays.asList(drug("101", "Panadol 500mg", "25", "2"), drug("104", "Brufen 400mg", "32", "1"))));
        settings.setPrescription(new ArrayList<>(Arrays.asList(prescription("Dr. Adel"), prescription("Dr. Mona"))));
        CartDetailsActivity cart = cart().get();
        ((EditText) cart.findViewById(R.id.comments_content)).setText("  Ring twice ");

        MainActivity addresses = toAddresses(cart);
        assertEquals(View.VISIBLE, addresses.findViewById(R.id.confirm_order_layout).getVisibility());
        addresses.findViewById(R.id.confirm_order_layout).performClick();
        // The products list turning null in settings is the sign that the order was placed and the
        // cart cleared.
        waitUntil(() -> settings.getProducts() == null);

        Intent home = shadowOf(addresses).getNextStartedActivity();
        // After success, MainActivity is started again with the home fragment named in OPEN_VIEW.
        assertEquals(HomeFragment.class.getName(), home.getStringExtra(MainActivity.OPEN_VIEW));
        assertNull(settings.getPrescription());
        // Prescriptions become null, while the note is reset to an empty string rather than null.
        assertEquals("", settings.getComment());
        JsonObject order = lastOrder();
        assertEquals("Ring twice", order.get("Note").getAsString());
        assertEquals("01012345678", order.get("PhoneNo").getAsString());
        assertEquals(2, order.getAsJsonArray("Drugs").size());
        // The total sent is 25×2 + 32×1 = 82, written without decimals.
        assertEquals("82", order.get("TotalPrice").getAsString());
        assertEquals(2, order.getAsJsonArray("Attachments").size());
        // The address is stored as text that starts with the street line of the address added in
        // setup.
        assertTrue(order.get("Address").getAsString().startsWith("12 Abbas St"));
    }

    @Test
    public void refusedOrderShowsServerMessageAndConfirmComesBack() throws Exception {
        // The server refuses an order that contains the product with id 999.
        settings.setProducts(new ArrayList<>(Arrays.asList(drug("101", "Panadol 500mg", "25", "1"), drug("999", "Withdrawn syrup", "10", "1"))));
        // The order count before the attempt, to show afterwards that nothing was stored.
        int before = call("Orders/GetOrders", "{\"OrderId\":\"null\"}").getAsJsonArray().size();
        MainActivity addresses = toAddresses(cart().get());
        View confirm = addresses.findViewById(R.id.confirm_order_layout);
        confirm.performClick();
        // Confirm is disabled while the request is in flight and enabled again once the refusal
        // arrives.
        assertFalse(confirm.isEnabled());
        waitUntil(confirm::isEnabled);
        // The toast shows the server's own message, not a string from the app's resources.
        assertEquals("A product in your cart is no longer available", ShadowToast.getTextOfLatestToast());
        // A refused order leaves both products in the cart.
        assertEquals(2, settings.getProducts().length);
        assertEquals(before, call("Orders/GetOrders", "{\"OrderId\":\"null\"}").getAsJsonArray().size());
    }

    @Test
    public void orderingWindowFromServerClosesTheCart() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.US);
        long now = System.currentTimeMillis();
        // The window runs from one hour (3,600,000 ms) before now to one hour after, in "h:mm a"
        // with the space encoded as %20; the empty body makes it a POST.
        call("User/SetCheckoutTime?From=" + format.format(new Date(now - 3600000)).replace(" ", "%20")
                + "&To=" + format.format(new Date(now + 3600000)).replace(" ", "%20"), "");
        settings.setProducts(new ArrayList<>(Arrays.asList(drug("101", "Panadol 500mg", "25", "1"))));
        CartDetailsActivity cart = cart().get();
        // The window is read from the server after the cart opens, so the test waits for the toast
        // instead of checking at once.
        waitUntil(() -> cart.getString(R.string.notValidToAddorderToast).equals(ShadowToast.getTextOfLatestToast()));
        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
        assertEquals(View.INVISIBLE, cart.findViewById(R.id.confirm_order_layout).getVisibility());
        // Puts a fixed early-morning window back on the server for later tests; this runs only if
        // the assertions above pass.
        call("User/SetCheckoutTime?From=1:00%20AM&To=6:00%20AM", "");
    }

    @Test
    public void promoCodeCheckedThenSentWithTheOrder() throws Exception {
        settings.setProducts(new ArrayList<>(Arrays.asList(drug("101", "Panadol 500mg", "25", "1"))));
        CartDetailsActivity cart = cart().get();
        cart.findViewById(R.id.add_code_btn).performClick();
        // The promo dialog is read through ShadowDialog, and its fields are looked up on the
        // dialog, not on the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.promo_code);

        // Confirming with an empty code gives the no_promo_code toast.
        dialog.findViewById(R.id.confirm_Promo_layout).performClick();
        assertEquals(cart.getString(R.string.no_promo_code), ShadowToast.getTextOfLatestToast());

        code.setText("NOPE50");
        dialog.findViewById(R.id.confirm_Promo_layout).performClick();
        // An unknown code shows the error layout, and nothing is saved as the current coupon.
        waitUntil(() -> dialog.findViewById(R.id.error_content_layout).getVisibility() == View.VISIBLE);
        assertEquals(cart.getString(R.string.error_msg_code), ((TextView) dialog.findViewById(R.id.result_error_text)).getText().toString());
        assertNull(settings.getCurrentCupon());

        code.setText("WELCOME10");
        dialog.findViewById(R.id.confirm_Promo_layout).performClick();
        // A valid code shows its description both in the dialog and in the cart's promo strip, and
        // is saved as the current coupon.
        waitUntil(() -> dialog.findViewById(R.id.result_success_layout).getVisibility() == View.VISIBLE);
        assertEquals("10% off your first order", ((TextView) dialog.findViewById(R.id.sucess_content)).getText().toString());
        assertEquals("10% off your first order", text(cart, R.id.descrption_promo_sticky));
        // With a coupon applied, the total is expected to show the totalCost string instead of
        // 25.00.
        assertEquals(cart.getString(R.string.totalCost), text(cart, R.id.priceTotal));
        assertEquals("WELCOME10", settings.getCurrentCupon().Code);

        toAddresses(cart).findViewById(R.id.confirm_order_layout).performClick();
        waitUntil(() -> settings.getProducts() == null);
        // The saved coupon's code is sent in the order's Coupon field.
        assertEquals("WELCOME10", lastOrder().get("Coupon").getAsString());
    }

    @Test
    public void couponNoLongerValidIsRefusedAtCheckout() throws Exception {
        CuponResponse stale = new CuponResponse();
        stale.Code = "SUMMER19";   // e.g. from an old deep link
        // The stored coupon skips the dialog check, so only the server's check at order time can
        // refuse it.
        settings.setCuponCode(stale);
        settings.setProducts(new ArrayList<>(Arrays.asList(drug("101", "Panadol 500mg", "25", "1"))));
        MainActivity addresses = toAddresses(cart().get());
        View confirm = addresses.findViewById(R.id.confirm_order_layout);
        confirm.performClick();
        // Confirm being enabled again marks the end of the refused request.
        waitUntil(confirm::isEnabled);
        assertEquals("This promo code is not valid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void placeholderPhoneIsReplacedThroughPinCode() {
        UserModel user = settings.getUserModel();
        // With this phone number stored, confirming the cart opens a phone dialog instead of the
        // address step.
        user.PhoneNo = "010000000000";
        settings.setUserModel(user);
        settings.setProducts(new ArrayList<>(Arrays.asList(drug("101", "Panadol 500mg", "25", "1"))));
        CartDetailsActivity cart = cart().get();

        cart.findViewById(R.id.confirm_order_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Saving with an empty phone field is refused with the phone_error toast.
        dialog.findViewById(R.id.save_layout).performClick();
        assertEquals(cart.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.phone_EditText)).setText("01098765432");
        dialog.findViewById(R.id.save_layout).performClick();

        // First waits until the server has issued a PIN for the new number.
        waitUntil(() -> server.lastPin("01098765432") != null);
        // The next activity may be recorded on the application or on the cart, so either counts as
        // started; the intent is then taken from the cart.
        waitUntil(() -> shadowOf(MApplication.getInstance()).peekNextStartedActivity() != null || shadowOf(cart).peekNextStartedActivity() != null);
        Intent pin = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmPinCodeActivity.class.getName(), pin.getComponent().getClassName());
        // The PIN screen is opened in phone-editing mode and given a jwt extra.
        assertTrue(pin.getBooleanExtra("edit_phone", false));
        assertNotNull(pin.getStringExtra("jwt"));
        // The new number is held in the separate edit copy of the user model while it waits for
        // the PIN.
        assertEquals("01098765432", settings.getUserModelEdit().PhoneNo);
    }

    @Test
    public void reorderFromOrderDetailsKeepsTheOldImages() throws Exception {
        // The first order is created through the API, with two drugs and one attachment, so the
        // app has an order to reorder.
        call("Orders/CreateOrderWithAttachments", "{\"PhoneNo\":\"01012345678\",\"AdressId\":\""
                + call("User/GetAddresses", null).getAsJsonArray().get(0).getAsJsonObject().get("AddressId").getAsString()
                + "\",\"Note\":\"first\",\"DRUGS\":[{\"DrugId\":\"101\",\"Price\":\"25\",\"Quantity\":\"2\"},{\"DrugId\":\"104\",\"Price\":\"32\",\"Quantity\":\"1\"}],"
                + "\"ImagesToUpload\":[{\"base64Key\":\"" + jpegBase64() + "\",\"Filename\":\"Dr. Adel\",\"contentType\":\"image/jpeg\"}]}");
        JsonObject old = lastOrder();
        // Status 20 is set on the server before the details screen loads.
        server.setOrderStatus(old.get("OrderId").getAsString(), 20);

        Intent details = new Intent(MApplication.getInstance(), OrderDetailsActivity.class);
        details.putExtra("order_number", old.get("OrderId").getAsString());
        OrderDetailsActivity orderDetails = Robolectric.buildActivity(OrderDetailsActivity.class, details).setup().get();
        // The reorder button appears only after the order details have loaded, so the test waits
        // for it.
        waitUntil(() -> orderDetails.findViewById(R.id.reorder_layout).getVisibility() == View.VISIBLE);
        orderDetails.findViewById(R.id.reorder_layout).performClick();
        Intent reorder = shadowOf(orderDetails).getNextStartedActivity();
        assertTrue(reorder.getBooleanExtra("reorder", false));

        // The cart is built from the reorder intent, so it loads the old order's products,
        // prescription and note.
        CartDetailsActivity cart = cart(reorder).get();
        assertEquals(2, rows(cart, R.id.prodList));
        assertEquals(1, rows(cart, R.id.prescList));
        assertEquals("first", text(cart, R.id.comments_content));

        toAddresses(cart).findViewById(R.id.confirm_order_layout).performClick();
        waitUntil(() -> settings.getProducts() == null);
        JsonObject again = lastOrder();
        assertFalse(old.get("OrderId").getAsString().equals(again.get("OrderId").getAsString()));
        // The attachments in the new order match the old order's entries exactly.
        assertEquals(old.getAsJsonArray("Attachments"), again.getAsJsonArray("Attachments"));
        // 25×2 + 32 = 82, as in the first order.
        assertEquals("82", again.get("TotalPrice").getAsString());
        // The reorder flag in settings is cleared once the order is placed.
        assertFalse(settings.getReorder());
    }

    @Test
    public void addedToCartAnimationShowsCountThenReturns() {
        // The product name shown comes from the DrugModel stored in settings.
        settings.setDrugModel(drug("101", "Panadol 500mg", "25", "3"));
        Intent intent = new Intent(MApplication.getInstance(), AddCartAnimationActivity.class);
        // The "count" extra gives the number that starts the added-item text.
        intent.putExtra("count", 3);
        AddCartAnimationActivity animation = Robolectric.buildActivity(AddCartAnimationActivity.class, intent).setup().get();
        assertEquals("Panadol 500mg", text(animation, R.id.productName));
        assertTrue(text(animation, R.id.addeditem).startsWith("3 "));
        // Three seconds of looper time runs the screen's delayed finish, which sets RESULT_OK for
        // the caller.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(animation.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(animation).getResultCode());
    }
}

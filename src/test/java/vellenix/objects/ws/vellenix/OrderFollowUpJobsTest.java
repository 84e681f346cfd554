/*
 * Robolectric tests that drive the order follow-up screens end to end against the `server`
 * inherited from ServerTest, then check both the screen state and what the server has stored.
 * post() calls the app's API directly with the signed-in user's token, so a test can build orders,
 * change them behind the app's back and read back the result. placeOrder() creates the usual
 * fixture, list() forces a RecyclerView to lay out so its rows can be read, and openPush() replays
 * a tapped push. Each test moves forward only once waitUntil sees the condition it passes.
 */
package vellenix.objects.ws.vellenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.google.gson.JsonElement;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import vellenix.objects.ws.vellenix.Api.APIUrls;
import vellenix.objects.ws.vellenix.UI.AddCartAnimation.AddCartAnimationActivity;
import vellenix.objects.ws.vellenix.UI.AddPrescription.ViewPrescriptionActivity;
import vellenix.objects.ws.vellenix.UI.Chat.ChatActivity;
import vellenix.objects.ws.vellenix.UI.CommentOrder.CommentOrderActivity;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.MyOrders.MyOrdersFragment;
import vellenix.objects.ws.vellenix.UI.MyUploads.MyUploadsActivity;
import vellenix.objects.ws.vellenix.UI.MyUploads.MyUploadsPreviewActivity;
import vellenix.objects.ws.vellenix.UI.OrderDetails.OrderDetailsActivity;
import vellenix.objects.ws.vellenix.UI.Rate.RateActivity;
import vellenix.objects.ws.vellenix.UI.TimeLine.TimeLineActivity;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;
import vellenix.objects.ws.vellenix.Utilities.Utils;

/**
 * Runs under Robolectric, so activities, dialogs, toasts and the main looper are simulated and
 * read through shadowOf, ShadowDialog and ShadowToast; the server, signIn, waitUntil and
 * nextActivity come from ServerTest.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFollowUpJobsTest extends ServerTest {

    /** A call of the app's own API with the stored session, as the app makes it. */
    private static JsonElement post(String path, String body) throws Exception {
        // The URL is the server's base URL plus "/api/" plus the path. A path may carry its own
        // query string, as the user-uploads calls do.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("api_key", "YOUR_API_KEY");
        // The token is read from LocalSettings on each call, so a call made after signIn() acts as
        // that user, just as the screens' own requests do.
        connection.setRequestProperty("token", new LocalSettings(MApplication.getInstance()).getToken());
        // The try block closes the request body before the response is read, so the whole body has
        // been sent by then.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // The response is parsed into a JsonElement, leaving the caller to choose object or array.
        // An error status makes getInputStream throw, which fails the test at the calling line.
        return new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), JsonElement.class);
    }

    /** Signs in and places an order of two products; returns its id. */
    private static String placeOrder() throws Exception {
        // Every test that calls this signs in first, so the order belongs to the user whose token
        // post() sends.
        signIn();
        // The "Result" field of the answer is the new address id, and the order below is placed
        // against it.
        String address = post("User/AddAddress", "{\"City\":1,\"Region\":11,\"Address\":\"12 Street\",\"BuildingNo\":\"3\",\"recipient\":\"Demo\"}")
                .getAsJsonObject().get("Result").getAsString();
        // Two drugs at 25 × 2 and 18 × 1 make the 68 total that the details test expects, and the
        // note "ring twice" is what later tests wait for.
        return post("Orders/CreateOrderWithAttachments", "{\"PhoneNo\":\"01012345678\",\"AdressId\":\"" + address
                + "\",\"Note\":\"ring twice\",\"DRUGS\":[{\"DrugId\":\"101\",\"Price\":\"25\",\"Quantity\":\"2\"},"
                + "{\"DrugId\":\"102\",\"Price\":\"18\",\"Quantity\":\"1\"}],\"ImagesToUpload\":[]}").getAsJsonObject().get("Result").getAsString();
    }

    /** Camera permission, and FileProvider forgets the previous test's files folder (a static cache). */
    private static void allowCamera() throws Exception {
        // Camera and storage permissions are granted on the application, so the camera flow in the
        // screens goes straight to its chooser dialog.
        shadowOf(MApplication.getInstance()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Reflection reaches FileProvider's static sCache map, and get(null) reads it because the
        // field is static. Clearing it makes the next URI lookup rebuild its paths from the
        // current files folder.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Uses the window's decor view as the root, so lists outside the fragment container, such as
     * the filter bar, can be found as well.
     */
    private static RecyclerView list(Activity activity, int id) {
        return list(activity.getWindow().getDecorView(), id);
    }

    /**
     * Measures and lays out the list at a fixed 20000 × 8000 px, so the rows are attached as
     * children and getChildAt and findViewHolderForAdapterPosition can reach them. Because it lays
     * out again on each call, callers call it anew after data changes rather than reusing an older
     * reference.
     */
    private static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 20000, 8000);
        return list;
    }

    /**
     * Reads a TextView's text as a String. A view of another type makes the cast throw.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void myOrdersListsAllAndFiltersByStatus() throws Exception {
        // Two orders for the same user. The second one placed is expected in row 0, so the list
        // shows the newest order first.
        String first = placeOrder();
        String second = placeOrder();
        // Only the first order gets a new status on the server. The filter step below then expects
        // the delivered filter to list just that order.
        server.setOrderStatus(first, 20);
        // OPEN_VIEW tells MainActivity which screen to show in its content fragment when it
        // starts.
        Intent intent = new Intent(MApplication.getInstance(), MainActivity.class).putExtra(MainActivity.OPEN_VIEW, "MyOrdersFragment");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The check is ">= 2" rather than "== 2", so it still passes if the list already held
        // other orders.
        waitUntil(() -> list(main.findViewById(R.id.content_fragment), R.id.my_orders).getAdapter().getItemCount() >= 2);
        RecyclerView orders = list(main.findViewById(R.id.content_fragment), R.id.my_orders);
        assertEquals(second, text(orders.getChildAt(0), R.id.order_number_content));
        // The screen asks for all orders more than once as it starts: let every answer land first.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        // Item 6 of the filter bar may lie outside the laid-out area. Scrolling to it and calling
        // list() again lays the bar out anew, so findViewHolderForAdapterPosition(6) returns a
        // holder rather than null.
        RecyclerView filters = list(main, R.id.filter_RecyclerView);
        filters.scrollToPosition(6);
        filters = list(main, R.id.filter_RecyclerView);
        filters.findViewHolderForAdapterPosition(6).itemView.performClick();   // "delivered"
        // The count falls to 1 only when the filtered answer has replaced the full list.
        waitUntil(() -> list(main.findViewById(R.id.content_fragment), R.id.my_orders).getAdapter().getItemCount() == 1);
        orders = list(main.findViewById(R.id.content_fragment), R.id.my_orders);
        assertEquals(first, text(orders.getChildAt(0), R.id.order_number_content));
        assertEquals(main.getString(R.string.order_delivered), text(orders.getChildAt(0), R.id.order_status));

        // A tap on the row starts OrderDetailsActivity with the order id under ORDER_NUMBER, read
        // back from the started intent rather than opened on screen.
        orders.getChildAt(0).findViewById(R.id.all_view).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(first, details.getStringExtra(OrderDetailsActivity.ORDER_NUMBER));
    }

    @Test
    public void orderDetailsShowTheOrderAndCancelWithAReason() throws Exception {
        // opened without an order while the user has none: the loader goes away
        signIn();
        // With no ORDER_NUMBER extra the screen must still finish loading, and the test's only
        // check here is that the loader is hidden.
        OrderDetailsActivity empty = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent()).setup().get();
        waitUntil(() -> empty.findViewById(R.id.loader_layout).getVisibility() == View.GONE);

        String id = placeOrder();
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra(OrderDetailsActivity.ORDER_NUMBER, id)).setup().get();
        // An empty price means the order has not arrived yet, so the assertions wait for it.
        waitUntil(() -> !text(details.getWindow().getDecorView(), R.id.price).isEmpty());
        View root = details.getWindow().getDecorView();
        // The total price is the price view that follows the "value" view inside the same parent,
        // found by taking value's index plus one. It reads 68 = 25 × 2 + 18 × 1, followed by the
        // currency string.
        android.view.ViewGroup totals = (android.view.ViewGroup) root.findViewById(R.id.value).getParent();
        assertEquals("68 " + details.getString(R.string.egp), text(totals.getChildAt(totals.indexOfChild(root.findViewById(R.id.value)) + 1), R.id.price));
        assertEquals(View.VISIBLE, root.findViewById(R.id.value).getVisibility());
        assertEquals("ring twice", text(root, R.id.comments_content));
        assertTrue(text(root, R.id.current_location).startsWith("12 Street"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.cancelOrder_Button).getVisibility());

        // a cancel that can't reach the server offers a retry
        int port = server.port();
        server.stop();
        root.findViewById(R.id.cancelOrder_Button).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.cancel_reason)).setText("ordered twice");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_layout).performClick();
        // Once the failed cancel request has returned and the loader is gone, the no-connection
        // panel rlData shows with its tap-to-retry text.
        waitUntil(() -> root.findViewById(R.id.loader_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rlData).getVisibility());
        assertEquals(details.getString(R.string.no_connection_tap_to_try), text(root, R.id.txt1));
        server.start(port);

        root.findViewById(R.id.cancelOrder_Button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason must show a toast and leave the dialog open, and nothing
        // is sent.
        dialog.findViewById(R.id.confirm_layout).performClick();
        assertEquals(details.getString(R.string.enter_reason_of_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.cancel_reason)).setText("ordered twice");
        dialog.findViewById(R.id.confirm_layout).performClick();
        // A successful cancel finishes the screen, shows the confirm toast and starts
        // MainActivity. That MainActivity then opens MyOrdersFragment, read from the framework
        // fragment manager.
        waitUntil(details::isFinishing);
        assertEquals(details.getString(R.string.confirm_cancel_order), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_fragment) instanceof MyOrdersFragment);
        // Reads the stored status back from the server, so the check covers what was saved, not
        // just what the screen shows.
        assertEquals(15, status(id));

        // an order that moved on while the screen was open can no longer be cancelled
        String other = placeOrder();
        OrderDetailsActivity late = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra(OrderDetailsActivity.ORDER_NUMBER, other)).setup().get();
        // The screen has loaded the order before its status changes on the server, so it still
        // offers the cancel button.
        waitUntil(() -> !text(late.getWindow().getDecorView(), R.id.price).isEmpty());
        // This moves the order on behind the screen. The server must refuse the cancel, the toast
        // reads something_wrong, the status stays 20 and the activity stays open.
        server.setOrderStatus(other, 20);
        late.findViewById(R.id.cancelOrder_Button).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.cancel_reason)).setText("late");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_layout).performClick();
        waitUntil(() -> late.getString(R.string.something_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, status(other));
        assertTrue(!late.isFinishing());
    }

    /**
     * GetOrders with an OrderId answers with an array; this reads Status from its first element as
     * an int.
     */
    private static int status(String orderId) throws Exception {
        return post("Orders/GetOrders", "{\"OrderId\":\"" + orderId + "\"}").getAsJsonArray().get(0).getAsJsonObject().get("Status").getAsInt();
    }

    /** An order-status push received and tapped; returns the screen it opened, which must be of that class. */
    private static Intent openPush(String id, int status, String body, Class<?> screen) throws Exception {
        // The same id is used for id, delivery_id and number. The order object sits under
        // additionalData.notification.order, next to the unread count and the
        // cancelled_by_pharmacy flag.
        JSONObject order = new JSONObject().put("status", status).put("id", id).put("delivery_id", id).put("number", id);
        JSONObject push = new JSONObject().put("title", "Vellenix").put("body", body)
                .put("additionalData", new JSONObject().put("unseen_notification_count", 1).put("cancelled_by_pharmacy", false)
                        .put("notification", new JSONObject().put("_id", "n1").put("order", order)));
        // The push is delivered as received first and then as opened, the order in which a device
        // would get it.
        OneSignal.deliverReceived(push);
        OneSignal.deliverOpened(push, null);
        // Opening a push may start several activities on the application. The loop drops each
        // until it finds one whose class is the expected screen, and a null means none matched,
        // which assertNotNull reports.
        Intent opened;
        do {
            opened = shadowOf(MApplication.getInstance()).getNextStartedActivity();
        } while (opened != null && !screen.getName().equals(opened.getComponent().getClassName()));
        assertNotNull(opened);
        return opened;
    }

    @Test
    public void timelineFromAPushShowsTheOrderAndRetriesWhenOffline() throws Exception {
        String id = placeOrder();
        // The server's status (18) differs from the push's status (1). The status text checked
        // later is order_shipped.
        server.setOrderStatus(id, 18);
        Intent opened = openPush(id, 1, "Your order is on the way", TimeLineActivity.class);
        int port = server.port();
        // The server is stopped before the timeline is built, so its first load fails and the
        // retry button must appear.
        server.stop();
        TimeLineActivity timeline = Robolectric.buildActivity(TimeLineActivity.class, opened).setup().get();
        View root = timeline.getWindow().getDecorView();
        waitUntil(() -> root.findViewById(R.id.retry_btn).isShown());

        server.start(port);
        root.findViewById(R.id.retry_btn).performClick();
        // The order number shows only after the retry's request has succeeded.
        waitUntil(() -> id.equals(text(root, R.id.order_number)));
        // The expected date comes from the server's own Date. date_content must equal
        // Utils.reformatTime of it, and the time view shows the characters from index 11 on.
        String date = post("Orders/GetOrders", "{\"OrderId\":\"" + id + "\"}").getAsJsonArray().get(0).getAsJsonObject().get("Date").getAsString();
        assertEquals(Utils.reformatTime(date), text(root, R.id.date_content));
        assertEquals(date.substring(11), text(root, R.id.time));
        assertEquals(timeline.getString(R.string.order_shipped), text(root, R.id.status_content));
        assertEquals(View.GONE, root.findViewById(R.id.rlData).getVisibility());
    }

    @Test
    public void timelineCancelsWithAReasonAndPromptsToRateTheApp() throws Exception {
        String id = placeOrder();
        LocalSettings settings = new LocalSettings(MApplication.getInstance());
        // With needToRate set and a count of 3, opening the timeline is expected to show the rate
        // prompt at once, as the latest dialog.
        settings.setNeedToRate(true);
        settings.setCountOfRate(3);
        TimeLineActivity timeline = Robolectric.buildActivity(TimeLineActivity.class,
                new Intent().putExtra(TimeLineActivity.ORDER_ID, id)).setup().get();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(timeline.getString(R.string.rate_msg), ((TextView) rate.findViewById(android.R.id.message)).getText().toString());
        // The positive button of the rate prompt is the "never" choice, so the test waits until
        // LocalSettings records getNeverShow.
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();   // never
        waitUntil(settings::getNeverShow);

        timeline.findViewById(R.id.cancel_layout).performClick();
        AlertDialog cancel = (AlertDialog) ShadowDialog.getLatestDialog();
        // The reason field in this cancel dialog is reached through a search of the dialog's view
        // tree rather than by an id.
        editText(cancel.getWindow().getDecorView()).setText("changed my mind");
        cancel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(timeline::isFinishing);
        assertEquals(timeline.getString(R.string.confirm_cancel_order), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextActivity(timeline));
        // As in the details screen, a cancel from the timeline must reach the server, read here as
        // status 15.
        assertEquals(15, status(id));
    }

    /**
     * Depth-first search in pre-order: returns the view itself if it is an EditText, else the
     * first EditText in any child subtree, else null.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void rateADeliveredOrderWithStarsAndReasons() throws Exception {
        String id = placeOrder();
        // The server holds status 20 and the intent passes order_status 8. With these, the delay
        // check is hidden and the star rating is shown.
        server.setOrderStatus(id, 20);
        RateActivity rate = Robolectric.buildActivity(RateActivity.class,
                new Intent().putExtra("order_id", id).putExtra("order_status", 8)).setup().get();
        assertEquals(View.GONE, rate.findViewById(R.id.orderDelayedCheck).getVisibility());
        ((CompoundButton) rate.findViewById(R.id.intime_check)).setChecked(true);
        // With "in time" ticked but no stars, sending must show stars_error and leave the send
        // button enabled, so no request is sent.
        rate.findViewById(R.id.send).performClick();
        assertEquals(View.VISIBLE, rate.findViewById(R.id.stars_error).getVisibility());
        assertTrue(rate.findViewById(R.id.send).isEnabled());

        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        rate.findViewById(R.id.send).performClick();
        waitUntil(rate::isFinishing);
        assertEquals(MainActivity.class.getName(), nextActivity(rate));

        // a cancelled order takes a complaint: reasons, no stars
        String cancelled = placeOrder();
        // Status 15 on the server with order_status 5 in the intent turns the screen into a
        // complaint form: the rating bar is hidden and a reason must be ticked.
        server.setOrderStatus(cancelled, 15);
        RateActivity complaint = Robolectric.buildActivity(RateActivity.class,
                new Intent().putExtra("order_id", cancelled).putExtra("order_status", 5)).setup().get();
        assertEquals(View.GONE, complaint.findViewById(R.id.ratingBar).getVisibility());
        // Sending with no reason shows cancelled_error. Ticking the delay reason then lets the
        // send go through.
        complaint.findViewById(R.id.send).performClick();
        assertEquals(View.VISIBLE, complaint.findViewById(R.id.cancelled_error).getVisibility());
        ((CompoundButton) complaint.findViewById(R.id.orderDelayedCheck)).setChecked(true);
        complaint.findViewById(R.id.send).performClick();
        waitUntil(complaint::isFinishing);
        assertEquals(MainActivity.class.getName(), nextActivity(complaint));

        // an order that is still running cannot be rated: the server refuses and the user may retry
        String running = placeOrder();
        RateActivity early = Robolectric.buildActivity(RateActivity.class,
                new Intent().putExtra("order_id", running).putExtra("order_status", 8)).setup().get();
        ((RatingBar) early.findViewById(R.id.ratingBar)).setRating(5);
        early.findViewById(R.id.send).performClick();
        waitUntil(() -> early.findViewById(R.id.send).isEnabled());
        assertEquals(early.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentThreadShowsRepliesAndSendsTextAndImage() throws Exception {
        String id = placeOrder();
        // One pharmacy reply is seeded on the server, so the thread must open with exactly one row
        // holding that text.
        server.addPharmacyComment(id, "We have it in stock");
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra(OrderDetailsActivity.ORDER_NUMBER, id)).setup().get();
        waitUntil(() -> details.findViewById(R.id.data).getVisibility() == View.VISIBLE);
        // The comment button starts CommentOrderActivity. Its intent is taken from the details
        // screen and built by hand.
        details.findViewById(R.id.addComment_Button).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        CommentOrderActivity thread = Robolectric.buildActivity(CommentOrderActivity.class, next).setup().get();
        waitUntil(() -> thread.findViewById(R.id.loader_layout).getVisibility() == View.GONE
                && list(thread, R.id.conversation_list).getChildCount() == 1);
        assertEquals("We have it in stock", text(list(thread, R.id.conversation_list).getChildAt(0), R.id.messageTxt));

        EditText message = thread.findViewById(R.id.message_et);
        // A message of only spaces must send nothing: the loader stays hidden and the row count
        // stays at 1.
        message.setText("   ");
        thread.findViewById(R.id.send_btn).performClick();
        assertEquals(View.GONE, thread.findViewById(R.id.loader_layout).getVisibility());   // nothing sent
        message.setText("Please add a bag");
        thread.findViewById(R.id.send_btn).performClick();
        // The sent text becomes the second row and the input is cleared.
        waitUntil(() -> list(thread, R.id.conversation_list).getChildCount() == 2);
        assertEquals("Please add a bag", text(list(thread, R.id.conversation_list).getChildAt(1), R.id.messageTxt));
        assertEquals("", message.getText().toString());

        // an image: camera, preview with its send button, then the thread shows it
        allowCamera();
        thread.findViewById(R.id.send_img_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent camera = shadowOf(thread).getNextStartedActivity();
        // No camera runs under Robolectric, so the test writes a 40 × 40 JPEG into the file
        // LocalSettings names as the camera's output, then returns RESULT_OK with no data.
        java.io.File photo = new LocalSettings(thread).getImageFromCamera();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(thread).receiveResult(camera, Activity.RESULT_OK, null);
        // After the camera result the thread opens ViewPrescriptionActivity. Its send button sets
        // RESULT_OK, and that result intent is handed back to the thread, which adds a third row
        // with the image view shown.
        Intent preview = shadowOf(thread).getNextStartedActivity();
        Activity viewer = Robolectric.buildActivity(ViewPrescriptionActivity.class, preview).setup().get();
        viewer.findViewById(R.id.send_image_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        shadowOf(thread).receiveResult(preview, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        waitUntil(() -> list(thread, R.id.conversation_list).getChildCount() == 3);
        assertEquals(View.VISIBLE, list(thread, R.id.conversation_list).getChildAt(2).findViewById(R.id.image_upload).getVisibility());
    }

    @Test
    public void liveChatTakesItsIdFromTheServerAndShowsMessagesInOrder() throws Exception {
        signIn();
        LocalSettings settings = new LocalSettings(MApplication.getInstance());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.intercom).performClick();
        // Advances the main looper clock by 600 ms so any work posted with a delay up to then
        // runs, including the start of ChatActivity.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        // The chat id is non-zero only after ChatActivity has got it from the server, and the
        // Firebase paths below depend on it.
        waitUntil(() -> settings.getChatId() != 0);
        DatabaseReference thread = FirebaseDatabase.getInstance().getReference().child(APIUrls.CHAT_TABLE).child(String.valueOf(settings.getChatId()));
        Map<String, Object> reply = new HashMap<>();
        reply.put("Comment", "Hello, how can we help?");
        reply.put("UserName", "");
        reply.put("HasAttachment", "0");
        reply.put("Date", "17/12/2026 10:00");
        // The reply is keyed by a millisecond time one second in the past. The assertions below
        // expect it in row 0, ahead of the user's message sent after it.
        thread.child(String.valueOf(System.currentTimeMillis() - 1000)).setValue(reply);
        waitUntil(() -> list(chat, R.id.conversation_list).getChildCount() == 1);

        EditText message = chat.findViewById(R.id.message_et);
        // The blank message is dropped. Had it been sent, the list would reach two rows early and
        // the order checks below would not hold.
        message.setText("  ");
        chat.findViewById(R.id.send_btn).performClick();
        message.setText("Where is my order?");
        chat.findViewById(R.id.send_btn).performClick();
        waitUntil(() -> list(chat, R.id.conversation_list).getChildCount() == 2);
        RecyclerView messages = list(chat, R.id.conversation_list);
        assertEquals("Hello, how can we help?", text(messages.getChildAt(0), R.id.messageTxt));
        assertEquals("Where is my order?", text(messages.getChildAt(1), R.id.messageTxt));
        assertEquals("", message.getText().toString());

        // support's unread count reaches the drawer through Home
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A MainActivity is built first. Writing 2 to cust_unread under this chat's META_TABLE
        // entry must then reach LocalSettings' live-chat count.
        FirebaseDatabase.getInstance().getReference().child(APIUrls.META_TABLE).child(String.valueOf(settings.getChatId())).child("cust_unread").setValue(2);
        waitUntil(() -> settings.getCountOfLiveChat() == 2);

        // opened from a chat push, back returns to the app
        ChatActivity fromPush = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra(ChatActivity.FROM_CHAT, true)).setup().get();
        fromPush.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextActivity(fromPush));
    }

    @Test
    public void myUploadsOpensFromTheDrawerAndTakesAPhoto() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_uploads).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // After the 600 ms of queued work, the content fragment must be MyUploadsActivity, read
        // from the framework fragment manager.
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_fragment) instanceof MyUploadsActivity);
        allowCamera();
        main.findViewById(R.id.camera_btn).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.upload_image_dialog_message), ((TextView) choice.findViewById(android.R.id.message)).getText().toString());
        // The negative button is the camera choice. It must start an ACTION_IMAGE_CAPTURE intent,
        // which is read but not answered.
        choice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void myUploadsListsPagesAndAPreviewEditsAndDeletesAnUpload() throws Exception {
        String id = placeOrder();
        StringBuilder images = new StringBuilder();
        // Eleven 8 × 8 scans, each of one solid colour rgb(20·i, 0, 255 − 20·i): i = 1 gives (20,
        // 0, 235) and i = 11 gives (220, 0, 35). No two match, so each row's pixel shows which
        // scan it holds.
        for (int i = 1; i <= 11; i++) {   // each scan a colour of its own
            android.graphics.Bitmap scan = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
            scan.eraseColor(android.graphics.Color.rgb(20 * i, 0, 255 - 20 * i));
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            scan.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
            // NO_WRAP keeps the Base64 on one line, so it can be placed as-is inside the
            // hand-built JSON string.
            images.append(i == 1 ? "" : ",").append("{\"base64Key\":\"").append(android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP))
                    .append("\",\"Filename\":\"Scan ").append(i).append("\",\"contentType\":\"image/png\"}");
        }
        // The uploads are attached to a second order that reuses the first order's address id,
        // read back from GetOrders.
        String address = post("Orders/GetOrders", "{\"OrderId\":\"" + id + "\"}").getAsJsonArray().get(0).getAsJsonObject().get("AddressID").getAsString();
        post("Orders/CreateOrderWithAttachments", "{\"PhoneNo\":\"01012345678\",\"AdressId\":\"" + address + "\",\"ImagesToUpload\":[" + images + "]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_uploads).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // The first page holds 10 of the 11 uploads. The eleventh appears only after the user
        // scrolls to the end.
        waitUntil(() -> list(main, R.id.my_uploads_rv).getAdapter().getItemCount() == 10);
        RecyclerView uploads = list(main, R.id.my_uploads_rv);
        // Rows 0 to 2 must show scans 1 to 3, checked at the centre pixel (4, 4). For row 0 that
        // is (20, 0, 235). Each lambda captures its own image and colour.
        for (int i = 0; i < 3; i++) {   // each row shows its own scan from the server
            ImageView image = uploads.getChildAt(i).findViewById(R.id.prescription_image);
            int colour = android.graphics.Color.rgb(20 * (i + 1), 0, 255 - 20 * (i + 1));
            waitUntil(() -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                    && ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getPixel(4, 4) == colour);
        }
        // One gesture, with all three events sharing the same down time: press at y 900, move to
        // 500, release at 100. The scroll it causes must load the next page and bring the count to
        // 11.
        long now = android.os.SystemClock.uptimeMillis();   // the user swipes up to the end of the list
        uploads.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 900, 0));
        uploads.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20, android.view.MotionEvent.ACTION_MOVE, 100, 500, 0));
        uploads.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 40, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        waitUntil(() -> list(main, R.id.my_uploads_rv).getAdapter().getItemCount() == 11);

        list(main, R.id.my_uploads_rv).scrollToPosition(0);
        // The first row opens MyUploadsPreviewActivity. The imageUrlStr extra is kept to check the
        // cart entry and the delete later.
        list(main, R.id.my_uploads_rv).getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        MyUploadsPreviewActivity preview = Robolectric.buildActivity(MyUploadsPreviewActivity.class, open).setup().get();
        String path = open.getStringExtra(MyUploadsPreviewActivity.imageUrlStr);
        // The first tap on edit_img enables the caption and the second saves it. The caption being
        // disabled again marks the end of the save, and the server's first upload then carries
        // "Night dose".
        preview.findViewById(R.id.edit_img).performClick();
        ((EditText) preview.findViewById(R.id.caption)).setText("Night dose");
        preview.findViewById(R.id.edit_img).performClick();
        waitUntil(() -> !preview.findViewById(R.id.caption).isEnabled());
        assertEquals("Night dose", post("user-uploads?page=1&limit=1", "").getAsJsonArray().get(0).getAsJsonObject().get("Filename").getAsString());

        // Add-to-cart starts AddCartAnimationActivity and stores the upload as the first
        // prescription in LocalSettings, with the same path and the new caption.
        preview.findViewById(R.id.add_to_cart).performClick();
        assertEquals(AddCartAnimationActivity.class.getName(), nextActivity(preview));
        assertEquals(path, new LocalSettings(preview).getPrescription()[0].base64Key);
        assertEquals("Night dose", new LocalSettings(preview).getPrescription()[0].Filename);

        preview.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(preview::isFinishing);
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        waitUntil(() -> list(main, R.id.my_uploads_rv).getAdapter().getItemCount() == 10);
        assertFalse(post("user-uploads?page=1&limit=20", "").toString().contains(path));
    }

    @Test
    public void pushesOpenTheOrderAndTheChat() throws Exception {
        String id = placeOrder();
        // The server holds status 20 while the push carries status 8, and the push must open
        // OrderDetailsActivity for this id.
        server.setOrderStatus(id, 20);
        Intent opened = openPush(id, 8, "Your order was delivered", OrderDetailsActivity.class);
        android.app.Application app = MApplication.getInstance();
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, opened).setup().get();
        // The order view shows before the order arrives: wait for the order's own comment.
        waitUntil(() -> "ring twice".equals(text(details.getWindow().getDecorView(), R.id.comments_content)));
        // For this order the details screen must show the reorder option.
        assertEquals(View.VISIBLE, details.findViewById(R.id.reorder_layout).getVisibility());

        // A push whose additionalData type is "chat_msg" starts ChatActivity from the application
        // with FROM_CHAT set to true. That is why the started intent is read from the
        // application's shadow.
        OneSignal.deliverOpened(new JSONObject().put("title", "Support").put("body", "New message")
                .put("additionalData", new JSONObject().put("type", "chat_msg")), null);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra(ChatActivity.FROM_CHAT, false));
    }
}

// Stand-in for the app's server: orders (Orders/*: create/reorder with stored images, free-text items and
// coupon, lists, cancel, comments),
// the order actions of the x-access-token API (confirm, status, rate, images), the user's uploads and notifications.
// Part of stubs/server/standin (see StandInServer).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.*;

class OrderRoutes {

    /** The status codes the app shows (MyOrdersViewHolder, OrderDetailsActivity). */
    static final Map<Integer, String> STATUS_TEXT = new LinkedHashMap<>();
    static {
        // STATUS_TEXT is both the label table and the list of legal statuses: setStatus refuses
        // any code not in it, and model() looks labels up here.
        STATUS_TEXT.put(13, "Received by pharmacy");
        STATUS_TEXT.put(14, "Order created");
        STATUS_TEXT.put(15, "Canceled by user");
        STATUS_TEXT.put(17, "Under preparation");
        STATUS_TEXT.put(18, "On the way");
        STATUS_TEXT.put(19, "Ready for pickup");
        STATUS_TEXT.put(20, "Delivered");
        STATUS_TEXT.put(21, "Received by user");
        STATUS_TEXT.put(27, "Rejected by pharmacy");
        STATUS_TEXT.put(28, "Received by call centre");
        STATUS_TEXT.put(29, "Rejected by payer");
        STATUS_TEXT.put(30, "Canceled by call centre");
    }
    /**
     * Cancelling, whether to 15 through CancelOrder or change-order-status, is only allowed from
     * these states. 20 and 21 are absent, so a delivered order cannot be cancelled.
     */
    static final List<Integer> CANCELLABLE = Arrays.asList(13, 14, 17, 18, 19, 28);
    /**
     * rate accepts stars only for 20 or 21. CANCELLED lets a starless complaint through for the
     * cancel and reject codes.
     */
    static final List<Integer> RATEABLE = Arrays.asList(20, 21);
    static final List<Integer> CANCELLED = Arrays.asList(15, 27, 29, 30);

    /**
     * Attachment ids come from the order's own nextAttachmentId, so 1, 2, … repeat across orders.
     * This is why editImage only matches an id when order_id is given.
     */
    static class Attachment { int id; String url, caption; }

    static class Order {
        int id, userId, status, addressId, total, rating;
        String statusReason = "", date, address, phone, note, provider = "", rateComment, coupon = "";
        /**
         * drugs holds DrugModel maps, each with extra Quantity and TotalPrice strings.
         */
        final List<Map<String, Object>> drugs = new ArrayList<>();
        final List<String> comments = new ArrayList<>();   // free-text item requests of the cart
        final List<Attachment> attachments = new ArrayList<>();
        int nextAttachmentId = 1;
    }

    static class Comment { int id, orderId, userId; String userName, text, date; final List<String> attachments = new ArrayList<>(); }

    static class Note { int id, userId, status, type; String orderId, text, date, orderDate; boolean read; }

    final StandInServer s;
    /**
     * orders, comments and notes are shared by request threads, and each is locked on itself where
     * entries are added or the whole list is scanned.
     */
    final List<Order> orders = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Note> notes = new ArrayList<>();
    final Map<Integer, Integer> chats = new LinkedHashMap<>();   // user id -> support chat id
    /**
     * Order ids start at 1001, so the first order created is 1001.
     */
    int nextOrderId = 1001, nextCommentId = 1, nextNoteId = 1, nextChatId = 1;

    OrderRoutes(StandInServer s) {
        this.s = s;
        s.route("Orders/CreateOrderWithAttachments", this::createOrder);
        s.route("Orders/GetOrders", this::getOrders);
        s.route("Orders/GetOrdersWithStatus", r -> {
            User u = s.user(r);
            // A missing StatusId gives -1, which no order has, so the reply is an empty list.
            int status = r.num("StatusId", -1);
            List<Object> out = new ArrayList<>();
            for (Order o : of(u)) if (o.status == status) out.add(model(o));
            return out;
        });
        s.route("Orders/CancelOrder", this::cancelOrder);
        s.route("Orders/GetOrderComments", this::getComments);
        s.route("Orders/AddOrderCommentWithAttachments", this::addComment);
        s.route("confirm-order", this::confirmOrder);
        s.route("change-order-status", this::changeStatus);
        s.route("add-rate", this::rate);
        s.route("api/v1/chat/create", this::openChat);
        s.route("delete-order-image", r -> editImage(r, true));
        s.route("edit-order-image", r -> editImage(r, false));
        s.route("user-uploads", this::uploads);
        s.route("Notifications/GetAllNotification", this::allNotifications);
        s.route("Notifications/GetNotificationCount", r -> {
            User u = s.user(r);
            int all = 0, order = 0;
            // Only unread notes count. Type 1 counts as an order notification and everything else
            // as a provider one.
            synchronized (notes) { for (Note n : notes) if (n.userId == u.id && !n.read) { all++; if (n.type == 1) order++; } }
            return obj("All_notification_Count", all, "Order_notification_Count", order, "provider_notification_Count", all - order);
        });
        s.route("notification-seen", r -> {
            User u = s.accessUser(r);
            synchronized (notes) {
                // notification_id is compared as text with the note id, and only the requesting
                // user's notes can match. The first match is marked read and the reply returns
                // while still holding the lock.
                for (Note n : notes) if (n.userId == u.id && String.valueOf(n.id).equals(r.field("notification_id"))) {
                    n.read = true;
                    return obj("status", true, "error", "", "data", "seen");
                }
            }
            return obj("status", false, "error", "Notification not found", "data", "");
        });
    }

    /** The user's orders, newest first. */
    List<Order> of(User u) {
        List<Order> out = new ArrayList<>();
        // Inserting at 0 reverses insertion order. Orders are added under this lock in id order,
        // so the copy is newest first, and callers can walk it without holding the lock.
        synchronized (orders) { for (Order o : orders) if (o.userId == u.id) out.add(0, o); }
        return out;
    }

    Order find(User u, String id) {
        // The id is trimmed, and a null id equals no order id, so null is returned.
        for (Order o : of(u)) if (String.valueOf(o.id).equals(id == null ? null : id.trim())) return o;
        return null;
    }

    Order byId(String id) {
        // Unlike find, this does not trim or check the owner; setStatus and addPharmacyComment use
        // it.
        synchronized (orders) { for (Order o : orders) if (String.valueOf(o.id).equals(id)) return o; }
        return null;
    }

    /** OrderWithLinkModel / OrderModel of an order. */
    Map<String, Object> model(Order o) {
        // The reply lists attachment URLs only; captions are not part of the model.
        List<String> urls = new ArrayList<>();
        for (Attachment a : o.attachments) urls.add(a.url);
        return obj("OrderId", String.valueOf(o.id), "UserId", String.valueOf(o.userId), "Status", o.status,
                "StatusText", STATUS_TEXT.get(o.status), "StatusReason", o.statusReason, "Date", o.date,
                "TotalPrice", String.valueOf(o.total), "DeliveryFees", "0", "DeliveryTime", "", "Address", o.address,
                "AddressID", String.valueOf(o.addressId), "PhoneNo", o.phone, "Note", o.note, "Provider", o.provider,
                "Drugs", o.drugs, "Attachments", urls, "Comments", o.comments, "Coupon", o.coupon);
    }

    void notify(Order o, String text) {
        Note n = new Note();
        synchronized (notes) {
            // Note ids are taken under the notes lock, so concurrent notify calls get distinct
            // ids.
            n.id = nextNoteId++;
            n.userId = o.userId;
            n.type = 1;
            n.orderId = String.valueOf(o.id);
            n.status = o.status;
            n.orderDate = o.date;
            n.text = text;
            // Note dates are day-first with a 12-hour clock, order dates (660) month-first, and
            // comment dates (815) day-first with a 24-hour clock.
            n.date = now("dd/MM/yyyy hh:mm a");
            notes.add(n);
        }
    }

    // ---- create / reorder ----

    private Object createOrder(Req r) {
        User u = s.user(r);
        JsonObject b = r.json();
        // The body key is spelled AdressId. The address is looked up together with the user, and a
        // miss stops the order before anything is built.
        PlaceRoutes.Address address = s.placeRoutes.find(u, str(b, "AdressId"));
        if (address == null) return done(false, "Please choose one of your addresses", "من فضلك اختر أحد عناوينك");
        if (!UserRoutes.validPhone(str(b, "PhoneNo"))) return done(false, "Please enter a valid mobile number", "من فضلك أدخل رقم هاتف صحيح");
        Order o = new Order();
        // One bad line rejects the whole order. Nothing has been stored yet, because o is only
        // added to orders at 663.
        for (JsonElement e : arr(b, "DRUGS")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject drug = s.catalogueRoutes.drug(nz(str(line, "DrugId")));
            int quantity = num(line, "Quantity", 0);
            if (drug == null) return done(false, "A product in your cart is no longer available", "أحد المنتجات في السلة لم يعد متاحًا");
            if (quantity < 1) return done(false, "Please check the quantities in your cart", "من فضلك راجع الكميات في السلة");
            int price = Integer.parseInt(str(drug, "Price"));
            Map<String, Object> m = s.catalogueRoutes.drugModel(r, drug);
            m.put("Quantity", String.valueOf(quantity));
            // Example: price "25" and quantity 3 give line TotalPrice "75" and add 75 to the order
            // total.
            m.put("TotalPrice", String.valueOf(price * quantity));
            o.drugs.add(m);
            o.total += price * quantity;
        }
        List<String> mine = new ArrayList<>();   // reorder: keep only attachments of the user's own orders
        // mine holds the image URLs of all the user's earlier orders, so a reorder can reuse any
        // of them without uploading again.
        for (Order old : of(u)) for (Attachment a : old.attachments) mine.add(a.url);
        for (JsonElement e : arr(b, "Attachments")) {
            String url = e.isJsonPrimitive() ? e.getAsString() : null;
            // URLs that are not among the user's own images are silently dropped.
            if (url != null && mine.contains(url)) attach(o, url, "");
        }
        for (JsonElement e : arr(b, "ImagesToUpload")) {
            JsonObject img = e.getAsJsonObject();
            String sent = nz(str(img, "base64Key"));
            // A base64Key may be an upload path as user-uploads returns it, for example
            // files/a.jpg, which matches an owned URL ending in /files/a.jpg. Any other value is
            // kept as sent and treated as new image data.
            String key = mine.stream().filter(url -> url.endsWith("/" + sent)).findFirst().orElse(sent);   // an upload by its path
            // An owned image already attached from Attachments is not attached twice.
            if (mine.contains(key) && o.attachments.stream().anyMatch(x -> x.url.equals(key))) continue;
            // A new image is stored through s.storeImage, and a null result fails the whole order.
            String url = mine.contains(key) ? key : s.storeImage(r, key, str(img, "contentType"));
            if (url == null) return done(false, "An image could not be read", "تعذر قراءة إحدى الصور");
            attach(o, url, nz(str(img, "Filename")));
        }
        for (JsonElement e : arr(b, "Comments"))
            if (e.isJsonPrimitive() && !empty(e.getAsString())) o.comments.add(e.getAsString().trim());
        if (!empty(str(b, "Coupon"))) {
            // Codes match case-insensitively, and the order keeps the seed's spelling. An empty
            // o.coupon afterwards means no seed code matched.
            for (JsonElement e : s.seed.getAsJsonArray("coupons"))
                if (str(e.getAsJsonObject(), "Code").equalsIgnoreCase(str(b, "Coupon").trim())) o.coupon = str(e.getAsJsonObject(), "Code");
            if (o.coupon.isEmpty()) return done(false, "This promo code is not valid", "كود الخصم غير صالح");
        }
        // An order needs at least one product, image or free-text item.
        if (o.drugs.isEmpty() && o.attachments.isEmpty() && o.comments.isEmpty()) return done(false, "Your cart is empty", "سلة المشتريات فارغة");
        o.userId = u.id;
        o.status = 14;
        o.addressId = address.id;
        o.address = s.placeRoutes.text(address);
        // The phone is checked at 616 in its raw form but stored normalized.
        o.phone = normalizePhone(str(b, "PhoneNo"));
        o.note = nz(str(b, "Note"));
        o.date = now("MM/dd/yyyy hh:mm:ss a");
        synchronized (orders) {
            // The id is assigned and the order added under one lock, so ids are unique and the
            // list stays in id order, which of() relies on.
            o.id = nextOrderId++;
            orders.add(o);
        }
        notify(o, "Your order " + o.id + " has been created");
        Map<String, Object> m = done(true, "Your order has been sent", "تم إرسال طلبك");
        // The new id is returned twice, as a string in Result and as a number in ResultId.
        m.put("Result", String.valueOf(o.id));
        m.put("ResultId", o.id);
        return m;
    }

    private static void attach(Order o, String url, String caption) {
        Attachment a = new Attachment();
        a.id = o.nextAttachmentId++;
        a.url = url;
        a.caption = caption;
        o.attachments.add(a);
    }

    /** OrderId "null" (or absent) = all the user's orders; else [that order], 404 when it is not the user's. */
    private Object getOrders(Req r) {
        User u = s.user(r);
        String id = r.str("OrderId");
        List<Object> out = new ArrayList<>();
        // Both an absent OrderId and the literal text "null" list every order of the user.
        if (id == null || "null".equals(id)) {
            for (Order o : of(u)) out.add(model(o));
            return out;
        }
        Order o = find(u, id);
        // An order that belongs to another user also gets 404, because find only searches the
        // requester's orders.
        if (o == null) throw new Halt(404, obj("error", "Order not found"));
        out.add(model(o));
        return out;
    }

    // ---- statuses ----

    /** Moves an order to a known status and notifies its user. */
    boolean setStatus(String orderId, int status, String reason) {
        Order o = byId(orderId);
        // An unknown order or status returns false and changes nothing. The transition itself is
        // not checked here; cancelOrder, changeStatus and confirmOrder check it before calling.
        if (o == null || !STATUS_TEXT.containsKey(status)) return false;
        o.status = status;
        o.statusReason = nz(reason);
        notify(o, "Your order " + o.id + ": " + STATUS_TEXT.get(status));
        return true;
    }

    private Object cancelOrder(Req r) {
        Order o = find(s.user(r), r.str("OrderId"));
        if (o == null) return done(false, "Order not found", "الطلب غير موجود");
        // The checks run in this order: unknown order, missing reason, then a state that can no
        // longer be cancelled.
        if (empty(r.str("CancelReason"))) return done(false, "Please write the reason for cancelling", "من فضلك اكتب سبب الإلغاء");
        if (!CANCELLABLE.contains(o.status)) return done(false, "This order can no longer be cancelled", "لم يعد من الممكن إلغاء هذا الطلب");
        // The trimmed reason becomes the order's StatusReason.
        setStatus(String.valueOf(o.id), 15, r.str("CancelReason").trim());
        return done(true, "Your order has been cancelled", "تم إلغاء طلبك");
    }

    /** change-order-status: the user may cancel (15) a cancellable order or mark a delivery received (21). */
    private Object changeStatus(Req r) {
        Order o = find(s.accessUser(r), r.field("order_id"));
        // A missing status gives -1, which neither branch of allowed accepts.
        int status = r.field("status") == null ? -1 : Integer.parseInt(r.field("status"));
        if (o == null) return obj("status", false, "message", "Order not found");
        // Example: an order at 19 asked for 21 is allowed; an order at 13 asked for 21 is refused.
        boolean allowed = status == 15 ? CANCELLABLE.contains(o.status) : status == 21 && Arrays.asList(18, 19, 20).contains(o.status);
        if (!allowed) return obj("status", false, "message", "The order cannot move to this status");
        setStatus(String.valueOf(o.id), status, "");
        return obj("status", true, "message", STATUS_TEXT.get(status));
    }

    /** confirm-order: the user accepts the offer of a pharmacy for an order it has received (13). */
    private Object confirmOrder(Req r) {
        Order o = find(s.accessUser(r), r.field("order_id"));
        if (o == null) return obj("status", false, "message", "Order not found");
        if (o.status != 13) return obj("status", false, "message", "The order has no pharmacy offer to confirm");
        // pharmacy_id becomes the order's Provider before the order moves from 13 to 17.
        o.provider = nz(r.field("pharmacy_id"));
        setStatus(String.valueOf(o.id), 17, "");
        return obj("status", true, "message", STATUS_TEXT.get(17));
    }

    private Object rate(Req r) {
        Order o = find(s.accessUser(r), r.field("order_id"));
        int value = r.field("value") == null ? 0 : Integer.parseInt(r.field("value"));
        if (o == null) return obj("status", false, "message", "Order not found");
        // a complaint (reasons or a comment, no stars) may also be sent about a cancelled order
        boolean complaint = value == 0 && (!r.fields("reason").isEmpty() || !empty(r.field("comment")));
        // Example: value 0 with a reason on an order at 27 passes; value 4 on the same order is
        // refused.
        if (!RATEABLE.contains(o.status) && !(complaint && CANCELLED.contains(o.status)))
            return obj("status", false, "message", "Only delivered orders can be rated");
        // Stars must be 1 to 5 unless the request is a complaint, in which case the stored rating
        // stays 0.
        if (!complaint && (value < 1 || value > 5)) return obj("status", false, "message", "Please choose a rating");
        o.rating = value;
        // Any reasons are appended to the comment after " reasons=".
        o.rateComment = nz(r.field("comment")) + (r.fields("reason").isEmpty() ? "" : " reasons=" + r.fields("reason"));
        return obj("status", true, "message", "Thank you for your rating");
    }

    /** delete-order-image / edit-order-image (caption): image_id is the attachment's number in the order or its
     * URL or path (as user-uploads gives it); without order_id the image is looked up among all the user's orders. */
    private Object editImage(Req r, boolean delete) {
        String orderId = r.field("order_id"), imageId = r.field("image_id");
        for (Order o : of(s.accessUser(r))) {
            if (orderId != null && !String.valueOf(o.id).equals(orderId.trim())) continue;
            for (Attachment a : o.attachments) {
                // An attachment matches by its number (only when order_id is given), by its full
                // URL, or by a path that its URL ends with after a "/". The first match, newest
                // order first, wins.
                if (!(orderId != null && String.valueOf(a.id).equals(imageId)) && !a.url.equals(imageId)
                        && !a.url.endsWith("/" + imageId)) continue;
                // Removing during the loop is followed at once by return, so the iteration never
                // continues over the changed list.
                if (delete) o.attachments.remove(a);
                else a.caption = nz(r.field("caption"));
                return obj("status", true, "error", "", "data", delete ? "deleted" : a.caption);
            }
        }
        return obj("status", false, "error", "Image not found", "data", "");
    }

    /** user-uploads: a page ("page" from 1, "limit") of the images the user sent with orders, newest order first;
     * base64Key is the image's path on this host, Filename its caption. */
    private Object uploads(Req r) {
        List<Object> out = new ArrayList<>();
        for (Order o : of(s.user(r)))
            for (Attachment a : o.attachments)
                out.add(obj("base64Key", a.url.substring(a.url.indexOf("files/")), "Filename", a.caption, "contentType", "image/jpeg"));
        // paged defaults to page 1 with 15 entries.
        return CatalogueRoutes.paged(r, out);
    }

    // ---- comments ----

    private Object getComments(Req r) {
        Order o = find(s.user(r), r.str("OrderId"));
        List<Object> out = new ArrayList<>();
        // An unknown order, or another user's order, gives an empty list rather than an error.
        if (o == null) return out;
        synchronized (comments) {
            // Comments of all orders share one list and come back in creation order for the
            // requested order.
            for (Comment c : comments) if (c.orderId == o.id)
                out.add(obj("CommentId", String.valueOf(c.id), "OrderId", String.valueOf(c.orderId), "UserId", String.valueOf(c.userId),
                        "UserName", c.userName, "Comment", c.text, "HasAttachment", c.attachments.isEmpty() ? "0" : "1",
                        "Attachments", c.attachments, "Date", c.date));
        }
        return out;
    }

    /** Text {OrderId, Comment} or image {OrderId, Comment:"test", ImagesToUpload:[...]}. */
    private Object addComment(Req r) {
        User u = s.user(r);
        Order o = find(u, r.str("OrderId"));
        if (o == null) return done(false, "Order not found", "الطلب غير موجود");
        Comment c = new Comment();
        for (JsonElement e : arr(r.json(), "ImagesToUpload")) {
            JsonObject img = e.getAsJsonObject();
            String url = s.storeImage(r, str(img, "base64Key"), str(img, "contentType"));
            if (url == null) return done(false, "The image could not be read", "تعذر قراءة الصورة");
            c.attachments.add(url);
        }
        // When images are sent, any Comment text is dropped (for example the "test" placeholder);
        // a text-only comment is trimmed.
        c.text = c.attachments.isEmpty() ? nz(r.str("Comment")).trim() : "";
        if (c.text.isEmpty() && c.attachments.isEmpty()) return done(false, "Please write a comment", "من فضلك اكتب تعليقًا");
        c.orderId = o.id;
        c.userId = u.id;
        // The user's nick is shown as the author; pharmacy replies use "" instead.
        c.userName = u.nick;
        addComment(c);
        return done(true, "Comment added", "تمت إضافة التعليق");
    }

    private void addComment(Comment c) {
        // Both user and pharmacy comments get their date and id here. The id is taken under the
        // lock so it stays unique.
        c.date = now("dd/MM/yyyy HH:mm");
        synchronized (comments) {
            c.id = nextCommentId++;
            comments.add(c);
        }
    }

    /** A reply from the pharmacy/support side (UserName "" = the other side's bubble). */
    boolean addPharmacyComment(String orderId, String text) {
        // No owner check is made here: any order id is accepted, and empty text is refused.
        Order o = byId(orderId);
        if (o == null || empty(text)) return false;
        Comment c = new Comment();
        c.orderId = o.id;
        // userId stays 0 for these replies.
        c.userName = "";
        c.text = text;
        addComment(c);
        return true;
    }

    // ---- support chat ----

    /** The user's support chat (made on first use); its messages live in the Realtime Database under prod/chats/<id>. */
    private Object openChat(Req r) {
        User u = s.accessUser(r);
        int id;
        synchronized (chats) {
            // The first call gives the user the next chat id, and later calls return the same id.
            if (!chats.containsKey(u.id)) chats.put(u.id, nextChatId++);
            id = chats.get(u.id);
        }
        Map<String, Object> m = done(true, "Chat opened", "تم فتح المحادثة");
        m.put("Result", String.valueOf(id));
        m.put("ResultId", id);
        return m;
    }

    // ---- notifications ----

    /** Newest first; a notification stays unread until notification-seen. */
    private Object allNotifications(Req r) {
        User u = s.user(r);
        List<Object> out = new ArrayList<>();
        synchronized (notes) {
            for (Note n : notes) if (n.userId == u.id) {
                // Inserting at 0 gives newest first. Listing does not mark anything read.
                out.add(0, obj("Notification_ID", n.id, "Notification_Des", n.text, "NotificationDate", n.date,
                        "OrderId", n.orderId, "OrderStatus", n.status, "NotificationType", n.type, "OrderDate", n.orderDate,
                        "User_ID", String.valueOf(n.userId)));
            }
        }
        return out;
    }
}

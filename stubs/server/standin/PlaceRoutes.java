// Stand-in for the app's server: the user's addresses (User/*Address*), cities and regions
// (LocateProvider/*, get-regions), places nearby search, coverage, contact-us and call-back requests. Part of stubs/server/standin.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.*;

class PlaceRoutes {

    static class Address {
        int id, userId, isDefault, city, region;
        String address, building, floor, apartment, landmark, recipient;
        double lat, lng;
    }

    static class Pharmacy {
        final int id; final String name, address, phone; final double lat, lng;
        Pharmacy(int id, String name, String address, String phone, double lat, double lng) {
            this.id = id; this.name = name; this.address = address; this.phone = phone; this.lat = lat; this.lng = lng;
        }
    }

    /** Pharmacies within this distance of the caller are "nearby". */
    static final double NEARBY_KM = 10;

    final StandInServer s;
    final List<Address> addresses = new ArrayList<>();
    final List<Pharmacy> pharmacies = new ArrayList<>();
    /** Affiliate pharmacy ids by user email. */
    final Map<String, List<Integer>> affiliates = new HashMap<>();
    final List<Map<String, Object>> contactMessages = new ArrayList<>(), callRequests = new ArrayList<>();
    int nextAddressId = 1;

    PlaceRoutes(StandInServer s) {
        this.s = s;
        s.route("User/GetAddresses", r -> { User u = s.user(r); List<Object> out = new ArrayList<>(); for (Address a : of(u)) out.add(model(a)); return out; });
        s.route("User/AddAddress", this::addAddress);
        s.route("User/SetAddressDefault", this::setDefault);
        s.route("User/RemoveAddress", r -> remove(s.user(r), r.str("addressId") != null ? r.str("addressId") : r.str("AddressId"))
                ? done(true, "The address has been removed", "تم حذف العنوان") : done(false, "Address not found", "العنوان غير موجود"));
        s.route("delete-address", r -> remove(s.accessUser(r), r.field("id"))
                ? obj("status", true, "error", "", "data", "deleted") : obj("status", false, "error", "Address not found", "data", ""));
        s.route("User/GetAddress", this::addressDetails);
        s.route("LocateProvider/GetProviderCity", this::cities);
        s.route("LocateProvider/GetProviderRegion", this::regions);
        s.route("get-regions", this::getRegions);
        s.route("maps/api/place/nearbysearch/json", this::nearbySearch);
        s.route("check-coverage", this::coverage);
        s.route("send-contact-us", this::contactUs);
        s.route("request-call", r -> {
            User u = s.accessUser(r);
            synchronized (callRequests) { callRequests.add(obj("UserId", u.id, "PhoneNo", u.phone, "Date", now("dd/MM/yyyy HH:mm"))); }
            return obj("error", "", "data", "We will call you on " + u.phone);
        });
        pharmacyRoutes();
    }

    /** The user's addresses: the default first, then in creation order. */
    List<Address> of(User u) {
        List<Address> out = new ArrayList<>();
        synchronized (addresses) {
            for (Address a : addresses) if (a.userId == u.id && a.isDefault == 1) out.add(a);
            for (Address a : addresses) if (a.userId == u.id && a.isDefault != 1) out.add(a);
        }
        return out;
    }

    Address find(User u, String id) {
        for (Address a : of(u)) if (String.valueOf(a.id).equals(id == null ? null : id.trim())) return a;
        return null;
    }

    JsonObject city(int id) { return byId("cities", "CityID", id); }

    JsonObject region(int id) { return byId("regions", "RegionID", id); }

    private JsonObject byId(String list, String key, int id) {
        for (JsonElement e : s.seed.getAsJsonArray(list)) if (num(e.getAsJsonObject(), key, -1) == id) return e.getAsJsonObject();
        return null;
    }

    /** AddressModel of an address; never null strings. */
    Map<String, Object> model(Address a) {
        JsonObject c = city(a.city), g = region(a.region);
        return obj("AddressId", String.valueOf(a.id), "IsDefault", a.isDefault, "recipient", a.recipient,
                "Address", a.address, "BuildingNo", a.building, "FloorNo", a.floor, "ApartmentNo", a.apartment,
                "LandMarkText", a.landmark, "City", String.valueOf(a.city), "CityName", str(c, "CityNameEng"),
                "CityNameAR", str(c, "CityNameAR"), "Region", String.valueOf(a.region), "RegionName", str(g, "RegionNameEng"),
                "RegionNameAR", str(g, "RegionNameAR"), "Lattitude", a.lat, "Longitude", a.lng, "UserId", String.valueOf(a.userId));
    }

    /** One-line address text for orders. */
    String text(Address a) {
        StringBuilder b = new StringBuilder(a.address);
        if (!a.building.isEmpty()) b.append(", Building ").append(a.building);
        if (!a.floor.isEmpty()) b.append(", Floor ").append(a.floor);
        if (!a.apartment.isEmpty()) b.append(", Apt ").append(a.apartment);
        b.append(", ").append(str(region(a.region), "RegionNameEng")).append(", ").append(str(city(a.city), "CityNameEng"));
        return b.toString();
    }

    private Object addAddress(Req r) {
        User u = s.user(r);
        JsonObject b = r.json();
        int city = num(b, "City", 0), region = num(b, "Region", 0);
        JsonObject g = region(region);
        if (city(city) == null) return done(false, "Please choose a city", "من فضلك اختر المدينة");
        if (g == null || num(g, "CityID", -1) != city) return done(false, "Please choose an area in the city", "من فضلك اختر المنطقة");
        if (empty(str(b, "Address")) || empty(str(b, "BuildingNo")) || empty(str(b, "recipient")))
            return done(false, "Please fill the street, building and recipient", "من فضلك أدخل الشارع ورقم المبنى واسم المستلم");
        Address a = new Address();
        a.userId = u.id;
        a.city = city;
        a.region = region;
        a.address = str(b, "Address").trim();
        a.building = str(b, "BuildingNo").trim();
        a.floor = nz(str(b, "FloorNo")).trim();
        a.apartment = nz(str(b, "ApartmentNo")).trim();
        a.landmark = nz(str(b, "LandMarkText")).trim();
        a.recipient = str(b, "recipient").trim();
        a.lat = dbl(b, "Lattitude");
        a.lng = dbl(b, "Longitude");
        synchronized (addresses) {
            a.id = nextAddressId++;
            if (num(b, "IsDefault", 0) == 1 || of(u).isEmpty()) makeDefault(u, a);
            addresses.add(a);
        }
        Map<String, Object> m = done(true, "The address has been added", "تمت إضافة العنوان");
        m.put("ResultId", a.id);
        m.put("Result", String.valueOf(a.id));
        return m;
    }

    private void makeDefault(User u, Address a) {
        synchronized (addresses) {
            for (Address x : addresses) if (x.userId == u.id) x.isDefault = 0;
            a.isDefault = 1;
        }
    }

    private Object setDefault(Req r) {
        User u = s.user(r);
        Address a = find(u, r.str("AddressId"));
        if (a == null) return done(false, "Address not found", "العنوان غير موجود");
        makeDefault(u, a);
        return done(true, "Default address changed", "تم تغيير العنوان الافتراضي");
    }

    private boolean remove(User u, String id) {
        Address a = find(u, id);
        synchronized (addresses) { return a != null && addresses.remove(a); }
    }

    private Object addressDetails(Req r) {
        Address a = find(s.user(r), r.str("AddressId"));
        if (a == null) throw new Halt(404, obj("error", "Address not found"));
        return obj("addressModel", model(a));
    }

    private Object cities(Req r) {
        s.user(r);
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            out.add(obj("CityID", num(c, "CityID", 0), "CityNameEng", str(c, "CityNameEng"), "CityNameAR", str(c, "CityNameAR"),
                    "RegionID", 0, "TypeId", 0));
        }
        return out;
    }

    private Object regions(Req r) {
        s.user(r);
        int cityId = r.query("cityId") == null ? -1 : Integer.parseInt(r.query("cityId"));
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("regions")) {
            JsonObject g = e.getAsJsonObject();
            if (num(g, "CityID", -1) != cityId) continue;
            JsonObject c = city(cityId);
            out.add(obj("RegionID", num(g, "RegionID", 0), "CityID", cityId, "RegionNameEng", str(g, "RegionNameEng"),
                    "RegionNameAR", str(g, "RegionNameAR"), "CityNameEng", str(c, "CityNameEng"), "CityNameAR", str(c, "CityNameAR"), "TypeId", 0));
        }
        return out;
    }

    /** get-regions (x-access-token): the regions as RegionResponse. */
    private Object getRegions(Req r) {
        s.accessUser(r);
        List<Object> data = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("regions")) {
            JsonObject g = e.getAsJsonObject();
            data.add(obj("_id", str(g, "RegionID"), "name", str(g, "RegionNameEng"), "streetName", "", "orderId", "",
                    "latitude", 0, "longitude", 0, "ar", obj("name", str(g, "RegionNameAR")), "en", obj("name", str(g, "RegionNameEng"))));
        }
        return obj("status", 1, "error", "", "data", data);
    }

    /**
     * maps/api/place/nearbysearch/json (places base; query location "lat,lng", radius in metres, keyword,
     * language, key): the seed's places within the radius whose name, vicinity or type holds the keyword,
     * nearest first, in the Places reply shape.
     */
    private Object nearbySearch(Req r) {
        // Any non-empty key is accepted and only a missing key gives REQUEST_DENIED, whereas the
        // Places API checks the key itself and denies an invalid one too.
        if (empty(r.query("key"))) return obj("results", new ArrayList<>(), "status", "REQUEST_DENIED", "error_message", "The provided API key is invalid.");
        String[] at = r.query("location") == null ? new String[0] : r.query("location").split(",");
        if (at.length != 2) return obj("results", new ArrayList<>(), "status", "INVALID_REQUEST");
        double lat = Double.parseDouble(at[0].trim()), lng = Double.parseDouble(at[1].trim());
        // With no radius this stub searches 50000 metres, whereas the Places Nearby Search
        // requires a radius (unless rankby=distance is given) and caps it at 50000 metres; a
        // larger radius is not capped here.
        double radius = empty(r.query("radius")) ? 50000 : Double.parseDouble(r.query("radius"));
        String keyword = empty(r.query("keyword")) ? "" : r.query("keyword").trim().toLowerCase();
        boolean arabic = "ar".equals(r.query("language"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            String text = (str(p, "Name") + " " + str(p, "NameAR") + " " + str(p, "Vicinity") + " " + p.get("Types")).toLowerCase();
            if (text.contains(keyword) && meters(lat, lng, dbl(p, "Lat"), dbl(p, "Lng")) <= radius) found.add(p);
        }
        // Matches are always sorted nearest first and any rankby query is ignored, whereas Google
        // ranks by prominence unless rankby=distance is passed.
        found.sort((a, b) -> Double.compare(meters(lat, lng, dbl(a, "Lat"), dbl(a, "Lng")), meters(lat, lng, dbl(b, "Lat"), dbl(b, "Lng"))));
        List<Object> results = new ArrayList<>();
        for (JsonObject p : found)
            results.add(obj("place_id", str(p, "PlaceId"), "name", str(p, arabic ? "NameAR" : "Name"), "vicinity", str(p, "Vicinity"),
                    "geometry", obj("location", obj("lat", dbl(p, "Lat"), "lng", dbl(p, "Lng"))), "types", p.get("Types")));
        // Every match comes back in one reply with no next_page_token, whereas the Places API
        // returns at most 20 results per page.
        return obj("results", results, "status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
    }

    /** Great-circle distance in metres. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** check-coverage (x-access-token, body {city_id, long, lat}): covered when the city is one we serve. */
    private Object coverage(Req r) {
        s.accessUser(r);
        JsonObject c = city(r.num("city_id", -1));
        return c != null ? obj("status", true, "error", "", "data", str(c, "CityNameEng"))
                : obj("status", false, "error", "This area is not covered yet", "data", "");
    }

    /** send-contact-us (form username, email, phone, message): stores the message. */
    private Object contactUs(Req r) {
        String name = r.field("username"), email = r.field("email"), phone = r.field("phone"), message = r.field("message");
        if (empty(name) || empty(message)) return obj("error", "Please fill your name and message", "data", "");
        if (!empty(phone) && !UserRoutes.validPhone(phone)) return obj("error", "Please enter a valid mobile number", "data", "");
        synchronized (contactMessages) {
            contactMessages.add(obj("username", name, "email", nz(email), "phone", nz(phone), "message", message, "Date", now("dd/MM/yyyy HH:mm")));
        }
        return obj("error", "", "data", "Thank you, your message has been sent");
    }

    // ---- pharmacies: nearby and the user's affiliates ----

    /** The stored pharmacies (the demo user is affiliated with two) and their routes. */
    private void pharmacyRoutes() {
        pharmacies.add(new Pharmacy(1, "El Ezaby Pharmacy", "12 Abbas El Akkad St, Nasr City", "0222222201", 30.0561, 31.3300));
        pharmacies.add(new Pharmacy(2, "Seif Pharmacy", "5 Makram Ebeid St, Nasr City", "0222222202", 30.0600, 31.3450));
        pharmacies.add(new Pharmacy(3, "Misr Pharmacy", "30 Merghany St, Heliopolis", "0222222203", 30.0910, 31.3260));
        pharmacies.add(new Pharmacy(4, "Roshdy Pharmacy", "9 Road 9, Maadi", "0222222204", 29.9600, 31.2570));
        pharmacies.add(new Pharmacy(5, "Dokki Pharmacy", "20 Tahrir St, Dokki, Giza", "0233333305", 30.0380, 31.2110));
        affiliates.put("demo@vellenix.test", new ArrayList<>(java.util.Arrays.asList(1, 3)));
        s.route("get-nearby-pharmacies", this::nearbyPharmacies);
        s.route("api/v1/user/affiliates", this::affiliatePharmacies);
    }

    /** PharmacyModel of a pharmacy; distance in km from the caller, or 0. */
    private Map<String, Object> pharmacyModel(Pharmacy p, double distance) {
        return obj("_id", String.valueOf(p.id), "name", p.name, "address", p.address, "phone", p.phone,
                "latitude", p.lat, "longitude", p.lng, "distance", Math.round(distance * 10) / 10.0);
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** get-nearby-pharmacies?lat=&long= (x-access-token when signed in): pharmacies within NEARBY_KM, nearest first. */
    private Object nearbyPharmacies(Req r) {
        if (r.header("x-access-token") != null) s.accessUser(r);
        double lat, lng;
        try {
            lat = Double.parseDouble(r.query("lat"));
            lng = Double.parseDouble(r.query("long"));
        } catch (RuntimeException e) {
            return obj("status", false, "error", "lat and long are required", "data", new ArrayList<>());
        }
        List<Pharmacy> near = new ArrayList<>();
        for (Pharmacy p : pharmacies) if (km(lat, lng, p.lat, p.lng) <= NEARBY_KM) near.add(p);
        near.sort((a, b) -> Double.compare(km(lat, lng, a.lat, a.lng), km(lat, lng, b.lat, b.lng)));
        List<Object> data = new ArrayList<>();
        for (Pharmacy p : near) data.add(pharmacyModel(p, km(lat, lng, p.lat, p.lng)));
        return obj("status", true, "error", "", "data", data);
    }

    /** {local}/api/v1/user/affiliates (x-access-token): the user's affiliate pharmacies; 401 for an unknown token. */
    private Object affiliatePharmacies(Req r) {
        User u;
        try {
            u = s.accessUser(r);
        } catch (Halt h) {
            throw new Halt(401, h.body);
        }
        List<Object> data = new ArrayList<>();
        synchronized (affiliates) {
            for (int id : affiliates.getOrDefault(u.email.toLowerCase(java.util.Locale.ROOT), new ArrayList<>()))
                for (Pharmacy p : pharmacies) if (p.id == id) data.add(pharmacyModel(p, 0));
        }
        return obj("status", true, "error", "", "data", data);
    }
}

// Stand-in for the app's server: the catalogue (NonRegistered/*: categories, subcategories, product search
// and paging, alternatives, ads, promotions), latest promoted products, product details, the version check, the A-Z date and promo
// codes, all read from stubs/server/seed.json. Part of stubs/server/standin (see StandInServer).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.StandInServer.*;

class CatalogueRoutes {

    final StandInServer s;
    final List<JsonObject> categories = new ArrayList<>(), drugs = new ArrayList<>();
    int minVersion;

    CatalogueRoutes(StandInServer s) {
        this.s = s;
        for (JsonElement e : s.seed.getAsJsonArray("categories")) categories.add(e.getAsJsonObject());
        for (JsonElement e : s.seed.getAsJsonArray("drugs")) drugs.add(e.getAsJsonObject());
        minVersion = num(s.seed, "minVersion", 0);
        s.route("NonRegistered/GetCategory", r -> { s.apiKey(r); return children(r, 0); });
        s.route("NonRegistered/GetSubCategories", r -> { s.apiKey(r); return children(r, r.num("CategoryId", -1)); });
        s.route("NonRegistered/SearchDrug", this::searchDrug);
        s.route("NonRegistered/AlternativeDrugs", this::alternativeDrugs);
        s.route("NonRegistered/GetAdd2", r -> { s.apiKey(r); return banners(r, "ads", "ad"); });
        s.route("NonRegistered/GetPromotions", r -> { s.apiKey(r); return banners(r, "promotions", "promotion"); });
        s.route("User/Ver", r -> {
            s.apiKey(r);
            int ver = r.query("ver") == null ? 0 : Integer.parseInt(r.query("ver"));
            return ver >= minVersion ? done(true, "Up to date", "التطبيق محدث")
                    : done(false, "Please update the app", "من فضلك قم بتحديث التطبيق");
        });
        s.route("api/v1/products/last-updatedAt", r -> obj("status", true, "data", str(s.seed, "productsUpdatedAt")));
        s.route("api/v1/coupon", this::coupon);
        s.route("api/v1/product", this::productDetails);
        // The A-Z list, manufacturers, most famous products, latest promotions and the user's ordered products.
        s.route("api/v1/products/alphabetical", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (JsonObject d : drugs) all.add(drugModel(r, d));
            all.sort(Comparator.comparing(d -> ((String) d.get("Name")).toLowerCase(Locale.ROOT)));
            return paged(r, all);
        });
        s.route("api/v1/companies", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("manufacturers")) {
                JsonObject m = e.getAsJsonObject();
                all.add(obj("id", num(m, "id", 0), "textEn", str(m, "name"), "textAr", str(m, "name"),
                        "imagePath", img(r, "manufacturer", str(m, "id")), "CategoryType", 0, "hasSubcategory", 0));
            }
            all.sort(Comparator.comparing(m -> ((String) m.get("textEn")).toLowerCase(Locale.ROOT)));
            return paged(r, all);
        });
        s.route("api/v1/most-famous-products", this::famousProducts);
        s.route("my-products", this::myProducts);
        // Seed drugs on offer, latest first, each at its offer price.
        s.route("api/v1/latest_promotions", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("latestPromotions")) {
                Map<String, Object> m = drugModel(r, drug(str(e.getAsJsonObject(), "DrugId")));
                m.put("Price", str(e.getAsJsonObject(), "Price"));
                all.add(m);
            }
            return paged(r, all);
        });
    }

    /** A 1-based page of the given size from query "page" and "limit". */
    static <T> List<T> paged(Req r, List<T> all) {
        int page = r.query("page") == null ? 1 : Integer.parseInt(r.query("page"));
        int limit = r.query("limit") == null ? 15 : Integer.parseInt(r.query("limit"));
        return page(all, (page - 1) * limit + 1, page * limit);
    }

    /** Drugs that have alternatives (others with the same active ingredient), most alternatives first. */
    private Object famousProducts(Req r) {
        List<JsonObject> famous = new ArrayList<>();
        Map<JsonObject, Long> count = new java.util.HashMap<>();
        for (JsonObject d : drugs) {
            String ingredient = nz(str(d, "ActiveIngredient"));
            long n = ingredient.isEmpty() ? 0 : drugs.stream().filter(x -> x != d && ingredient.equals(str(x, "ActiveIngredient"))).count();
            if (n > 0) { famous.add(d); count.put(d, n); }
        }
        famous.sort(Comparator.comparing((JsonObject d) -> -count.get(d)).thenComparing(d -> str(d, "Name")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject d : famous) out.add(drugModel(r, d));
        return paged(r, out);
    }

    /** The distinct products of the token user's orders, most recently ordered first. */
    private Object myProducts(Req r) {
        StandInServer.User u = s.user(r);
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (OrderRoutes.Order o : s.orderRoutes.of(u))
            for (Map<String, Object> line : o.drugs) {
                String id = String.valueOf(line.get("DrugId"));
                JsonObject d = drug(id);
                if (d != null && !seen.contains(id)) { seen.add(id); out.add(drugModel(r, d)); }
            }
        return out;
    }

    /** Categories whose parent is the given id (0 = top level), as AllCategoriesModel. */
    private List<Map<String, Object>> children(Req r, int parent) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : categories) {
            if (num(c, "parent", 0) != parent) continue;
            int id = num(c, "id", 0);
            boolean hasSub = categories.stream().anyMatch(x -> num(x, "parent", 0) == id);
            out.add(obj("id", id, "textEn", str(c, "textEn"), "textAr", str(c, "textAr"),
                    "imagePath", img(r, "category", String.valueOf(id)), "CategoryType", num(c, "CategoryType", 0),
                    "hasSubcategory", hasSub ? 1 : 0));
        }
        return out;
    }

    JsonObject drug(String id) {
        for (JsonObject d : drugs) if (str(d, "DrugId").equals(id)) return d;
        return null;
    }

    /** A seed drug as DrugModel (Origin = its manufacturer). */
    Map<String, Object> drugModel(Req r, JsonObject d) {
        return obj("DrugId", str(d, "DrugId"), "Name", str(d, "Name"), "Price", str(d, "Price"),
                "Origin", manufacturer(num(d, "ManufacturerId", 0)), "ImageUrl", img(r, "drug", str(d, "DrugId")),
                "PackageSize", str(d, "PackageSize"), "PackageUnit", str(d, "PackageUnit"),
                "TherapeuticClass", str(d, "TherapeuticClass"));
    }

    private String manufacturer(int id) {
        for (JsonElement e : s.seed.getAsJsonArray("manufacturers"))
            if (num(e.getAsJsonObject(), "id", 0) == id) return str(e.getAsJsonObject(), "name");
        return "";
    }

    /** Whether a drug belongs to the category or to one of its subcategories. */
    private boolean inCategory(JsonObject d, int categoryId) {
        int c = num(d, "CategoryId", 0);
        while (c != 0) {
            if (c == categoryId) return true;
            int cur = c;
            c = categories.stream().filter(x -> num(x, "id", 0) == cur).map(x -> num(x, "parent", 0)).findFirst().orElse(0);
        }
        return false;
    }

    /** The 1-based inclusive slice Start..End of a list. */
    static <T> List<T> page(List<T> all, int start, int end) {
        int from = Math.max(0, start - 1), to = Math.min(all.size(), end);
        return from >= to ? new ArrayList<>() : new ArrayList<>(all.subList(from, to));
    }

    /** Body {SearchText, Start, End} (name contains, any case), {ManufacturerId, Start, End} or {CategoryId, Start, End}. */
    private Object searchDrug(Req r) {
        s.apiKey(r);
        String text = r.str("SearchText");
        int category = r.num("CategoryId", -1), manufacturer = r.num("ManufacturerId", -1);
        List<Map<String, Object>> found = new ArrayList<>();
        for (JsonObject d : drugs) {
            boolean match = text != null
                    ? !text.trim().isEmpty() && str(d, "Name").toLowerCase(Locale.ROOT).contains(text.trim().toLowerCase(Locale.ROOT))
                    : manufacturer > 0 ? num(d, "ManufacturerId", 0) == manufacturer
                    : category > 0 && inCategory(d, category);
            if (match) found.add(drugModel(r, d));
        }
        return page(found, r.num("Start", 1), r.num("End", 15));
    }

    /** Other drugs with the same active ingredient as DrugId, paged by Start..End. */
    private Object alternativeDrugs(Req r) {
        s.apiKey(r);
        JsonObject drug = drug(nz(r.str("DrugId")));
        List<Map<String, Object>> found = new ArrayList<>();
        String ingredient = drug == null ? "" : nz(str(drug, "ActiveIngredient"));
        if (!ingredient.isEmpty())
            for (JsonObject d : drugs)
                if (d != drug && ingredient.equals(str(d, "ActiveIngredient"))) found.add(drugModel(r, d));
        return page(found, r.num("Start", 1), r.num("End", 15));
    }

    /** {local}/api/v1/product?id=: one drug as DrugModel, ImageUrl as a path on the app's image host; 404 when unknown. */
    private Object productDetails(Req r) {
        JsonObject drug = drug(nz(r.query("id")));
        if (drug == null) throw new Halt(404, obj("error", "product not found"));
        Map<String, Object> m = drugModel(r, drug);
        m.put("ImageUrl", "/img/drug/" + str(drug, "DrugId") + ".png");
        return m;
    }

    /** Ads or promotions: expired ones dropped, sorted by Order; Url is a served image. */
    private Object banners(Req r, String key, String kind) {
        List<JsonObject> live = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray(key)) {
            JsonObject a = e.getAsJsonObject();
            if (!LocalDate.parse(str(a, "ExpireDate")).isBefore(LocalDate.now())) live.add(a);
        }
        live.sort(Comparator.comparingInt(a -> num(a, "Order", 0)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject a : live)
            out.add(obj("Id", str(a, "Id"), "Order", str(a, "Order"), "Url", img(r, kind, str(a, "Id")), "ExpireDate", str(a, "ExpireDate")));
        return out;
    }

    /** {local}/api/v1/coupon, form coupon: Cuponproducts with the coupon, or an error for an unknown code. */
    private Object coupon(Req r) {
        String code = r.field("coupon");
        for (JsonElement e : s.seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (code != null && str(c, "Code").equalsIgnoreCase(code.trim()))
                return obj("error", "", "data", obj("Status", "valid", "Description", str(c, "Description"), "Code", str(c, "Code"), "error", ""));
        }
        return obj("error", "Invalid promo code");
    }
}

/*
 * Caches the A-Z product list in a local SQLite table so it can be shown without downloading it
 * again. The fragment empties the table with deleteAllProducts before a fresh download, appends
 * each downloaded page with addProducts, and reads everything back sorted by name with
 * getAllProducts. Only id, name, price and image URL pass through addProducts and getAllProducts.
 */
package vellenix.objects.ws.vellenix.UI.AlphabeticalProducts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import vellenix.objects.ws.vellenix.Data.Models.DrugModel;

import java.util.ArrayList;
import java.util.List;

public class AlphabeticalProductsDBHelper extends SQLiteOpenHelper {

    private Context context;
    private static final String DATABASE_NAME = "medication";
    private static final String TABLE_ALPHABETICAL_PRODUCTS = "alphabetical_products";

    // Table columns
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PRICE = "price";
    private static final String KEY_IMAGES = "images";
    private static final String KEY_QUANTITY_ALTERNATIVE = "qunatityAlternative";
    private static final String KEY_TOXIC = "toxic";
    private static final String KEY_AVALIBILITY = "avaliable";
    private static final String KEY_PRICE_After = "sec_price";

    // database version
    private static final int DATABASE_VERSION = 1;

    public AlphabeticalProductsDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("oncreate","oncreate");
        // The table has no primary key or unique constraint, so inserting the same id twice keeps
        // both rows.
        db.execSQL("CREATE TABLE " + TABLE_ALPHABETICAL_PRODUCTS +
                "(" + KEY_ID + " INTEGER," + KEY_NAME + " TEXT," + KEY_PRICE + " FLOAT," + KEY_IMAGES + " TEXT," + KEY_QUANTITY_ALTERNATIVE + " INTEGER,"
        + KEY_TOXIC + " INTEGER,"+KEY_AVALIBILITY + " INTEGER,"+KEY_PRICE_After + " FLOAT" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ALPHABETICAL_PRODUCTS);

        // Create table again
        onCreate(db);
    }

    /**
     * Removes every row, then drops and recreates the table through onUpgrade, which ignores its
     * version arguments; the database is closed afterwards.
     */
    public void deleteAllProducts() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_ALPHABETICAL_PRODUCTS);
        onUpgrade(db, DATABASE_VERSION, DATABASE_VERSION + 1);
        db.close();
    }

    public void addProducts(List<DrugModel> products) {
        SQLiteDatabase db = this.getWritableDatabase();
        // One transaction per page: the rows become visible together, and if parsing throws
        // partway, the rows already inserted for this page are rolled back because
        // setTransactionSuccessful is never reached.
        db.beginTransaction();
        try {
            for (DrugModel product : products) {
                ContentValues values = new ContentValues();
                // A DrugId that is not a decimal integer throws NumberFormatException here and
                // ends the loop.
                values.put(KEY_ID, Integer.parseInt(product.DrugId));
                values.put(KEY_NAME, product.Name);
                // A null or empty price is stored as 0; any other text must parse as a float.
                values.put(KEY_PRICE, product.Price == null || product.Price.isEmpty() ? 0 : Float.parseFloat(product.Price));
                values.put(KEY_IMAGES, product.ImageUrl);
                db.insert(TABLE_ALPHABETICAL_PRODUCTS, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * All stored products ordered by name, ignoring case.
     */
    public ArrayList<DrugModel> getAllProducts() {
        ArrayList<DrugModel> products = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The four columns are read back by index 0 to 3 in this order, and COLLATE NOCASE places
        // "aspirin" between "Amoxil" and "Bisoprolol".
        Cursor cursor = db.query(TABLE_ALPHABETICAL_PRODUCTS, new String[]{KEY_ID, KEY_NAME, KEY_PRICE, KEY_IMAGES},
                null, null, null, null, KEY_NAME + " COLLATE NOCASE");
        while (cursor.moveToNext()) {
            DrugModel product = new DrugModel();
            product.DrugId = String.valueOf(cursor.getInt(0));
            product.Name = cursor.getString(1);
            float price = cursor.getFloat(2);
            // Whole prices drop the fraction, so a stored 12.0 becomes "12", while 12.5 stays
            // "12.5".
            product.Price = price == (int) price ? String.valueOf((int) price) : String.valueOf(price);
            product.ImageUrl = cursor.getString(3);
            products.add(product);
        }
        cursor.close();
        return products;
    }
}

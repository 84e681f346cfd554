package vellenix.objects.ws.vellenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import vellenix.objects.ws.vellenix.UI.AlphabeticalProducts.AlphabeticalProductsDBHelper;
import vellenix.objects.ws.vellenix.UI.Home.MainActivity;
import vellenix.objects.ws.vellenix.UI.MyProducts.MedicationsActivity;
import vellenix.objects.ws.vellenix.Utilities.LocalSettings;

@RunWith(RobolectricTestRunner.class)
public class CatalogueListsJobsTest extends ServerTest {

    private LocalSettings settings;

    @Before
    public void setUp() {
        settings = new LocalSettings(MApplication.getInstance());
        settings.setLocal("en");
        // Home stores the category lists before any catalogue screen opens.
        settings.setdrugs(new ArrayList<>());
        settings.setCosmetics(new ArrayList<>());
    }

    private MedicationsActivity medications(String openView) {
        Intent intent = new Intent(MApplication.getInstance(), MedicationsActivity.class);
        intent.putExtra(MainActivity.OPEN_VIEW, openView);
        return Robolectric.buildActivity(MedicationsActivity.class, intent).setup().get();
    }

    private static String text(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aToZListShowsProductsByLetterAndJumpsToALetter() {
        MedicationsActivity activity = medications("AlphabeticalProductsFragment");
        RecyclerView products = activity.findViewById(R.id.all_products);
        RecyclerView letters = activity.findViewById(R.id.alphabetical_list);
        waitUntil(() -> products.getAdapter() != null);

        assertEquals(15, letters.getAdapter().getItemCount());
        assertEquals(37 + 15, products.getAdapter().getItemCount());
        assertEquals(37, new AlphabeticalProductsDBHelper(activity).getAllProducts().size());
        assertEquals("2024-05-01T00:00:00.000Z", settings.getCurrentDateOfAlphabeticalProducts());

        letters.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.alphabetical_character).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(23, ((LinearLayoutManager) products.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("H", text(products, 23, R.id.title));
        assertEquals("Head & Shoulders Shampoo", text(products, 24, R.id.product_name));
    }
}

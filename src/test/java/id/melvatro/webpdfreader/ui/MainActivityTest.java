package id.melvatro.webpdfreader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.melvatro.webpdfreader.Model.PDF;
import id.melvatro.webpdfreader.R;
import id.melvatro.webpdfreader.TestSupport;
import id.melvatro.webpdfreader.adapter.HomePdfAdapter;
import id.melvatro.webpdfreader.adapter.PdfAdapter;
import id.melvatro.webpdfreader.config.SettingsAlien;
import id.melvatro.webpdfreader.config.Utils;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final TestSupport.Server standIn = new TestSupport.Server();

    static List<Integer> ids(List<PDF> pdfs) {
        return pdfs.stream().map(PDF::getId).collect(Collectors.toList());
    }

    static void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void listsTheNewestPdfsAndTheCategoriesAndOpensOne() throws Exception {
        SettingsAlien.LIS_RECENT_HOME = 3;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        LinearLayout categories = main.findViewById(R.id.layCategory);
        TestSupport.waitFor(() -> categories.getChildCount() == 2);
        assertEquals(Arrays.asList(10, 9, 3), ids(HomePdfAdapter.mFilteredList));
        assertEquals("Science", ((TextView) categories.getChildAt(1).findViewById(R.id.txtItem)).getText().toString());

        categories.getChildAt(1).performClick();
        assertEquals("Science", MainActivity.CATEGORY_NAME);
        assertEquals(DetailCategory.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheMainScreenReadsTheAsset() {
        goOffline();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(Arrays.asList(5, 4, 1), ids(HomePdfAdapter.mFilteredList));
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.layCategory)).getChildCount());
    }

    @Test
    public void categoryListsOnlyItsPdfsNewestFirst() throws Exception {
        MainActivity.CATEGORY_NAME = "Novel";
        SettingsAlien.RANDOM_LIST = "1";
        Robolectric.setupActivity(DetailCategory.class);
        TestSupport.waitFor(() -> PdfAdapter.mFilteredList != null);
        assertEquals(Arrays.asList(10, 9, 2), ids(PdfAdapter.mFilteredList));
    }

    @Test
    public void offlineOrOnAServerErrorTheCategoryReadsTheAsset() throws Exception {
        MainActivity.CATEGORY_NAME = "Novel";
        Utils.DATA = standIn.server.url() + "/missing.json";
        Robolectric.setupActivity(DetailCategory.class);
        TestSupport.waitFor(() -> PdfAdapter.mFilteredList != null);
        assertEquals(Arrays.asList(1, 5), ids(PdfAdapter.mFilteredList));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        PdfAdapter.mFilteredList = null;
        goOffline();
        Robolectric.setupActivity(DetailCategory.class);
        assertEquals(Arrays.asList(1, 5), ids(PdfAdapter.mFilteredList));
    }
}

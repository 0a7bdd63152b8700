/*
 * Robolectric tests of the PDF detail screen, reached by tapping an entry in the recent, category
 * or favourites list. Each test runs against the test server through the Server rule and makes
 * AsyncTasks run on the calling thread. It opens the detail from the intent a list tap starts. It
 * then checks the detail's texts, its bookmark, the download and which reader the tbpdf click
 * opens. MainActivity.pilihpdf records which list the detail was opened from.
 */
package id.melvatro.webpdfreader.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.melvatro.webpdfreader.R;
import id.melvatro.webpdfreader.TestSupport;
import id.melvatro.webpdfreader.config.SharedPreference;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DeskrispiDetailTest {
    @Rule
    public final TestSupport.Server standIn = new TestSupport.Server();

    @Before
    public void setUp() {
        // AsyncTasks then run inline on the thread that executes them, so their results are ready
        // when the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // Taps the PDF at index in a list of the screen and opens the detail that the tap starts.
    private static DeskrispiDetail open(Activity screen, int listId, int index) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        // Lists fill asynchronously; waiting until the child at index exists keeps the click from
        // hitting nothing.
        TestSupport.waitFor(() -> list.getChildCount() > index);
        list.getChildAt(index).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(DeskrispiDetail.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String startedBy(DeskrispiDetail detail) {
        // Clicking tbpdf starts a reader, and the started activity's class name tells which one.
        detail.findViewById(R.id.tbpdf).performClick();
        return shadowOf(detail).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsThePdfOfTheListThatPilihpdfNames() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        DeskrispiDetail detail = open(main, R.id.recRecent, 0);
        // The recent list sets pilihpdf to 1, the category list sets it to 2, and the favourites
        // list sets it to 3.
        assertEquals("1", MainActivity.pilihpdf);
        assertEquals(Arrays.asList("Old Letters", "Dian Sari", "Novel", "Letters of a family."), Arrays.asList(
                text(detail, R.id.txtjudul), text(detail, R.id.txtpenulis), text(detail, R.id.txtkat), text(detail, R.id.txtdes)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cdDown).getVisibility());

        // DetailCategory lists the category named by this static, so it is set before the screen
        // is created.
        MainActivity.CATEGORY_NAME = "Science";
        detail = open(Robolectric.setupActivity(DetailCategory.class), R.id.recPdf, 0);
        assertEquals("2", MainActivity.pilihpdf);
        assertEquals("Small Stars", text(detail, R.id.txtjudul));
        // Bookmarking here makes Small Stars the first entry of the favourites list opened next.
        detail.findViewById(R.id.gbrfav).performClick();

        detail = open(Robolectric.setupActivity(MainActivity.class), R.id.recFav, 0);
        assertEquals("3", MainActivity.pilihpdf);
        assertEquals("Small Stars", text(detail, R.id.txtjudul));
        // The red tag shows that the detail knows the PDF is bookmarked.
        assertEquals("red", detail.findViewById(R.id.gbrfav).getTag());
    }

    @Test
    public void assetPdfHasNoDownloadCard() throws Exception {
        MainActivityTest.goOffline();
        DeskrispiDetail detail = open(Robolectric.setupActivity(MainActivity.class), R.id.recRecent, 2);
        assertEquals("Offline Novel", text(detail, R.id.txtjudul));
        // After going offline, the third recent entry is an asset PDF, so it has no download card
        // and reading opens DetailPdf.
        assertEquals(View.GONE, detail.findViewById(R.id.cdDown).getVisibility());
        assertEquals(DetailPdf.class.getName(), startedBy(detail));
    }

    @Test
    public void bookmarkAddsAndRemovesTheFavourite() throws Exception {
        DeskrispiDetail detail = open(Robolectric.setupActivity(MainActivity.class), R.id.recRecent, 0);
        ImageView bookmark = detail.findViewById(R.id.gbrfav);
        SharedPreference favorites = new SharedPreference();

        // Each click toggles the bookmark: first a red tag, the filled icon and a stored
        // favourite, then a gray tag, the outline icon and an empty store.
        bookmark.performClick();
        assertEquals("red", bookmark.getTag());
        assertEquals(R.drawable.ic_bookmark_black_24dp, shadowOf(bookmark.getBackground()).getCreatedFromResId());
        assertEquals("Old Letters", favorites.getFavorites(detail).get(0).getJudul_pdf());

        bookmark.performClick();
        assertEquals("gray", bookmark.getTag());
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, shadowOf(bookmark.getBackground()).getCreatedFromResId());
        assertTrue(favorites.getFavorites(detail).isEmpty());
    }

    @Test
    public void downloadSavesThePdfAndReadOpensTheSavedFile() throws Exception {
        DeskrispiDetail detail = open(Robolectric.setupActivity(MainActivity.class), R.id.recRecent, 0);
        File saved = new File(MainActivity.dir, "Old Letters.pdf");
        String link = DeskrispiDetail.linkpdf;
        // linkpdf is static. Pointing it at a missing file makes the download fail, and after that
        // failure reading still opens DetailPdf.
        DeskrispiDetail.linkpdf = standIn.server.url() + "/missing.pdf";
        detail.downoadPdf(detail.findViewById(R.id.cdDown));
        // Four seconds of looper time let the download and its callbacks finish.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(saved.exists());
        assertEquals(DetailPdf.class.getName(), startedBy(detail));

        DeskrispiDetail.linkpdf = link;
        detail.downoadPdf(detail.findViewById(R.id.cdDown));
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        // The saved file, named after the title, has the sample's length. The download card hides
        // and reading switches to DetailPdfOfllineActivity.
        assertEquals(new File("stubs/data/sample.pdf").length(), saved.length());
        assertEquals(View.GONE, detail.findViewById(R.id.cdDown).getVisibility());
        assertEquals(DetailPdfOfllineActivity.class.getName(), startedBy(detail));
    }

    @Test
    public void downloadRefusesANameThatLeavesTheFolder() throws Exception {
        DeskrispiDetail detail = open(Robolectric.setupActivity(MainActivity.class), R.id.recRecent, 0);
        // A title with ../ would put the file in the parent of MainActivity.dir, so the download
        // must not create it there.
        DeskrispiDetail.judulpdf = "../escaped";
        detail.downoadPdf(detail.findViewById(R.id.cdDown));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(new File(MainActivity.dir.getParentFile(), "escaped.pdf").exists());
    }
}

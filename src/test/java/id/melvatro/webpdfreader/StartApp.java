/*
 * Runs the app's launch path under Robolectric against the test server and prints what it shows:
 * the screen the splash opens, the newest PDFs and the category names. Beyond the waits it asserts
 * nothing; its output is meant to be read.
 */
package id.melvatro.webpdfreader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.melvatro.webpdfreader.Model.PDF;
import id.melvatro.webpdfreader.adapter.HomePdfAdapter;
import id.melvatro.webpdfreader.ui.MainActivity;
import id.melvatro.webpdfreader.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

// Starts the app as Android does, from its launcher, against the stand-in server, and prints what
// the screens show: mvn -q test -Dtest=StartApp
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandInServer server = TestSupport.startServer();
        System.out.println("Stand-in server: " + server.url());
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash moves on asynchronously, so the looper runs until the splash has started
        // another activity.
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash opened " + next.getComponent().getShortClassName());

        // MainActivity is built from the splash's own intent, so it receives whatever extras the
        // splash passed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        LinearLayout categories = main.findViewById(R.id.layCategory);
        TestSupport.waitFor(() -> categories.getChildCount() > 0);
        System.out.println("Newest PDFs:");
        // The newest PDFs are read from HomePdfAdapter's static list rather than from the views.
        for (PDF pdf : HomePdfAdapter.mFilteredList) {
            System.out.println("  " + pdf.getJudul_pdf() + " by " + pdf.getNama_penulis() + " (" + pdf.getNama_cat() + ")");
        }
        System.out.println("Categories:");
        for (int i = 0; i < categories.getChildCount(); i++) {
            System.out.println("  " + ((TextView) categories.getChildAt(i).findViewById(R.id.txtItem)).getText());
        }
        server.stop();
    }
}

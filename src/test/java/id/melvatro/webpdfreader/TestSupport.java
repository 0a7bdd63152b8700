package id.melvatro.webpdfreader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import id.melvatro.webpdfreader.adapter.HomePdfAdapter;
import id.melvatro.webpdfreader.adapter.PdfAdapter;
import id.melvatro.webpdfreader.config.SettingsAlien;
import id.melvatro.webpdfreader.config.Utils;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

public final class TestSupport {
    private TestSupport() {
    }

    // Around each test: the stand-in server, as startServer gives it; afterwards the settings put back.
    public static class Server extends ExternalResource {
        public StandInServer server;

        @Override
        protected void before() throws IOException {
            server = startServer();
        }

        @Override
        protected void after() {
            server.stop();
            resetSettings();
        }
    }

    // Installs the manifest's content provider, as Android does, and starts the stand-in server on a
    // free port, with the remote JSON of the Java screens pointed at it.
    public static StandInServer startServer() throws IOException {
        Robolectric.setupContentProvider(PicassoProvider.class);
        StandInServer server = new StandInServer(0, Paths.get("stubs/data"));
        Utils.DATA = server.url() + "/alien_pdf.json";
        return server;
    }

    // Puts back the settings that the tests or the remote JSON change.
    public static void resetSettings() {
        Utils.APPID = BuildConfig.APPLICATION_ID;
        SettingsAlien.PROTECT_APP = false;
        SettingsAlien.ON_OFF_DATA = "1";
        SettingsAlien.SELECT_MAIN_ADS = "";
        SettingsAlien.RANDOM_LIST = "";
        SettingsAlien.LIS_RECENT_HOME = 10;
        PdfAdapter.mFilteredList = null;
        HomePdfAdapter.mFilteredList = null;
    }

    // Runs the main looper, its clock a second further each time, until done holds.
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    public static void clickDialogClose() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String latestDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }
}

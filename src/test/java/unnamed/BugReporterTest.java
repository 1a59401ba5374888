/*
 * Drives the app's crash reporting over several starts and checks each outcome. An out-of-memory
 * crash is only announced by a toast. An ordinary crash is offered for sending, and declining or
 * cancelling that offer removes the report. An accepted offer posts a form to the local
 * ReportServer.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorlelin.mokkouyou.android.volume.AppCase;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import reportserver.ReportServer;

public class BugReporterTest extends AppCase {

	@Test
	public void crashReportIsOfferedAtTheNextStartAndPosted() throws Exception {
		List<Throwable> runtime = new ArrayList<>();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> runtime.add(e));
		File report = BugReporter.reportFile;
		// the device's storage outlives a run; Robolectric's is made anew for each test
		report.getParentFile().mkdirs();
		start();
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new OutOfMemoryError());
		// length() is also 0 when the file is absent, so this accepts either an empty report or
		// none.
		assertEquals(0, report.length());
		start();
		assertEquals("The app stopped last time for lack of memory.", ShadowToast.getTextOfLatestToast());
		assertFalse(report.exists());

		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("volume lost"));
		// Unlike the out-of-memory case, this crash must leave a written report of at least 10
		// bytes.
		assertTrue(report.length() >= 10);
		start();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(report.exists());
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("volume lost"));
		start();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		idle();
		assertFalse(report.exists());

		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("volume lost"));
		assertEquals(4, runtime.size());
		HttpServer server = ReportServer.start(80);
		try {
			start();
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			// This assumes the dialog's view has the form as its first child and the message field
			// as the form's second child.
			ViewGroup form = (ViewGroup) ((ViewGroup) shadowOf(offer).getView()).getChildAt(0);
			((EditText) form.getChildAt(1)).setText(new String(new char[600]).replace('\0', 'x'));
			offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			// The form is posted off the test thread, so this waits up to 100 × 100 ms = 10 s for
			// it to arrive.
			for (int i = 0; i < 100 && ReportServer.received.isEmpty(); i++) {
				Thread.sleep(100);
			}
			Map<String, String> posted = ReportServer.received.get(0);
			assertEquals(Build.DEVICE, posted.get("dev"));
			assertEquals(Build.MODEL, posted.get("mod"));
			assertEquals("35", posted.get("sdk"));
			assertEquals("1.0", posted.get("ver"));
			assertTrue(posted.get("bug").contains("volume lost"));
			assertEquals(490, posted.get("message").length());
			assertFalse(report.exists());
		} finally {
			// Runs even if an assertion fails, so the port is freed.
			server.stop(0);
		}
	}
}

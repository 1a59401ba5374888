/*
 * Records uncaught crashes in a report file on external storage and, later, offers to send it. The
 * constructor captures the application context, package info, locale and the current default
 * handler. uncaughtException writes an empty file for memory-type failures or a stack trace
 * otherwise, then passes the crash on. showReportDialog uses the file's size to choose between a
 * memory toast and a dialog whose buttons hand off to the delete and post listeners.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelin.mokkouyou.android.volume.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * バグの報告用レポートファイルを生成します
 */
public final class BugReporter implements Thread.UncaughtExceptionHandler
{
    private static Context appContext = null;
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    static PackageInfo packageInfo = null;
    static String locale = null;
    static File reportFile = null;

    static {
        // Resolved once at class load; without external storage the file stays null, so no crash
        // is recorded and showReportDialog returns at once.
        File ext = Environment.getExternalStorageDirectory();
        if (ext != null && ext.exists()) {
            reportFile = new File(ext, "volumer_bugreport.txt");
        }
    }

    public BugReporter(Activity appContext) {
        BugReporter.appContext = appContext.getApplicationContext();

        // A failure here leaves packageInfo or locale null.
        try {
            packageInfo = BugReporter.appContext.getPackageManager().getPackageInfo(
                    BugReporter.appContext.getPackageName(), 0);
            locale = BugReporter.appContext.getResources().getConfiguration().locale.toString();
        } catch (Exception e) {
        }
        // Must be read before this instance becomes the default handler, or uncaughtException
        // would forward the crash to itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            if (reportFile != null) {
                // Treated as fixable: an OutOfMemoryError, a RuntimeException whose message
                // mentions a recycled bitmap or an activity start failure, or any other throwable
                // with an OutOfMemoryError in its cause chain.
                boolean fixable = false;
                String message = ex.getMessage();
                if (ex instanceof OutOfMemoryError) {
                    fixable = true;
                } else if (ex instanceof RuntimeException && message != null &&
                    (message.contains("trying to use a recycled bitmap") ||
                     message.contains("Unable to start activity"))) {
                    fixable = true;
                } else {
                    Throwable nested = ex;
                    while ((nested = nested.getCause()) != null) {
                        if (nested instanceof OutOfMemoryError) {
                            fixable = true;
                            break;
                        }
                    }
                }
                if (fixable) {
                    // an empty report file marks a memory problem
                    reportFile.createNewFile();
                } else {
                    // Overwrites any earlier report with the stack trace, which pushes the file
                    // past the 10-byte threshold checked in showReportDialog.
                    PrintWriter pw = new PrintWriter(new FileOutputStream(reportFile));
                    ex.printStackTrace(pw);
                    pw.flush();
                    pw.close();
                }
            }
        } catch (IOException e) {
            // just ignore these exceptions
        }
        // Forwarded after the report is written, or after an IOException, so the default crash
        // handling still runs.
        defaultHandler.uncaughtException(thread, ex);
    }

    public static final void showReportDialog(Activity context)
    {
        File file = BugReporter.reportFile;
        if (file == null || !file.exists()) {
            return;
        }

        final long fileLength = file.length();
        // 1行以上書かれたファイルは10byte以上になるはず
        if (fileLength < 10) {
            // Files under 10 bytes, including the empty marker file, mean a memory crash: a toast
            // explains it and the file is deleted so the notice appears once.
            ToastCompat.makeText(context, R.string.bugreport_toast_memory, Toast.LENGTH_LONG).show();
            deleteReport();
            return;
        }

        // show dialog
        AlertDialog.Builder bld = new AlertDialog.Builder(context);
        bld.setTitle(context.getText(R.string.bugreport_title));

        // Holds the user's optional note, which PostReportListener reads when Post is pressed.
        final EditText editText = new EditText(context);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(true);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setVerticalScrollBarEnabled(true);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView view = new TextView(context);
        view.setText(context.getText(R.string.bugreport_message));
        linearLayout.addView(view);
        linearLayout.addView(editText);
        scrollView.addView(linearLayout);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        bld.setView(scrollView);

        // Cancel and back-press both delete the report; Post sends it on a background thread that
        // also deletes it.
        bld.setNegativeButton(context.getText(R.string.bugreport_cancel), new DeleteReportListener());
        bld.setPositiveButton(context.getText(R.string.bugreport_post), new PostReportListener(editText));
        bld.setOnCancelListener(new DeleteOnCancelListener());
        bld.show();
    }

    /**
     * Reads the whole file, ending each line with CRLF; a read error returns whatever was read so
     * far, possibly empty, and each close swallows its own error, including one on a reader that
     * was never opened.
     */
    static String readFile(File file)
    {
        BufferedReader br = null;
        FileReader fr = null;
        StringBuilder buffer = new StringBuilder();
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String line = "";
            while ((line = br.readLine()) != null) {
                buffer.append(line).append("\r\n");
            }
        } catch (Exception e) {
        } finally {
            try {
                br.close();
            } catch (Exception e) {
            }
            try {
                fr.close();
            } catch (Exception e) {
            }
        }
        return buffer.toString();
    }

    /**
     * Removes the report so neither the toast nor the dialog shows again; if deletion fails,
     * removal is retried when the VM exits.
     */
    static void deleteReport()
    {
        File file = BugReporter.reportFile;
        if (file.exists()) {
            if (!file.delete()) {
                file.deleteOnExit();
            }
        }
    }
}

/*
 * Handles the dialog's cancel button by deleting the pending crash report and closing the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class DeleteReportListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which) {
        BugReporter.deleteReport();
        dialog.dismiss();
    }
}

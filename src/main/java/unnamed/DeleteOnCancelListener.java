/*
 * Deletes the pending crash report when the report dialog is cancelled.
 */
package unnamed;

import android.content.DialogInterface;

final class DeleteOnCancelListener implements DialogInterface.OnCancelListener
{
    @Override
    public void onCancel(DialogInterface dialog) {
        BugReporter.deleteReport();
    }
}

/*
 * On the post button, reads the user's note and starts a SendReportThread with it, keeping the
 * upload off the UI thread, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

final class PostReportListener implements DialogInterface.OnClickListener
{
    final EditText editText;

    PostReportListener(EditText editText)
    {
        super();
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = editText.getText().toString();
        Thread thread = new SendReportThread(text);
        thread.start();
        dialog.dismiss();
    }
}

/*
 * Uploads a crash report in the background: it reads and deletes the report file, then posts
 * device details, app version, locale, the stack text and the user's note as a UTF-8 form.
 */
package unnamed;

import android.os.Build;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class SendReportThread extends Thread
{
    String message;

    SendReportThread(String message)
    {
        super();
        this.message = message;
    }

    @Override
    public void run()
    {
        String text = BugReporter.readFile(BugReporter.reportFile);
        // Deleted right after reading and before the upload, so a failed post is not offered again
        // on the next launch.
        BugReporter.deleteReport();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("dev", Build.DEVICE));
        params.add(new BasicNameValuePair("mod", Build.MODEL));
        params.add(new BasicNameValuePair("sdk", Build.VERSION.SDK));
        params.add(new BasicNameValuePair("ver", BugReporter.packageInfo.versionName));
        params.add(new BasicNameValuePair("bug", text));
        params.add(new BasicNameValuePair("app", "volumer"));
        params.add(new BasicNameValuePair("loc", BugReporter.locale));
        final int limit = 500;
        // A note of 500 characters or more is cut to its first 490; e.g. a 600-character note is
        // sent as 490 characters, while a 499-character note is sent whole.
        if (message != null && message.length() >= limit) {
            message = message.substring(0, limit - 10);
        }
        params.add(new BasicNameValuePair("message", message));
        // Connect and read timeouts of 10 seconds bound the wait; an IOException is swallowed, so
        // a failed upload is lost.
        try {
            HttpPost httpPost = new HttpPost(
                    "http://crashreports.example/report/accept");
            httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpParams httpParms = httpClient.getParams();
            HttpConnectionParams.setSoTimeout(httpParms, 10000);
            HttpConnectionParams.setConnectionTimeout(httpParms, 10000);
            httpClient.execute(httpPost);
            // The response is not read; aborting releases the connection.
            httpPost.abort();
        } catch (IOException e) {
        }
    }
}

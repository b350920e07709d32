/*
 * Opens a URL through an ACTION_VIEW intent; a null context does nothing, and when no app handles
 * the intent the URL is shown in a short toast instead.
 */
package sdk.web.browser.page.tools.launch;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens a web page (user agreement, privacy policy) in the user's browser.
 */
public class WebOpener {

    public static void openPage(Context context, String url) {
        if (context == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, url, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Builds ACTION_SEND intents for plain text or for a stream URI and starts them. A non-empty
 * dialog title routes them through a titled chooser; otherwise they start directly. Empty text or
 * a null URI returns before any intent is built, and the subject is attached only when non-empty.
 */
package com.torrato.youhuiba.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareUtils {
    /**
     * Content must be non-empty. For every string argument, null and "" are treated the same way.
     */
    public static void shareText(String dlgTitle, String subject, String content, Context context) {
        if (content == null || "".equals(content)) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        if (subject != null && !"".equals(subject)) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        if (dlgTitle == null || "".equals(dlgTitle)) {
            // Without a chooser the system resolves the handler itself. startActivity throws
            // ActivityNotFoundException if no installed app accepts the intent.
            context.startActivity(shareIntent);
        } else {
            context.startActivity(Intent.createChooser(shareIntent, dlgTitle));
        }
    }

    /**
     * Requires a uri; subject and text are added only when non-empty. The type is any, so apps for
     * pictures, videos and audio are all offered.
     */
    public static void shareImg(String dlgTitle, String subject, String content, Uri uri, Context context) {
        if (uri == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        // The URI goes into EXTRA_STREAM, where the receiving app reads the shared content.
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        if (subject != null && !"".equals(subject)) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (content != null && !"".equals(content)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        }
        if (dlgTitle == null || "".equals(dlgTitle)) {
            context.startActivity(shareIntent);
        } else {
            context.startActivity(Intent.createChooser(shareIntent, dlgTitle));
        }
    }
}

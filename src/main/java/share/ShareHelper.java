package share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares one file with other apps through ACTION_SEND: built with the content type, the file's
 * Uri and the chooser title; forceChooser shows the app chooser even when a default is set.
 */
public class ShareHelper {
    private final Builder builder;

    private ShareHelper(Builder builder) {
        this.builder = builder;
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType(builder.contentType)
                .putExtra(Intent.EXTRA_STREAM, builder.uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        builder.activity.startActivity(builder.forceChooser ? Intent.createChooser(send, builder.title) : send);
    }

    public static class Builder {
        private final Activity activity;
        private String contentType;
        private Uri uri;
        private String title;
        private boolean forceChooser;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder forceChooser(boolean forceChooser) {
            this.forceChooser = forceChooser;
            return this;
        }

        public ShareHelper build() {
            return new ShareHelper(this);
        }
    }
}

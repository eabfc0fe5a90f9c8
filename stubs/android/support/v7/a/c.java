// Stand-in for the support library's AlertDialog (obfuscated as android.support.v7.a.c) and its
// Builder c.a, which no registry serves under these names: hands on to android.app.AlertDialog.
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c {
    private final AlertDialog dialog;

    c(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class a {
        private final AlertDialog.Builder builder;

        public a(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /** Title. */
        public a a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** Message. */
        public a b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** Positive button. */
        public a a(CharSequence label, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(label, listener);
            return this;
        }

        /** Negative button. */
        public a b(CharSequence label, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(label, listener);
            return this;
        }

        /** Creates the dialog. */
        public c b() {
            return new c(builder.create());
        }
    }
}

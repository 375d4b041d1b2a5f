package com;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * The app's confirm dialogs, built on the support library's AlertDialog.
 */
public class AlertDialogBuilder {

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}

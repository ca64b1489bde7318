// Stand-in for the loading library, which no registry here serves: a modal dialog with a spinner
// and the title, shown over the activity until hide dismisses it.
package com.mt.mtloadingmanager;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingManager {
    private final Context context;
    private Dialog dialog;

    public LoadingManager(Context context) {
        this.context = context;
    }

    public void show(String title) {
        LinearLayout content = new LinearLayout(context);
        content.setPadding(32, 32, 32, 32);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(title);
        content.addView(text);

        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(content);
        dialog.show();
    }

    /** Dismisses the dialog, then runs onHidden when it is given. */
    public void hide(Runnable onHidden) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (onHidden != null) {
            onHidden.run();
        }
    }
}

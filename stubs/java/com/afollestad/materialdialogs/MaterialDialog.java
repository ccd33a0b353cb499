/*
 * Stand-in for material-dialogs' MaterialDialog (served, but it needs appcompat-v7 and
 * recyclerview-v7, which are not): the Builder letters its callers use, over the framework's
 * AlertDialog.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

public class MaterialDialog extends AlertDialog {

    protected MaterialDialog(Context context) {
        super(context);
    }

    /** Told of the choice in a single-choice list. */
    public interface g {
    }

    /** Told of the buttons: b is the positive one. */
    public abstract static class ButtonCallback {
        public void b(MaterialDialog dialog) {
        }
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positive;
        private CharSequence negative;
        private CharSequence[] items;
        private boolean singleChoice;
        private boolean progress;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private ButtonCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        /** The title. */
        public Builder a(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        /** The content text. */
        public Builder b(int contentRes) {
            content = context.getText(contentRes);
            return this;
        }

        /** A list of the items of this array. */
        public Builder c(int itemsRes) {
            items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        /** The list allows one choice. */
        public Builder a(g callback) {
            singleChoice = true;
            return this;
        }

        /** The positive button's text. */
        public Builder d(int positiveRes) {
            positive = context.getText(positiveRes);
            return this;
        }

        /** The negative button's text. */
        public Builder e(int negativeRes) {
            negative = context.getText(negativeRes);
            return this;
        }

        public Builder a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder a(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        /** An indeterminate progress spinner. */
        public Builder b() {
            progress = true;
            return this;
        }

        /** No title. */
        public Builder c() {
            title = null;
            return this;
        }

        /** A touch outside does not close the dialog. */
        public Builder d() {
            canceledOnTouchOutside = false;
            return this;
        }

        /** Builds and shows the dialog. */
        public MaterialDialog h() {
            MaterialDialog dialog = new MaterialDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(content);
            LinearLayout body = new LinearLayout(context);
            if (items != null) {
                ListView list = new ListView(context);
                list.setChoiceMode(singleChoice ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
                list.setAdapter(new ArrayAdapter<>(context, singleChoice
                        ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1, items));
                body.addView(list);
            }
            if (progress) {
                body.addView(new ProgressBar(context));
            }
            dialog.setView(body);
            if (positive != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positive, (d, which) -> {
                    if (callback != null) {
                        callback.b(dialog);
                    }
                });
            }
            if (negative != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negative, (d, which) -> { });
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.show();
            return dialog;
        }
    }
}

/*
 * Stand-in for material-dialogs' MaterialDialog (served, but it needs appcompat-v7 and
 * recyclerview-v7, which are not): the Builder calls its callers use, over the framework's
 * AlertDialog. g, a(g) and c() keep the obfuscated letters: their real forms are not known.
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

    /** Told of the buttons. */
    public abstract static class ButtonCallback {
        /**
         * Only the positive button has a callback here, while material-dialogs' ButtonCallback
         * also offers onNegative and onNeutral.
         */
        public void onPositive(MaterialDialog dialog) {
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

        public Builder title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public Builder content(int contentRes) {
            content = context.getText(contentRes);
            return this;
        }

        /** A list of the items of this array. */
        public Builder items(int itemsRes) {
            items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        /** The list allows one choice. */
        public Builder a(g callback) {
            singleChoice = true;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            positive = context.getText(positiveRes);
            return this;
        }

        public Builder negativeText(int negativeRes) {
            negative = context.getText(negativeRes);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        /** A progress spinner; only the indeterminate one is used. */
        public Builder progress(boolean indeterminate, int max) {
            progress = indeterminate;
            return this;
        }

        /** No title. */
        public Builder c() {
            title = null;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** Builds and shows the dialog. */
        public MaterialDialog show() {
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
                        callback.onPositive(dialog);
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

// Stand-in for Material Dialogs' MaterialDialog (0.9): an android.app.AlertDialog made by its
// Builder, with the button and content colours applied when it is shown.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * In this stub the class extends android.app.AlertDialog, so getButton works and Robolectric's
 * ShadowAlertDialog can see it. The real MaterialDialog is a Dialog with its own layout.
 */
public class MaterialDialog extends AlertDialog {
  private Integer positiveColor;
  private Integer negativeColor;
  private Integer contentColor;

  MaterialDialog(Context context) {
    super(context);
  }

  @Override protected void onStart() {
    super.onStart();
    applyColor(getButton(BUTTON_POSITIVE), positiveColor);
    applyColor(getButton(BUTTON_NEGATIVE), negativeColor);
    applyColor((TextView) findViewById(android.R.id.message), contentColor);
  }

  private static void applyColor(TextView view, Integer color) {
    if (view != null && color != null) {
      view.setTextColor(color);
    }
  }

  public interface SingleButtonCallback {
    void onClick(MaterialDialog dialog, DialogAction which);
  }

  /** Builder: each setter returns the builder; texts are string resource ids. */
  public static class Builder {
    private final Context context;
    private int title;
    private int content;
    private int positiveText;
    private int negativeText;
    private Integer positiveColor;
    private Integer negativeColor;
    private Integer contentColor;
    private SingleButtonCallback onPositive;
    private DialogInterface.OnCancelListener cancelListener;
    private boolean showProgress;
    private boolean indeterminate;
    private int progressMax;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder content(int content) {
      this.content = content;
      return this;
    }

    public Builder title(int title) {
      this.title = title;
      return this;
    }

    public Builder positiveText(int positiveText) {
      this.positiveText = positiveText;
      return this;
    }

    public Builder negativeText(int negativeText) {
      this.negativeText = negativeText;
      return this;
    }

    public Builder positiveColor(int color) {
      this.positiveColor = color;
      return this;
    }

    public Builder negativeColor(int color) {
      this.negativeColor = color;
      return this;
    }

    public Builder contentColor(int color) {
      this.contentColor = color;
      return this;
    }

    /** Called with POSITIVE when the positive button is pressed. */
    public Builder onPositive(SingleButtonCallback callback) {
      this.onPositive = callback;
      return this;
    }

    public Builder cancelListener(DialogInterface.OnCancelListener listener) {
      this.cancelListener = listener;
      return this;
    }

    /** A progress bar below the content. */
    public Builder progress(boolean indeterminate, int max) {
      this.showProgress = true;
      this.indeterminate = indeterminate;
      this.progressMax = max;
      return this;
    }

    public MaterialDialog build() {
      final MaterialDialog dialog = new MaterialDialog(context);
      if (title != 0) {
        dialog.setTitle(title);
      }
      if (content != 0) {
        dialog.setMessage(context.getText(content));
      }
      if (positiveText != 0) {
        dialog.setButton(BUTTON_POSITIVE, context.getText(positiveText),
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface d, int which) {
                if (onPositive != null) {
                  onPositive.onClick(dialog, DialogAction.POSITIVE);
                }
              }
            });
      }
      if (negativeText != 0) {
        // In this stub the negative button gets no callback. The real Builder also offers
        // onNegative and onNeutral, and neither exists here.
        dialog.setButton(BUTTON_NEGATIVE, context.getText(negativeText),
            (DialogInterface.OnClickListener) null);
      }
      if (showProgress) {
        ProgressBar bar = indeterminate ? new ProgressBar(context)
            : new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(indeterminate);
        bar.setMax(progressMax);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding / 2, padding, padding / 2);
        dialog.setView(bar);
      }
      dialog.setOnCancelListener(cancelListener);
      dialog.positiveColor = positiveColor;
      dialog.negativeColor = negativeColor;
      dialog.contentColor = contentColor;
      return dialog;
    }
  }
}

// Stand-in for Material Dialogs' MaterialDialog (0.9): an android.app.AlertDialog made by its
// Builder (a_2), with the button and content colours applied when it is shown.
package c.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

public class l extends AlertDialog {
  private Integer positiveColor;
  private Integer negativeColor;
  private Integer contentColor;

  l(Context context) {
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

  /** SingleButtonCallback. */
  public interface j {
    void a(l dialog, c_2 which);
  }

  /** Builder: each setter returns the builder; texts are string resource ids. */
  public static class a_2 {
    private final Context context;
    private int title;
    private int content;
    private int positiveText;
    private int negativeText;
    private Integer positiveColor;
    private Integer negativeColor;
    private Integer contentColor;
    private j onPositive;
    private DialogInterface.OnCancelListener cancelListener;
    private boolean showProgress;
    private boolean indeterminate;
    private int progressMax;

    public a_2(Context context) {
      this.context = context;
    }

    /** content. */
    public a_2 a(int content) {
      this.content = content;
      return this;
    }

    /** title. */
    public a_2 f(int title) {
      this.title = title;
      return this;
    }

    /** positiveText. */
    public a_2 e(int positiveText) {
      this.positiveText = positiveText;
      return this;
    }

    /** negativeText. */
    public a_2 c(int negativeText) {
      this.negativeText = negativeText;
      return this;
    }

    /** positiveColor. */
    public a_2 d(int color) {
      this.positiveColor = color;
      return this;
    }

    /** negativeColor. */
    public a_2 b(int color) {
      this.negativeColor = color;
      return this;
    }

    /** contentColor. */
    public a_2 g(int color) {
      this.contentColor = color;
      return this;
    }

    /** onPositive: called with POSITIVE when the positive button is pressed. */
    public a_2 a(j callback) {
      this.onPositive = callback;
      return this;
    }

    /** cancelListener. */
    public a_2 a(DialogInterface.OnCancelListener listener) {
      this.cancelListener = listener;
      return this;
    }

    /** progress(indeterminate, max): a progress bar below the content. */
    public a_2 a(boolean indeterminate, int max) {
      this.showProgress = true;
      this.indeterminate = indeterminate;
      this.progressMax = max;
      return this;
    }

    /** build. */
    public l a() {
      final l dialog = new l(context);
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
                  onPositive.a(dialog, c_2.POSITIVE);
                }
              }
            });
      }
      if (negativeText != 0) {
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

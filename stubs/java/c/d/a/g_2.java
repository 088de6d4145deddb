// Stand-in for a rate-this-app dialog library: counts launches and the first launch time in its own
// preferences, and once due (and never answered) shows a three-button dialog whose answers reach
// the registered callback (a_2).
package c.d.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public final class g_2 {
  private static final String PREFS = "rate_dialog";
  private static final String KEY_LAUNCHES = "launches";
  private static final String KEY_FIRST_LAUNCH = "first_launch";
  private static final String KEY_ANSWERED = "answered";
  /** The dialog is due from this many launches and this many days after the first launch. */
  private static final int LAUNCHES_UNTIL_DUE = 3;
  private static final long DAYS_UNTIL_DUE = 0;

  private static Context appContext;
  private static a_2 callback;

  private g_2() {
  }

  /** The answers: a() rate (the store page is opened), b() later, c() no thanks. */
  public interface a_2 {
    void a();

    void b();

    void c();
  }

  /** Counts a launch (call it from the launcher activity's onCreate or onStart). */
  public static void a(Context context) {
    appContext = context.getApplicationContext();
    SharedPreferences prefs = prefs();
    SharedPreferences.Editor editor = prefs.edit();
    if (prefs.getLong(KEY_FIRST_LAUNCH, 0) == 0) {
      editor.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
    }
    editor.putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1).apply();
  }

  /** Registers the callback for the answers. */
  public static void a(a_2 listener) {
    callback = listener;
  }

  /** Whether e would show the dialog now; false before any launch is counted. */
  public static boolean d() {
    if (appContext == null) {
      return false;
    }
    SharedPreferences prefs = prefs();
    long dueAt = prefs.getLong(KEY_FIRST_LAUNCH, 0) + DAYS_UNTIL_DUE * 24 * 60 * 60 * 1000;
    return !prefs.getBoolean(KEY_ANSWERED, false)
        && prefs.getInt(KEY_LAUNCHES, 0) >= LAUNCHES_UNTIL_DUE
        && System.currentTimeMillis() >= dueAt;
  }

  /** Shows the dialog if it is due. */
  public static void e(final Activity activity) {
    appContext = activity.getApplicationContext();
    if (!d()) {
      return;
    }
    DialogInterface.OnClickListener answers = new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
          prefs().edit().putBoolean(KEY_ANSWERED, true).apply();
          openStore(activity);
          if (callback != null) {
            callback.a();
          }
        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
          later();
        } else {
          prefs().edit().putBoolean(KEY_ANSWERED, true).apply();
          if (callback != null) {
            callback.c();
          }
        }
      }
    };
    new AlertDialog.Builder(activity)
        .setTitle("Enjoying the app?")
        .setMessage("If you like it, please take a moment to rate it. Thank you!")
        .setPositiveButton("Rate now", answers)
        .setNeutralButton("Later", answers)
        .setNegativeButton("No, thanks", answers)
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override public void onCancel(DialogInterface dialog) {
            later();
          }
        })
        .show();
  }

  /** "Later" (or back): starts counting again from this launch. */
  private static void later() {
    prefs().edit()
        .putInt(KEY_LAUNCHES, 0)
        .putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis())
        .apply();
    if (callback != null) {
      callback.b();
    }
  }

  private static void openStore(Activity activity) {
    String packageName = activity.getPackageName();
    try {
      activity.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("market://details?id=" + packageName)));
    } catch (ActivityNotFoundException noMarket) {
      activity.startActivity(new Intent(Intent.ACTION_VIEW,
          Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
  }

  private static SharedPreferences prefs() {
    return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }
}

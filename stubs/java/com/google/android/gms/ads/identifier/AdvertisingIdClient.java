// Stand-in for Google Play services' AdvertisingIdClient: the id is a random UUID made once and kept
// in its own preferences.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.UUID;

public final class AdvertisingIdClient {
  private AdvertisingIdClient() {
  }

  /** Must not be called on the main thread. */
  public static synchronized Info getAdvertisingIdInfo(Context context) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw new IllegalStateException("getAdvertisingIdInfo must not be called on the main thread");
    }
    SharedPreferences prefs =
        context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
    String id = prefs.getString("id", null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      prefs.edit().putString("id", id).commit();
    }
    return new Info(id);
  }

  public static final class Info {
    private final String id;

    Info(String id) {
      this.id = id;
    }

    public String getId() {
      return id;
    }
  }
}

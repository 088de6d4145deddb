// Stand-in for Firebase Remote Config: the "server" is the class path resource
// /remote_config.properties (the setting remote.config.server names another); fetch reads it,
// activateFetched makes what was fetched active.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class FirebaseRemoteConfig {
  private static final String SERVER = "/remote_config.properties";
  private static FirebaseRemoteConfig instance;

  private Properties fetched;
  private Properties active = new Properties();

  private FirebaseRemoteConfig() {
  }

  public static synchronized FirebaseRemoteConfig getInstance() {
    if (instance == null) {
      instance = new FirebaseRemoteConfig();
    }
    return instance;
  }

  /** Reads the values; the task is already complete, failed when the file cannot be read. */
  public synchronized Task<Void> fetch() {
    Properties values = new Properties();
    String server = System.getProperty("remote.config.server", SERVER);
    try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream(server)) {
      if (in == null) {
        return Tasks.forException(new FileNotFoundException(server));
      }
      values.load(in);
    } catch (IOException error) {
      return Tasks.forException(error);
    }
    fetched = values;
    return Tasks.forResult(null);
  }

  /** True if fetched values were made active. */
  public synchronized boolean activateFetched() {
    if (fetched == null) {
      return false;
    }
    active = fetched;
    fetched = null;
    return true;
  }

  /** From the active values; false when the key is not set. */
  public synchronized boolean getBoolean(String key) {
    return Boolean.parseBoolean(active.getProperty(key, "false").trim());
  }
}

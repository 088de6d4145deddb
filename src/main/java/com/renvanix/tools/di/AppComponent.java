/*
 * Injection entry points for six types. Each method fills the injected fields of one kind of
 * object. DaggerAppComponent implements them, and MediaAdapter calls inject on itself from its
 * constructor.
 */
package com.renvanix.tools.di;

import com.renvanix.tools.MainActivity;
import com.renvanix.tools.PlayerActivity;
import com.renvanix.tools.SettingActivity;
import com.renvanix.tools.adapter.MediaAdapter;
import com.renvanix.tools.media.MediaGridFragment;
import com.renvanix.tools.media.PhotoItemFragment;

public interface AppComponent {
    void inject(MainActivity item);

    void inject(MediaGridFragment item);

    void inject(MediaAdapter item);

    void inject(PhotoItemFragment item);

    void inject(PlayerActivity item);

    void inject(SettingActivity item);
}

package com.renvanix.tools.media;

import com.renvanix.tools.model.InstagramModelDaoSession;

/**
 * Sets the dao session on a MediaGridFragment.
 */
public final class MediaGridFragmentInjector implements d.b_2<MediaGridFragment> {
    public static void injectDaoSession(MediaGridFragment instance, InstagramModelDaoSession daoSession) {
        instance.daoSession = daoSession;
    }
}

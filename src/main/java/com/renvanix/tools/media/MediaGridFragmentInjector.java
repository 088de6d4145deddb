package com.renvanix.tools.media;

import com.renvanix.tools.MyApp;
import com.renvanix.tools.model.InstagramModelDaoSession;

import dagger.MembersInjector;

/**
 * Sets the dao session on a MediaGridFragment.
 */
public final class MediaGridFragmentInjector implements MembersInjector<MediaGridFragment> {
    @Override
    public void injectMembers(MediaGridFragment instance) {
        MyApp.getInstance().getAppComponent().inject(instance);
    }

    public static void injectDaoSession(MediaGridFragment instance, InstagramModelDaoSession daoSession) {
        instance.daoSession = daoSession;
    }
}

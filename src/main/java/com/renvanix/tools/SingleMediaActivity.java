/*
 * Shows one post in a PhotoItemFragment and hands that fragment to the base download activity as
 * its back handler and save callback. onCreate must run first, since mediaFragment is null until
 * then, and messages such as the cancel notice appear on the fragment container.
 */
package com.renvanix.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.renvanix.tools.download.AppPreferences;
import com.renvanix.tools.host.SaveCallback;
import com.renvanix.tools.media.PhotoItemFragment;
import com.renvanix.tools.model.InstagramModel;

public class SingleMediaActivity extends BaseDownloadActivity {

  PhotoItemFragment mediaFragment;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read without a null check; whatever the extra holds is passed to the fragment.
    InstagramModel photo = (InstagramModel) getIntent().getSerializableExtra("photo");

    FragmentManager fragmentManager = getSupportFragmentManager();
    mediaFragment = PhotoItemFragment.newInstance(photo);
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    // replace drops any fragment already in the container; the tag is the fragment's class string.
    fragmentTransaction.replace(R.id.fragment_container, mediaFragment,
        mediaFragment.getClass().toString());
    // commit is asynchronous, so the fragment's views exist only once the transaction has run.
    fragmentTransaction.commit();

    // Dev mode hides the whole ad area; otherwise the large ad view is hidden and only the banner
    // loads.
    if (AppPreferences.isDevModeOn(this)) {
      findViewById(R.id.ad_layout).setVisibility(View.GONE);
    } else {
      final AdView adView = (AdView) findViewById(R.id.adView_banner);
      AdView googlePlayGiantAdView = (AdView) findViewById(R.id.adView);
      googlePlayGiantAdView.setVisibility(View.GONE);

      AdRequest.Builder builder = new AdRequest.Builder();
      builder.addTestDevice("D7607C136EBD1CB27E889B6B5B15C08A");
      builder.addTestDevice("CCE8EA01CC6CECEC11BCBC046AAD99FD");
      adView.loadAd(builder.build());
    }

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Makes the fragment the base class's backHandler.
    backHandler = mediaFragment;
  }

  @Override public boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  public static Intent createIntent(Context context, InstagramModel photo) {
    Intent intent = new Intent(context, SingleMediaActivity.class);
    intent.putExtra("photo", photo);
    return intent;
  }

  /**
   * The same fragment serves as the SaveCallback, so this returns null if called before onCreate.
   */
  @Override SaveCallback createVideoAdapter() {
    return mediaFragment;
  }

  /**
   * DownloadCancelListener shows its cancel message on this view.
   */
  @Override View getContentView() {
    return findViewById(R.id.fragment_container);
  }
}

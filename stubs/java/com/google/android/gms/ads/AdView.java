// Stand-in for Google Mobile Ads' AdView: shows nothing (it wraps to no size) and keeps the last
// request it was asked to load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
  private AdRequest adRequest;

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void loadAd(AdRequest request) {
    this.adRequest = request;
  }

  /** The last request passed to loadAd, or null. */
  public AdRequest getAdRequest() {
    return adRequest;
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
  }
}

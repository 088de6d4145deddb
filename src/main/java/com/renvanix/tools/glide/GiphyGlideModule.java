package com.renvanix.tools.glide;

import android.content.Context;

import c.b.a.d_2;
import c.b.a.j;

import com.renvanix.tools.model.InstagramModel;

import java.io.InputStream;

/**
 * Registers a loader so Glide can take an InstagramModel directly as a model.
 */
public class GiphyGlideModule implements c.b.a.d.c_2 {

  @Override
  public void a(Context context, d_2 builder) {
  }

  @Override
  public void a(Context context, c.b.a.c_2 glide, j registry) {
    // InstagramModel requests are turned into InputStreams by MediaModelLoader.
    registry.a(InstagramModel.class, InputStream.class, new MediaModelLoader.MediaModelLoaderFactory());
  }

}

package com.renvanix.tools.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

import com.renvanix.tools.model.InstagramModel;

import java.io.InputStream;

/**
 * Registers a loader so Glide can take an InstagramModel directly as a model.
 */
public class GiphyGlideModule implements com.bumptech.glide.module.GlideModule {

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
  }

  @Override
  public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
    // InstagramModel requests are turned into InputStreams by MediaModelLoader.
    registry.append(InstagramModel.class, InputStream.class, new MediaModelLoader.MediaModelLoaderFactory());
  }

}

/*
 * Registers a Glide loader so that an InstagramModel can be passed straight to Glide's load().
 * MediaModelLoader reduces the model to its thumbnail URL and fetches it as an InputStream.
 * applyOptions leaves Glide's default settings unchanged.
 */
package com.renvanix.tools.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

import com.renvanix.tools.model.InstagramModel;

import java.io.InputStream;

public class GiphyGlideModule implements GlideModule {

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    registry.append(InstagramModel.class, InputStream.class, new MediaModelLoader.MediaModelLoaderFactory());
  }

}

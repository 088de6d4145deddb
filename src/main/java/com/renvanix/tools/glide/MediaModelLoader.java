/*
 * Lets Glide load an InstagramModel by reducing it to its thumbnail URL. The loader the factory
 * gets for GlideUrl then fetches the bytes as an InputStream. The factory holds nothing, so
 * teardown has nothing to release.
 */
package com.renvanix.tools.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.renvanix.tools.model.InstagramModel;

import java.io.InputStream;

public class MediaModelLoader extends BaseGlideUrlLoader<InstagramModel> {

  public static class MediaModelLoaderFactory implements ModelLoaderFactory<InstagramModel, InputStream> {

    @Override
    public ModelLoader<InstagramModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // Hands off to the loader already registered for the GlideUrl model type, so this class only
      // supplies the URL.
      return new MediaModelLoader(multiFactory.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
    }
  }

  public MediaModelLoader(ModelLoader<GlideUrl, InputStream> concreteLoader) {
    super(concreteLoader);
  }

  /**
   * Returns the same thumbnail URL whatever width, height or options are requested.
   */
  @Override
  protected String getUrl(InstagramModel model, int width, int height, Options options) {
    return model.getThumbnail();
  }

  /**
   * Accepts every InstagramModel, so Glide always routes this model type here.
   */
  @Override
  public boolean handles(InstagramModel model) {
    return true;
  }
}

package com.renvanix.tools.glide;

import com.bumptech.glide.load.c.l;
import com.bumptech.glide.load.c.u;
import com.bumptech.glide.load.c.v;
import com.bumptech.glide.load.c.y;
import com.bumptech.glide.load.j;
import com.renvanix.tools.model.InstagramModel;

import java.io.InputStream;

/**
 * Lets Glide load an InstagramModel by giving it the model's thumbnail URL.
 */
public class MediaModelLoader extends com.bumptech.glide.load.c.a.a_2<InstagramModel> {

  public static class MediaModelLoaderFactory implements v<InstagramModel, InputStream> {

    @Override
    public u<InstagramModel, InputStream> a(y multiFactory) {
      // Hands off to the loader already registered for the l model type, so this class only
      // supplies the URL.
      return new MediaModelLoader(multiFactory.a(l.class, InputStream.class));
    }
  }

  public MediaModelLoader(u<l, InputStream> concreteLoader) {
    super(concreteLoader);
  }

  @Override
  protected String d(InstagramModel gif, int width, int height, j options) {
    // The thumbnail is always loaded, whatever width and height are requested.
    return gif.getThumbnail();
  }

  @Override
  public boolean a(InstagramModel gif) {
    // Accepts every model, so all InstagramModel requests go through this loader.
    return true;
  }
}

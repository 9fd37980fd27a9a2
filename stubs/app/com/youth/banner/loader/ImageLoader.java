// Replacement for the com.youth.banner library's image loader (library not served): the Banner asks it to
// show each image in a page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

package com.cynero.image;

import android.content.Context;
import android.widget.ImageView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

/**
 * Shows a loader drawable in an ImageView until the image at a URL has been fetched. The fetching
 * and caching are UrlImageViewHelper's.
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}

	public void DisplayImage(String url, int loader, ImageView imageView) {
		UrlImageViewHelper.setUrlDrawable(imageView, url, loader);
	}
}

package com.google.android.gms.common.images;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** Stand-in for the Play services image loader: shows the image at once. */
public class ImageManager {

	public static ImageManager create(Context context) {
		return new ImageManager();
	}

	/** Shows the image of the Uri; none for null. */
	public void loadImage(ImageView view, Uri uri) {
		view.setImageURI(uri);
	}

	public void loadImage(ImageView view, int resId) {
		view.setImageResource(resId);
	}
}

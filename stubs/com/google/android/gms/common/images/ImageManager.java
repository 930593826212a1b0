package com.google.android.gms.common.images;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** Stand-in for the Play services image loader: shows the image at once. */
public class ImageManager {

	public static ImageManager a(Context context) {
		return new ImageManager();
	}

	/** Shows the image of the Uri; none for null. */
	public void a(ImageView view, Uri uri) {
		view.setImageURI(uri);
	}

	public void a(ImageView view, int resId) {
		view.setImageResource(resId);
	}
}

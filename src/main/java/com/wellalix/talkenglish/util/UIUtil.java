/*
 * Sets an image resource on an ImageView by delegating to setImageResource.
 */
package com.wellalix.talkenglish.util;

import android.widget.ImageView;

public class UIUtil {

    public static void setImageResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }
}

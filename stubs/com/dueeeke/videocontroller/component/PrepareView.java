// Stand-in for the DKPlayer controls (part of a video renderer): the cover shown before playing,
// with its image in a child of id thumb.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videocontroller.R;

public class PrepareView extends FrameLayout {
    public PrepareView(Context context) {
        super(context);
        ImageView thumb = new ImageView(context);
        thumb.setId(R.id.thumb);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}

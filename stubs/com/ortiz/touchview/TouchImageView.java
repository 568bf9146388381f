// Stand-in for TouchImageView (com.github.MikeOrtiz:TouchImageView), a library no registry serves.
// The app uses it as a plain ImageView (touch listener, canScrollHorizontally, image loading), so this
// is an AppCompatImageView without pinch-zoom: never zoomed, it never scrolls horizontally, as the
// library's view at its normal zoom.
package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }
}

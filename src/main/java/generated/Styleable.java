package generated;

import com.welrovan.parallax.R;

/**
 * Styleable attribute sets of the app's custom views, as their constructors read them.
 */
public final class Styleable {
    /** DownLoadButton: 0 complete background, 1 downloaded (progress) background, 2 normal background, 3 text colour. */
    public static final int[] DownLoadButton = R.styleable.DownLoadButton;

    private Styleable() {
    }
}

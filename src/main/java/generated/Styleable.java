/*
 * Gives the app's generated styleable arrays shorter names, with the index order in which each
 * view reads its typed attributes.
 */
package generated;

import com.welrovan.parallax.R;

/**
 * Styleable attribute sets of the app's custom views, as their constructors read them.
 */
public final class Styleable {
    /** DownLoadButton: 0 complete background, 1 downloaded (progress) background, 2 normal background, 3 text colour. */
    public static final int[] DownLoadButton = R.styleable.DownLoadButton;
    /** CropImageView: 0 aspect ratio x, 1 aspect ratio y, 2 fixed aspect ratio, 3 guidelines, 4 image resource. */
    public static final int[] CropImageView = R.styleable.CropImageView;

    /**
     * Never instantiated: the class only holds static arrays.
     */
    private Styleable() {
    }
}

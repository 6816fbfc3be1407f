/*
 * Applies the standard View attributes of a style resource to an already built view at runtime.
 * obtainStyledAttributes reads the style against StyleableIds.androidAttrs, and the loop visits
 * only the attributes the style defines. Each branch turns one array position into the matching
 * View setter. Padding values are only gathered during the loop and applied once after it, so the
 * order of entries in the style does not change which padding wins. Each number tested in the
 * branches is a position in StyleableIds.androidAttrs, so reordering that array means renumbering
 * every branch. For a TextView, the same style is then applied as a text appearance.
 */
package app.viewstyle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

import app.ui.styles.StyleableIds;

public abstract class ViewAttributes {
	public static final int ZERO;

	static {
		ZERO = 0;
		new AtomicInteger(1);
	}

	/**
	 * With a null AttributeSet and no default style attribute, only values from the style resource
	 * are read; any attribute the style lacks leaves the view unchanged.
	 */
	public static void applyViewStyle(int style, View view) {

		final Context context = view.getContext();
		final TypedArray a = context.obtainStyledAttributes(null, StyleableIds.androidAttrs, 0, style);
		final int count = a.getIndexCount();

		boolean hasLeftPadding = false, hasRightPadding = false, hasStartPadding = false, hasEndPadding = false;
		// -1 marks an unset absolute padding value and Integer.MIN_VALUE an unset start or end
		// value; the step after the loop reads these markers.
		int leftPadding = -1, rightPadding = -1, startPadding = Integer.MIN_VALUE, endPadding = Integer.MIN_VALUE, topPadding = -1, bottomPadding = -1,
				padding = -1;

		for (int i = 0; i < count; i++) {
			final int index = a.getIndex(i);
			if (index == 3) {
				view.setBackground(a.getDrawable(index));
			} else if (index == 26) {
				view.setBackgroundTintList(a.getColorStateList(index));
			} else if (index == 27) {
				PorterDuff.Mode backgroundTintMode;
				// A missing value defaults to 3 (SRC_OVER). Values 5, 9, 14, 15 and 16 map to
				// SRC_IN, SRC_ATOP, MULTIPLY, SCREEN and ADD. Any other value hits continue, so
				// the view's tint mode is left as it was.
				switch (a.getInt(index, 3)) {
				case 3:
					backgroundTintMode = PorterDuff.Mode.SRC_OVER;
					break;
				case 5:
					backgroundTintMode = PorterDuff.Mode.SRC_IN;
					break;
				case 9:
					backgroundTintMode = PorterDuff.Mode.SRC_ATOP;
					break;
				case 14:
					backgroundTintMode = PorterDuff.Mode.MULTIPLY;
					break;
				case 15:
					backgroundTintMode = PorterDuff.Mode.SCREEN;
					break;
				case 16:
					backgroundTintMode = PorterDuff.Mode.ADD;
					break;
				default:
					continue;
				}
				view.setBackgroundTintMode(backgroundTintMode);
			} else if (index == 25) {
				// getDimensionPixelOffset truncates before the float conversion, so 2.7px becomes
				// an elevation of 2.
				final float elevation = a.getDimensionPixelOffset(index, 0);
				view.setElevation(elevation);
			}
			// PADDING
			else if (index == 4) {
				// The overall padding is only stored here; when it is 0 or more, the step after
				// the loop applies it to all four sides and ignores every per-side value.
				padding = a.getDimensionPixelSize(index, -1);
				hasLeftPadding = hasRightPadding = true;
			} else if (index == 5) {
				leftPadding = a.getDimensionPixelSize(index, -1);
				hasLeftPadding = true;
			} else if (index == 6) {
				topPadding = a.getDimensionPixelSize(index, -1);
			} else if (index == 7) {
				rightPadding = a.getDimensionPixelSize(index, -1);
				hasRightPadding = true;
			} else if (index == 8) {
				bottomPadding = a.getDimensionPixelSize(index, -1);
			} else if (index == 23) {
				startPadding = a.getDimensionPixelSize(index, Integer.MIN_VALUE);
				// The flag is set only when the style gives an actual value, not the MIN_VALUE
				// marker.
				hasStartPadding = startPadding != Integer.MIN_VALUE;
			} else if (index == 24) {
				endPadding = a.getDimensionPixelSize(index, Integer.MIN_VALUE);
				hasEndPadding = endPadding != Integer.MIN_VALUE;
			}

			// SCROLLING
			else if (index == 16) {
				final int scrollBarFadeDuration = a.getInteger(index, 0);
				view.setScrollBarFadeDuration(scrollBarFadeDuration);
			} else if (index == 17) {
				final int scrollBarDefaultDelayBeforeFade = a.getInteger(index, 0);
				view.setScrollBarDefaultDelayBeforeFade(scrollBarDefaultDelayBeforeFade);
			} else if (index == 18) {
				final boolean scrollBarFadingEnabled = a.getBoolean(index, true);
				view.setScrollbarFadingEnabled(scrollBarFadingEnabled);
			}

			// SCROLLING
			else if (index == 1) {
				final int scrollBarSize = a.getDimensionPixelSize(index, 0);
				view.setScrollBarSize(scrollBarSize);
			} else if (index == 2) {
				final int scrollbarStyle = a.getInteger(index, 0);
				// Only the four View scrollbar style constants are passed on; any other value
				// leaves the current style in place.
				switch (scrollbarStyle) {
				case View.SCROLLBARS_INSIDE_OVERLAY:
				case View.SCROLLBARS_INSIDE_INSET:
				case View.SCROLLBARS_OUTSIDE_OVERLAY:
				case View.SCROLLBARS_OUTSIDE_INSET:
					view.setScrollBarStyle(scrollbarStyle);
					break;
				default:
					break;
				}
			} else if (index == 11) {
				final int fadingEdgeLength = a.getDimensionPixelOffset(index, 0);
				view.setFadingEdgeLength(fadingEdgeLength);
			} else if (index == 19) {
				final boolean verticalFadingEdgeEnabled = a.getBoolean(index, true);
				view.setVerticalFadingEdgeEnabled(verticalFadingEdgeEnabled);
			}

			// MIN size
			else if (index == 13) {
				final int minWidth = a.getDimensionPixelSize(index, 0);
				view.setMinimumWidth(minWidth);
			} else if (index == 14) {
				final int minHeight = a.getDimensionPixelSize(index, 0);
				view.setMinimumHeight(minHeight);
			} else if (index == 15) {
				final boolean soundEffectsEnabled = a.getBoolean(index, true);
				view.setSoundEffectsEnabled(soundEffectsEnabled);
			} else if (index == 22) {
				final int layoutDirection = a.getInteger(index, 0);
				// Values 0 to 3 match View.LAYOUT_DIRECTION_LTR, RTL, INHERIT and LOCALE; other
				// values are ignored.
				switch (layoutDirection) {
				case 0:
				case 1:
				case 2:
				case 3:
					view.setLayoutDirection(layoutDirection);
					break;
				default:
					break;
				}
			}

			// TEXT
			else if (index == 20) {
				final int textDirection = a.getInteger(index, 0);
				// Only 0 through 5 are passed to setTextDirection; any other value leaves the
				// view's direction unchanged.
				switch (textDirection) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
						view.setTextDirection(textDirection);
						break;
					default:
						break;
				}
			} else if (index == 21) {
				final int textAlignment = a.getInteger(index, 0);
				// Values 0 to 6 cover INHERIT, GRAVITY and the five start, end and center
				// alignments; anything else is ignored.
				switch (textAlignment) {
				case 0:
				case 1:
				case View.TEXT_ALIGNMENT_TEXT_START:
				case View.TEXT_ALIGNMENT_TEXT_END:
				case View.TEXT_ALIGNMENT_CENTER:
				case View.TEXT_ALIGNMENT_VIEW_START:
				case View.TEXT_ALIGNMENT_VIEW_END:
					view.setTextAlignment(textAlignment);
					break;
				default:
					break;
				}
			}
			// OTHER
			else if (index == 10) {
				int visibility = a.getInteger(index, 0);
				// Maps the enum to View constants, for example 2 to View.GONE (8). An unknown
				// value hits continue, so visibility stays unchanged.
				switch (visibility) {
				case 0:
					visibility = View.VISIBLE;
					break;
				case 1:
					visibility = View.INVISIBLE;
					break;
				case 2:
					visibility = View.GONE;
					break;
				default:
					continue;
				}
				view.setVisibility(visibility);

			} else if (index == 12) {
				// Applies the resource only to an ImageView; for any other view this attribute has
				// no effect.
				if (view instanceof ImageView) {
					int background = a.getResourceId(index, 0);
					((ImageView) view).setImageResource(background);
				}
			}
		}

		// Example: padding = 10px with paddingLeft = 20px gives 10 on every side, because this
		// branch skips all per-side handling.
		if (padding >= 0) {
			view.setPadding(padding, padding, padding, padding);
		} else {
			if (hasLeftPadding || hasRightPadding) {
				// A side the style leaves unset keeps the view's current padding, and top and
				// bottom are used only when 0 or more. Example: only paddingLeft = 12 gives (12,
				// current top, current right, current bottom).
				view.setPadding((hasLeftPadding ? leftPadding : view.getPaddingLeft()), (topPadding >= 0 ? topPadding : view.getPaddingTop()),
						(hasRightPadding ? rightPadding : view.getPaddingRight()), (bottomPadding >= 0 ? bottomPadding : view.getPaddingBottom()));
			}
			if (hasStartPadding || hasEndPadding) {
				// This runs after setPadding, so where start or end is given it takes effect on
				// its side over left or right.
				view.setPaddingRelative((hasStartPadding ? startPadding : view.getPaddingStart()), (topPadding >= 0 ? topPadding : view.getPaddingTop()),
						(hasEndPadding ? endPadding : view.getPaddingEnd()), (bottomPadding >= 0 ? bottomPadding : view.getPaddingBottom()));
			}
		}

		// The array is released once every value is read; the TextView step below reads the style
		// again through setTextAppearance, not from this array.
		a.recycle();

		// update the textview specific attributes
		if (view instanceof TextView) {
			((TextView) view).setTextAppearance(context, style);
		}
	}
}

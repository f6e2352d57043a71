/*
 * Holds styleable constants for a circle image view: an array of attribute ids and the index of
 * each named attribute within that array.
 */
package unnamed;

public final class StyleableIds {

	public static final class CircleImageViewStyleable {

		public static final int[] CircleImageView = {
			0x7f0100df, 0x7f0100e0, 0x7f0100e1, 0x7f0100e2
		};
		/**
		 * Each index constant points into CircleImageView; for example, border width is at index 0
		 * and fill color at index 3.
		 */
		public static final int CircleImageView_civ_border_color = 1;
		public static final int CircleImageView_civ_border_overlay = 2;
		public static final int CircleImageView_civ_border_width = 0;
		public static final int CircleImageView_civ_fill_color = 3;
	}
}

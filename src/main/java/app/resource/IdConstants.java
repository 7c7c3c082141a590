/*
 * Holds four view ids and three font ids copied from the generated R class as public static final
 * ints.
 */
package app.resource;

import com.calvomex.app.R;

//文件 IdConstants.java
public final class IdConstants {
	public static final int firstId = R.id.key_a_1;
	public static final int secondId = R.id.key_a_2;
	public static final int thirdId = R.id.key_a_3;
	public static final int fourthId = R.id.key_b_1;
	public static final int altFont = R.font.altFont;
	public static final int boldFont = R.font.boldFont;
	public static final int regularFont = R.font.regularFont;
}

/*
 * Static helpers that build strings, by Java string concatenation or by appending to a
 * StringBuilder, plus two arithmetic helpers and a dp-to-pixel conversion through the view's
 * resources. The builder methods change the builder passed in and return its whole content,
 * including whatever it held before. No method keeps any state between calls.
 */
package app.util;

import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;
import android.view.View;

import ir.tapsell.sdk.util.NativeUtilsKt;

import java.lang.reflect.Type;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {

	/**
	 * Subtracts upperBound, scales by maxReached, then adds minReached: mapValue(5, 2, 3, 1) gives
	 * (5 - 2) * 3 + 1 = 10.
	 */
	public static float mapValue(float value, float upperBound, float maxReached, float minReached) {
		return (value - upperBound) * maxReached + minReached;
	}

	public static float toPixels(View view, float dp) {
		return NativeUtilsKt.dpToPx(view.getContext().getResources(), dp);
	}

    /**
     * Plain concatenation, so a null argument shows up as the text "null".
     */
    public static String concat(String str, String str2) {
        return str + str2;
    }

    public static String concat3(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String concatWithType(String str, Type type) {
        return str + type;
    }

    /**
     * Returns everything in sb, not just the appended part: a builder holding "a" with i = 7 and
     * str "b" yields "a7b".
     */
    public static String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String colon) {
        sb.append(parser.getPositionDescription());
        sb.append(colon);
        return sb.toString();
    }

    /**
     * These factory helpers return the builder itself rather than a string, so callers can keep
     * appending.
     */
    public static StringBuilder startBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder newBuilderWithInt(String str, int i, String str2) {
        return new StringBuilder().append(str).append(i).append(str2);
    }

    public static StringBuilder newBuilderWithPair(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    /**
     * Integer arithmetic: the product can overflow before dividing, the division truncates toward
     * zero and a zero divisor throws ArithmeticException; (7, 3, 4, 2) gives 21 / 4 = 5, plus 2 =
     * 7.
     */
    public static int scaleIntWithOffset(int i, int multiplier, int divisor, int addend) {
        return (i * multiplier) / divisor + addend;
    }

    public static StringBuilder newBuilderWithTriple(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    /**
     * After the three appends the builder's whole content is logged at warning level under the
     * given tag.
     */
    public static void appendAndLogWarning(StringBuilder sb, String a, String b, String c, String tag) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        Log.w(tag, sb.toString());
    }

    /**
     * The simple name is written twice, before prefix and before suffix: String.class with "<" and
     * ">" appends "String<String>".
     */
    public static String appendClassNames(Class clazz, StringBuilder sb, String prefix, String suffix) {
        sb.append(clazz.getSimpleName());
        sb.append(prefix);
        sb.append(clazz.getSimpleName());
        sb.append(suffix);
        return sb.toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    /**
     * The fragment is rendered through its toString between the two strings.
     */
    public static String concatFragment(String str, Fragment fragment, String suffix) {
        return str + fragment + suffix;
    }
}

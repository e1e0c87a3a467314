package com.dralador.common.formation;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a format string at its specifiers and fills them in order with v(). Span calls such as
 * fg() or px() apply to the value the next v() will fill. For example, fg(red).v(5).v(6) colours
 * only the 5.
 */
public class FormattedSpannableFlow {

	/** Separator => '%[arg_index$][flags][width][.precision][t]conversion' */
	public static final Pattern SEPARATOR = Pattern
			.compile("%([0-9]+\\$)?[,\\+\\-\\( 0#]?[0-9]*(\\.[0-9]+)?([sScCdoxXfeEgGaAhH]|t[a-zA-Z])");

	private Context context;
	/** Local string parts array */
	private String[] parts;
	/** Local string patterns for each part */
	private String[] patterns;
	/** Global formatted string buffer */
	private StringBuilder buf;
	/** Global string part bounds */
	private int[] bounds;
	/** Span objects list for each part */
	private ArrayList<Object>[] spans;
	/** Current flow position */
	private int pos = 0;

	/**
	 * Creates an instance with the given {@link Context} and splits teh given format into reusable parts.
	 */
	public FormattedSpannableFlow(Context context, String format) {
		this.context = context;
		// A limit of -1 keeps trailing empty strings, so parts always holds one more entry than
		// there are specifiers. For example, "%d" splits to ["", ""] and "a%db" splits to ["a",
		// "b"].
		this.parts = SEPARATOR.split(format, -1);
		this.patterns = new String[parts.length - 1];
		final Matcher matcher = SEPARATOR.matcher(format);
		for (int i = 0; i < patterns.length; i++) {
			if (matcher.find())
				this.patterns[i] = matcher.group().replaceAll("[0-9]+\\$", "");
			else
				break;
		}
		// Value i covers buf positions bounds[2i] (inclusive) to bounds[2i+1] (exclusive).
		bounds = new int[(patterns.length) * 2]; // Each pattern has start and end
		spans = new ArrayList[patterns.length]; // One arguments array per pattern
		for (int i = 0; i < spans.length; i++) {
			spans[i] = new ArrayList<Object>();
		}
		reset();
	}

	/**
	 * Resets the instance and buffers for reuse.
	 */
	public FormattedSpannableFlow reset() {
		pos = 0;
		for (ArrayList<Object> list : spans) {
			list.clear();
		}
		// The buffer restarts with the literal text before the first specifier. Old bounds are not
		// cleared, because each v() overwrites them.
		buf = new StringBuilder(parts[0]);
		return this;
	}

	/**
	 * Creates an instance without {@link Context} and splits teh given format into reusable parts.
	 */
	public FormattedSpannableFlow(String format) {
		this(null, format);
	}

	/**
	 * Sets the current part's font size in absolute pixels.
	 * <p>
	 * NOTE: See {@link AbsoluteSizeSpan} for more information.
	 */
	public FormattedSpannableFlow px(int px) {
		// Valid only while a value remains to be filled. After the last v(), pos equals
		// spans.length and this index is out of range.
		spans[pos].add(new AbsoluteSizeSpan(px));
		return this;
	}

	/**
	 * Sets the current parts's font size in density-independent pixels.
	 */
	public FormattedSpannableFlow dp(int dp) {
		if (context == null)
			throw new IllegalStateException("Attribute 'context' must be set before dp() can be used!");
		return px(dpToPixels(context, dp));
	}

	/**
	 * Sets the current part's font size in scale-independent pixels (like dp but also respecting user's font size
	 * settings).
	 */
	public FormattedSpannableFlow sp(int sp) {
		if (context == null)
			throw new IllegalStateException("Attribute 'context' must be set before sp() can be used!");
		return px(spToPixels(context, sp));
	}

	/**
	 * Sets the current part's foreground color.
	 */
	public FormattedSpannableFlow fg(int fg) {
		spans[pos].add(new ForegroundColorSpan(fg));
		return this;
	}

	/**
	 * Sets the current part's foreground color by resource id using a color resource's id.
	 */
	public FormattedSpannableFlow fgRes(int fgRes) {
		if (context == null)
			throw new IllegalStateException("Attribute 'context' must be set before fgRes() can be used!");
		// Resolves the colour from the context's resources without a theme.
		return fg(context.getResources().getColor(fgRes));
	}

	/**
	 * Sets the current part's background color.
	 */
	public FormattedSpannableFlow bg(int bg) {
		spans[pos].add(new BackgroundColorSpan(bg));
		return this;
	}

	/**
	 * Sets the current part's background color by resource id using a color resource's id.
	 */
	public FormattedSpannableFlow bgRes(int bgRes) {
		if (context == null)
			throw new IllegalStateException("Attribute 'context' must be set before bgRes() can be used!");
		return bg(context.getResources().getColor(bgRes));
	}

	/**
	 * Sets the current part's to subscript math.
	 */
	public FormattedSpannableFlow sub() {
		spans[pos].add(new SubscriptSpan());
		return this;
	}

	/**
	 * Sets the current part's to superscript math.
	 */
	public FormattedSpannableFlow sup() {
		spans[pos].add(new SuperscriptSpan());
		return this;
	}

	/**
	 * Sets the current part's {@link View.OnClickListener} equivalent.
	 */
	public FormattedSpannableFlow click(final View.OnClickListener listener) {
		// A ClickableSpan only receives clicks when the TextView has a movement method such as
		// LinkMovementMethod.
		spans[pos].add(new ClickableSpan() {
			@Override
			public void onClick(View view) {
				listener.onClick(view);
			}
		});
		return this;
	}

	/** Sets new {@link Context} */
	public FormattedSpannableFlow setContext(Context context) {
		this.context = context;
		return this;
	}

	// ================================================== //
	// === VALUES ================ [v___] =============== //
	// ================================================== //

	/**
	 * Sets the next pattern's value and proceeds to the next pattern for following calls.
	 */
	public FormattedSpannableFlow v(Object value) {
		// The start is recorded before formatting and the end after it, so literal text stays
		// outside the span. For example, with "Total: %d items" and v(12), the bounds are 7 and 9,
		// and " items" follows them.
		bounds[pos * 2] = buf.length();
		buf.append(String.format(patterns[pos], value));
		bounds[pos * 2 + 1] = buf.length();
		// Calling v() more times than there are specifiers indexes past patterns and parts and
		// throws.
		buf.append(parts[pos + 1]);
		pos++; // Search next pattern
		return this;
	}

	/**
	 * Sets a squere '■' as the next pattern's value.
	 */
	public FormattedSpannableFlow vSquare() {
		return v("■");
	}

	/**
	 * Cuts the part of the given string which must have a size-or-more length. Start and end indices can be negative,
	 * assuming the string's tail as origin.
	 * 
	 * <pre>
	 * e.g.:</br>
	 *     vCut(null, 2, 6)   => ""
	 *     vCut("012345", 2)  => "2345"
	 *     vCut("012345", 1,-1) => "1234"
	 *     vCut("012345", -2) => "45"
	 *     vCut("012345",-1,-2) => ""
	 * </pre>
	 * 
	 * @param text
	 *            The original string.
	 * @param start
	 *            The start index (-1 == last char).
	 * @param end
	 *            The (exclusive) end index (-1 = last char).
	 * @return This flow, with the part of the original as defined by start and end set as the next value.
	 */
	public FormattedSpannableFlow vCut(String text, int start, int end) {
		if (text == null)
			text = "";
		// A negative index counts from the end and is clamped to the length. The start must not be
		// below -length, or substring() throws. For example, "012345" with 1 and -1 gives start 1
		// and end 5, which yields "1234".
		start = Math.min(start < 0 ? start + text.length() : start, text.length());
		// The end is raised to at least start, so a reversed range gives "" instead of throwing.
		end = Math.min(Math.max(start, end < 0 ? end + text.length() : end), text.length());
		return v(text.substring(start, end));
	}

	/**
	 * Cuts the part of the given string which must have a size-or-more length. Start index can be negative,
	 * assuming the string's tail as origin.
	 * 
	 * <pre>
	 * e.g.:</br>
	 *     vCut("012345", 2)  => "2345"
	 *     vCut("012345", -2) => "45"
	 * </pre>
	 * 
	 * @param text
	 *            The original string.
	 * @param start
	 *            The (inclusive) start index (-1 = last char).
	 * @return This flow, with the part of the original as defined by start set as the next value.
	 */
	public FormattedSpannableFlow vCut(String text, int start) {
		// Integer.MAX_VALUE is clamped to the length, which means "up to the end".
		return vCut(text, start, Integer.MAX_VALUE);
	}

	/**
	 * Replaces the given string which must have a size-or-more length with the specified mask char. Start and end indices
	 * can be negative, assuming the string's tail as origin.
	 * 
	 * <pre>
	 * e.g.:</br>
	 *     vMask(null, 'X',2, 6)  => ""
	 *     vMask("012345",'X', 2) => "01XXXX"
	 *     vMask("012345",'X',-1,-1) => "012345"
	 *     vMask("012345",'X',-2) => "0123XX"
	 *     vMask("012345",'X',-1,-2) => "012345"
	 * </pre>
	 * 
	 * @param text
	 *            The original string.
	 * @param c
	 *            The mask char.
	 * @param start
	 *            The start index (-1 == last char).
	 * @param end
	 *            The (exclusive) end index (-1 = last char).
	 * @return This flow, with the masked original as defined by start and end set as the next value.
	 */
	public FormattedSpannableFlow vMask(String text, char c, int start, int end) {
		if (text == null)
			text = "";
		start = Math.min(start < 0 ? start + text.length() : start, text.length());
		end = Math.min(Math.max(start, end < 0 ? end + text.length() : end), text.length());
		// Masking keeps the length; only [start, end) changes. For example, "012345" with 'X' and
		// -2 gives start 4 and end 6, which yields "0123XX".
		char[] chars = text.toCharArray();
		for (int i = start; i < end; i++) {
			chars[i] = c;
		}
		return v(new String(chars));
	}

	/**
	 * Replaces the given string which must have a size-or-more length with the specified mask char. Start index can be
	 * negative, assuming the string's tail as origin.
	 * 
	 * <pre>
	 * e.g.:</br>
	 *     vMask("012345", 'X',2) => "01XXXX"
	 *     vMask("012345", 'X',-2) => "0123XX"
	 * </pre>
	 * 
	 * @param text
	 *            The original string.
	 * @param c
	 *            The mask char.
	 * @param start
	 *            The (inclusive) start index (-1 = last char).
	 * @return This flow, with the masked original as defined by start set as the next value.
	 */
	public FormattedSpannableFlow vMask(String text, char c, int start) {
		return vMask(text, c, start, Integer.MAX_VALUE);
	}

	// ================================================== //
	// === BUILDER ================ [.___] ============== //
	// ================================================== //

	/**
	 * Builds and returns a {@link SpannableString} applying all stored spans to their corresponding indexed part.
	 */
	public SpannableString build() {
		// build() does not reset the flow, so calling it again gives the same text unless more
		// values were added.
		SpannableString span = new SpannableString(buf);
		for (int i = 0; i < spans.length; i++) {
			for (Object spanObj : spans[i]) {
				// With INCLUSIVE_EXCLUSIVE, text inserted later at the span start is covered, but
				// text inserted at its end is not.
				span.setSpan(spanObj, bounds[i * 2], bounds[i * 2 + 1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		return span;
	}

	// ================================================== //
	// === TOOLS ================== [...] ============== //
	// ================================================== //

	public static int spToPixels(Context ctx, int sp) {
		// Get the screen's scaled density
		final float scale = ctx.getResources().getDisplayMetrics().scaledDensity;
		// Convert the sps to pixels, based on scaled density
		return (int) (sp * scale);
	}

	/**
	 * The result is truncated, not rounded. For example, 15dp at density 1.5 gives 22px, from
	 * 22.5. spToPixels truncates the same way.
	 */
	public static int dpToPixels(Context ctx, int dp) {
		// Get the screen's density scale
		final float scale = ctx.getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (dp * scale);
	}

}

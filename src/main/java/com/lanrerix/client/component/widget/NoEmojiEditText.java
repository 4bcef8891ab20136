/*
 * An EditText that installs one input filter rejecting inserted text that contains any character
 * from the filter's pattern. setFilters replaces the view's whole filter array, so this filter is
 * the only one afterwards.
 */
package com.lanrerix.client.component.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoEmojiEditText extends EditText {

	public NoEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFilter();
	}

	public NoEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFilter();
	}

	public NoEmojiEditText(Context context) {
		super(context);
		setFilter();
	}

	private void setFilter() {
		InputFilter emoji = new InputFilter() {
			Pattern emoji = Pattern
					.compile(
							"[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
							Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// One matching character anywhere in the inserted chunk, such as a pasted
				// sentence, drops the whole chunk; returning null keeps the input unchanged.
				Matcher matcher = emoji.matcher(source);
				if (matcher.find()) {
					return "";
				}
				return null;
			}
		};
		setFilters(new InputFilter[] { emoji });

	}
}

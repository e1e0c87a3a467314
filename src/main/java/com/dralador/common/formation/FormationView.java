package com.dralador.common.formation;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * Enhance TextView API with a flow builder - which makes the treatment of a TextView's formatted
 * text much easier.
 */
public class FormationView extends FormattedSpannableFlow {

	private final TextView view;
	private final CharSequence originText;

	/**
	 * The format comes from a string resource, and the view's current text is kept before any
	 * build() replaces it.
	 */
	private FormationView(TextView view, int formatResourceId) {
		super(view.getContext(), view.getContext().getString(formatResourceId));
		this.view = view;
		this.originText = view.getText();
		// Views that will be injected need non-empty text in the layout, or injection fails here
		// with an exception.
		if (originText == null || originText.length() == 0)
			throw new IllegalArgumentException("View " + view + " has no text attribute!");
	}

	public TextView getView() {
		return view;
	}

	public CharSequence getOriginText() {
		return originText;
	}

	@Override
	public SpannableString build() {
		SpannableString text = super.build();
		// After this call the view shows the built text, so getOriginText() is the only remaining
		// copy of the earlier text.
		view.setText(text);
		return text;
	}

	/**
	 * Injects {@link FormationView} instances on {@link Formationed}-annotated fields. The annotated field's type
	 * must extend {@link FormationView}. The annotated field's values are instantiated at creation, with view and RES_ID
	 * properties as specified by annotation.
	 */
	public static void inject(Activity activity) {
		// The root view is used so that lookups by id cover the whole window, not just the content
		// area.
		inject(activity, activity.findViewById(android.R.id.content).getRootView());
	}

	/**
	 * Injects {@link FormationView} instances on {@link Formationed}-annotated fields. The annotated field's type
	 * must extend {@link FormationView}. The annotated field's values are instantiated at creation, with view and RES_ID
	 * properties as specified by annotation.
	 */
	public static void inject(Object bindObject, View viewContainer) {
		viewContainer.getContext();
		// getDeclaredFields() returns only fields declared on this exact class; annotated fields
		// inherited from a superclass are never injected.
		Class<?> clazz = bindObject.getClass();
		// Get all fields, including private ones
		for (Field field : clazz.getDeclaredFields()) {
			// Find only formationed fields...
			Formationed anno = field.getAnnotation(Formationed.class);
			if (anno != null) {
				// ...which subclass FormationView
				try {
					// asSubclass() throws when the field type is not a FormationView subtype;
					// those fields are skipped silently.
					field.getType().asSubclass(FormationView.class);
				} catch (ClassCastException ex) {
					continue;
				}
				// Try to set field accessible, if it is not visible or accessible otherwise
				try {
					field.setAccessible(true);
				} catch (SecurityException ignore) {
				}
				// If the field is now accessible (is annotation used correctly?)...
				if (field.isAccessible()) {
					// ...get and verify target view
					View v = viewContainer.findViewById(anno.view()); // "R.id.some_text_view"
					// A missing view or a view that is not a TextView leaves the field unchanged,
					// with no error.
					if (v != null && v instanceof TextView) {
						// ...and assign to annotated field
						FormationView value = new FormationView((TextView) v, anno.resId()); // "R.string.some_fmt_text"
						try {
							field.set(bindObject, value);
						} catch (IllegalAccessException ex) {
							// should not happen
							ex.printStackTrace();
						}
					}
				}
			}
		}
	}

}

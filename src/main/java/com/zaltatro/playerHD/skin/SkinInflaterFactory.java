/*
 * Builds every inflated view itself and then restyles it from its XML attributes to match the
 * current skin. Each restyled view is remembered through a weak reference in a per-category list.
 * On first use, onCreateView reads three tag prefixes from string resources and, while the static
 * styleMap is empty, parses the raw styles XML into it. applySkinAttributes then matches
 * background, style, textColor and tag attributes against fixed resource references and tag
 * prefixes. refreshSkin later walks each list, reapplies the current skin value to views still
 * alive and drops cleared references; colors and drawables come from SkinManager and
 * SkinDrawables.
 */
package com.zaltatro.playerHD.skin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.SkinDrawables;
import com.zaltatro.playerHDyy.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class SkinInflaterFactory implements LayoutInflater.Factory {
	/**
	 * Entries are WeakReferences so tracked views can be collected with their activity;
	 * refreshSkin prunes the cleared ones.
	 */
	private ArrayList bgImageViews = new ArrayList(0);
	private ArrayList buttonViews = new ArrayList(0);
	/**
	 * Set from R.string.skin_image_name on the first onCreateView; an ImageView whose tag starts
	 * with it gets a skinned background.
	 */
	private String bgImageTagPrefix;
	private ArrayList dividerViews = new ArrayList(0);
	private ArrayList imageIconViews = new ArrayList(0);
	private ArrayList gridViews = new ArrayList(0);
	private ArrayList iconTextViews = new ArrayList(0);
	private ArrayList listDividerViews = new ArrayList(0);
	private ArrayList listViews = new ArrayList(0);
	private ArrayList quaternaryTextViews = new ArrayList(0);
	private ArrayList radioTextViews = new ArrayList(0);
	private ArrayList<WeakReference<View>> reserved1Views = new ArrayList(0);
	private ArrayList<WeakReference<View>> reserved2Views = new ArrayList(0);
	private Resources resources;
	private ArrayList secondaryTextViews = new ArrayList(0);
	private ArrayList srcImageViews = new ArrayList(0);
	private String srcImageTagPrefix;
	/**
	 * Static, so one parsed copy is shared by every factory instance; maps a style name to a map
	 * from item name to its whitespace-free value.
	 */
	private static HashMap styleMap = new HashMap(0);
	private ArrayList tabViews = new ArrayList(0);

	private ArrayList tertiaryTextViews = new ArrayList(0);
	private ArrayList themeImageViews = new ArrayList(0);
	private String themeImageTagPrefix;
	private ArrayList tintedViews = new ArrayList(0);
	private ArrayList defaultBackgroundViews = new ArrayList(0);
	private ArrayList iconViews = new ArrayList(0);
	private ArrayList primaryTextViews = new ArrayList(0);

	private static int parseResourceId(String id) {
		int i = -1;
		try {
			i = Integer.parseInt(id.substring(1, id.length()));
		} catch (NumberFormatException localNumberFormatException) {
			return i;
		}
		return i;
	}

	/**
	 * Walks the attributes in order. A matched background on a ViewGroup, a tag on a RadioButton,
	 * or a background-image tag returns at once, so later attributes of that view are skipped;
	 * other matches go on to the next attribute. Compiled layouts report references as "@"
	 * followed by a numeric id, which is why values are tested with startsWith.
	 */
	private void applySkinAttributes(Context context, View view,
			AttributeSet attrs) {
		int i = attrs.getAttributeCount();
		if (i <= 0)
			return;
		for (int j = 0; j < i; ++j) {
			String attrName = attrs.getAttributeName(j);
			String attrValue = attrs.getAttributeValue(j);
			try {
				if ("background".equals(attrName)) {
					if (view instanceof View) {
						// Backgrounds with either of these two references are left as inflated.
						if (!attrValue.startsWith("@2131296420")
								&& !attrValue.startsWith("@2131296421")) {
							;
						} else {
							continue;
						}
					}

					// For a non-container view only two background references are recognised: one
					// gives a TextView the highlight drawable, the other gives an ImageView the
					// same.
					if (!(view instanceof ViewGroup)) {

						if (view instanceof TextView) {
							if (attrValue.startsWith("@2130837761")) {
								applyIconToText(context, (TextView) view);
								iconTextViews
										.add(new WeakReference((TextView) view));
							}
							continue;
						}
						if (!(view instanceof ImageView)
								|| !attrValue.startsWith("@2130837633"))
							continue;
						applyIconToImage(context, (ImageView) view);
						imageIconViews
								.add(new WeakReference((ImageView) view));
						continue;
					}

					// Containers resolve the reference to its entry name, so the match below does
					// not depend on numeric ids.
					int resID = parseResourceId(attrValue);

					Drawable localObject = null;

					if (resID > 0) {
						String resEntryName = context.getResources()
								.getResourceEntryName(resID);
						String resName = context.getResources()
								.getResourceName(resID);

						// A layout using bg_default_color gets the skin color background; tab_main
						// gets the tab background of the current color type and casts the view to
						// RadioButton, so that entry belongs on radio buttons only.
						if ("bg_default_color".equals(resEntryName)) {
							this.defaultBackgroundViews
									.add(new WeakReference(view));
							localObject = SkinDrawables
									.getColorBackground(context);
						}
						if ("tab_main".equals(resEntryName)) {
							this.tabViews
									.add(new WeakReference((RadioButton) view));
							localObject = context.getResources().getDrawable(
									SkinManager.getInstance(context).getColorType().getTabBackgroundRes());
						}
					}
					// Unknown entries and unparsable values (resID -1) keep the inflated
					// background.
					if (localObject == null) {
						continue;
					}
					setViewBackground(view, localObject);
					return;
				}

				// A tag attribute drops out of this if/else to the image and radio-button handling
				// below; every other name is handled in the else branch and continues the loop.
				if ("tag".equals(attrName)) {

				} else {
					if ("style".equals(attrName)) {
						// The part after the slash is the style name, e.g. "Title" from
						// "@style/Title", and only names present in styleMap are applied.
						if (attrValue.indexOf("/") != -1) {
							String styleName = attrValue.split("/")[1];
							if (styleMap.containsKey(styleName))
								applyStyle(context, styleName, view);
						}
						continue;
					}
					// Four text color references map to skin colors, and all four are
					// registered for refreshSkin.
					if ("textColor".equals(attrName)) {
						if (!(view instanceof TextView))
							continue;
						if (attrValue.startsWith("@2131296314")) {
							((TextView) view).setTextColor(SkinManager
									.getInstance(context).getPrimaryTextColor());
							primaryTextViews
									.add(new WeakReference((TextView) view));
						} else if (attrValue.startsWith("@2131296315")) {
							((TextView) view).setTextColor(SkinManager
									.getInstance(context).getSecondaryTextColor());
							secondaryTextViews
									.add(new WeakReference((TextView) view));
						} else if (attrValue.startsWith("@2131296316")) {
							((TextView) view).setTextColor(SkinManager
									.getInstance(context).getTertiaryTextColor());
							tertiaryTextViews
									.add(new WeakReference((TextView) view));
						} else if (attrValue.startsWith("@2131296317")) {
							((TextView) view).setTextColor(SkinManager
									.getThemeColor(context));
							quaternaryTextViews
									.add(new WeakReference((TextView) view));
						} else if (attrValue.startsWith("@2131296313")) {
							// this color is left as inflated
						} else {
							continue;
						}
					} else {
						continue;
					}
					continue;

				}
				// Tag handling: only ImageViews and RadioButtons react to a tag attribute.
				if (!(view instanceof ImageView)) {
					if (!(view instanceof RadioButton))
						continue;

					RadioButton button = (RadioButton) view;
					try {
						// The tag is already on the view, since inflation built it with these
						// attributes; a null tag just fails the equals, and a non-string tag
						// throws inside the local catch.
						Object tagObject = button.getTag();
						if (context.getString(R.string.max_text_color).equals(
								((String) tagObject))) {
							button.setTextColor(context.getResources()
									.getColorStateList(
											SkinManager.getInstance(context).getColorType().getTextColorStateRes()));
							radioTextViews
									.add(new WeakReference(button));
						}

					} catch (Exception localException) {

					}
					// A RadioButton stops attribute processing here whether or not its tag
					// matched.
					return;
				}
				// The tag text is tested against the three prefixes in this order; a background
				// image ends processing, while src and theme images let the loop continue.
				if (attrValue.startsWith(this.bgImageTagPrefix)) {
					applyBackgroundImage(context, (ImageView) view);
					bgImageViews.add(new WeakReference((ImageView) view));
					return;
				}

				if (attrValue.startsWith(this.srcImageTagPrefix)) {
					applySrcImage(context, (ImageView) view);
					srcImageViews.add(new WeakReference((ImageView) view));
					continue;
				}

				if (attrValue.startsWith(this.themeImageTagPrefix)) {
					applyThemeImage(context, (ImageView) view);
					themeImageViews.add(new WeakReference((ImageView) view));
				}
			} catch (Resources.NotFoundException localNotFoundException) {
			}

		}

	}

	/**
	 * The tag is a drawable name; under TEXT_COLOR_HIGH "_1" is appended, so a tag "bg_x" loads
	 * drawable "bg_x_1" from the app package, otherwise "bg_x". A name that does not exist gives
	 * id 0, and exceptions such as a null tag are swallowed.
	 */
	private static void applyBackgroundImage(Context context, ImageView imgView) {
		try {
			String str = (String) imgView.getTag();
			// Checked again here because refreshSkin calls this without the prefix test done at
			// inflation.
			if (str.startsWith(context.getString(R.string.skin_image_name))) {
				if (SkinManager.getInstance(context).getColorType() == SkinColorType.TEXT_COLOR_HIGH) {
					str = str + "_1";
				}
				imgView.setBackgroundResource(context.getResources()
						.getIdentifier(str,
								"drawable", context.getPackageName()));
			} else {
				return;
			}
		} catch (Exception e) {

		}

	}

	/**
	 * SkinManager picks and sets the image from the tag string.
	 */
	private static void applyThemeImage(Context context,
			ImageView imgView) {
		SkinManager.setThemeImage(context, imgView, (String) imgView.getTag());
	}

	private static void applyIconToImage(Context context, ImageView imgView) {
		setViewBackground(imgView, (SkinDrawables.getHighlightDrawable(context)));
	}

	private static void applyIconToText(Context context, TextView tv) {
		setViewBackground(tv, (SkinDrawables.getHighlightDrawable(context)));
	}

	/**
	 * Removes the divider, uses list selector entry 1 when SkinDrawables reports brightness 1 and
	 * entry 0 otherwise, and fills the list with theme class color 1 under TEXT_COLOR_HIGH or
	 * color 0 otherwise.
	 */
	private static void applyListSkin(Context context, ListView listView) {
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setSelector(SkinDrawables.getSkinBrightness(context) == 1 ?
				context.getResources().getDrawable(KugouApplicationHD.listSelectorIds[1]) : context.getResources().getDrawable(KugouApplicationHD.listSelectorIds[0]));
		if (SkinManager.getInstance(context).getColorType() == SkinColorType.TEXT_COLOR_HIGH) {
			setViewBackground(listView, new ColorDrawable(context.getResources().getColor(R.color.theme_class_color_1_default)));
		} else {
			setViewBackground(listView, new ColorDrawable(context.getResources().getColor(R.color.theme_class_color_0_default)));
		}
	}

	private void applyStyle(Context context, String styleName, View currView) {
		HashMap localObject = (HashMap) styleMap.get(styleName);
		Set keys = localObject.keySet();
		for (String key : (Set<String>) keys) {
			try {
			if ("android:textColor".equals(key) ) {
				String attrValue = (String) localObject.get(key);
				if(currView instanceof TextView &&  attrValue.equals("@color/max_text_color")){
					((TextView) currView).setTextColor(SkinManager
							.getInstance(context).getPrimaryTextColor());
				}

			} else if ("android:tag".equals(key)) {
				String attrValue = (String) localObject.get(key);
				if (!(currView instanceof ListView)
						|| !attrValue.equals("@string/class_listview_key")
						)
					continue;
				applyListSkin(context, (ListView) currView);
				listViews.add(new WeakReference((ListView) currView));
			}
			} catch (Resources.NotFoundException localNotFoundException) {
			}

		}

	}

	/**
	 * Same naming rule as applyBackgroundImage, with the src prefix, and the drawable becomes the
	 * image content instead of the background.
	 */
	private static void applySrcImage(Context context, ImageView imageView) {
		try {
			String tagStr;
			tagStr = (String) imageView.getTag();
			if (tagStr.startsWith(context.getString(R.string.skin_src_image_name))) {
				if (SkinManager.getInstance(context).getColorType() == SkinColorType.TEXT_COLOR_HIGH) {
					tagStr = tagStr + "_1";
				}

				Resources localResources = context.getResources();
				String packageName = context.getPackageName();
				int resourceID = localResources.getIdentifier(tagStr,
						"drawable", packageName);
				imageView.setImageResource(resourceID);

			} else {
				return;
			}
		} catch (Exception localException) {
		}
	}

	/**
	 * Called by SkinController when the skin-changed broadcast arrives. Every loop dereferences
	 * its entries, reapplies the current skin value to a live view, and removes the entry through
	 * the iterator once its view has been collected, so the lists shrink as views die. The values
	 * reapplied match those set at inflation.
	 */
	public final void refreshSkin(Context context) {
		Iterator itr = primaryTextViews.iterator();
		while (itr.hasNext()) {
			TextView txtView = (TextView) ((WeakReference) itr.next()).get();
			if (txtView != null){
				txtView.setTextColor(SkinManager.getInstance(context)
				.getPrimaryTextColor());
			}else{
				// Removing through the iterator keeps the loop valid while the list changes.
				itr.remove();
			}
		}

		itr = secondaryTextViews.iterator();
		while (itr.hasNext()) {
			TextView txtView = (TextView) ((WeakReference) itr.next()).get();
			if (txtView != null){
				txtView.setTextColor(SkinManager.getInstance(context)
				.getSecondaryTextColor());
			}else{
				itr.remove();
			}
		}

		itr = tertiaryTextViews.iterator();
		while (itr.hasNext()) {
			TextView txtView = (TextView) ((WeakReference) itr.next()).get();
			if (txtView != null){
				txtView.setTextColor(SkinManager.getInstance(context)
				.getTertiaryTextColor());
			}else{
				itr.remove();
			}
		}

		itr = quaternaryTextViews.iterator();
		while (itr.hasNext()) {
			TextView txtView = (TextView) ((WeakReference) itr.next()).get();
			if (txtView != null){
				txtView.setTextColor(SkinManager.getThemeColor(context));
			}else{
				itr.remove();
			}
		}
		itr = radioTextViews.iterator();
		while (itr.hasNext()) {
			RadioButton button = (RadioButton) ((WeakReference) itr.next())
					.get();
			if (button != null) {
				button.setTextColor(context.getResources().getColorStateList(
						SkinManager.getInstance(context).getColorType().getTextColorStateRes()));
			} else {
				itr.remove();
			}
		}
		itr = buttonViews.iterator();
		while (itr.hasNext()) {
			Button localButton = (Button) ((WeakReference) itr.next()).get();
			if (localButton != null) {
				setViewBackground(localButton, SkinDrawables.getBackgroundDrawable(context));
				Object tagObject = localButton.getTag();
				if (context.getString(R.string.max_text_color).equals(
						(String) tagObject)) {
					localButton.setTextColor(-1);
				}
			} else {
				itr.remove();
			}
		}
		// Highlight drawables are rebuilt from SkinDrawables, so a changed skin yields new
		// drawables.
		itr = this.iconTextViews.iterator();
		while (itr.hasNext()) {
			TextView localTextView = (TextView) ((WeakReference) itr
					.next()).get();
			if (localTextView != null) {
				applyIconToText(context, localTextView);
			} else {
				itr.remove();
			}
		}
		itr = this.imageIconViews.iterator();
		while (itr.hasNext()) {
			ImageView localImageView = (ImageView) ((WeakReference) itr
					.next()).get();
			if (localImageView != null) {
				applyIconToImage(context, localImageView);
			} else {
				itr.remove();
			}
		}

		itr = this.bgImageViews.iterator();
		while (itr.hasNext()) {
			ImageView localImageView = (ImageView) ((WeakReference) itr
					.next()).get();
			if (localImageView != null) {
				applyBackgroundImage(context, localImageView);
			} else {
				itr.remove();
			}
		}

		itr = this.srcImageViews.iterator();
		while (itr.hasNext()) {
			ImageView localImageView = (ImageView) ((WeakReference) itr
					.next()).get();
			if (localImageView != null) {
				applySrcImage(context, localImageView);
			} else {
				itr.remove();
			}
		}

		itr = this.themeImageViews.iterator();
		while (itr.hasNext()) {
			ImageView localImageView = (ImageView) ((WeakReference) itr
					.next()).get();
			if (localImageView != null) {
				applyThemeImage(context, localImageView);
			} else {
				itr.remove();
			}
		}
		// The divider color follows the color type, the divider height is set to 0, and the
		// selector comes from the download background.
		itr = this.listDividerViews.iterator();
		while (itr.hasNext()) {
			ListView localListView = (ListView) ((WeakReference) itr
					.next()).get();
			if (localListView != null) {
				if (SkinManager.getInstance(context).getColorType() == SkinColorType.TEXT_COLOR_HIGH) {
					localListView.setDivider(new ColorDrawable(context
							.getResources().getColor(R.color.listDivider_1)));
				} else {
					localListView.setDivider(new ColorDrawable(context
							.getResources().getColor(R.color.listDivider)));
				}
				localListView.setDividerHeight(0);
				localListView.setSelector(SkinDrawables.getDownloadBackground(context));
			} else {
				itr.remove();
			}
		}
		itr = this.gridViews.iterator();
		while (itr.hasNext()) {
			GridView localGridView = (GridView) ((WeakReference) itr
					.next()).get();
			if (localGridView != null) {
				localGridView.setSelector(SkinDrawables.getDownloadBackground(context));
			} else {
				itr.remove();
			}
		}
		// Lists tracked through a style are reskinned with the same rules as at inflation.
		itr = this.listViews.iterator();
		while (itr.hasNext()) {
			ListView localListView = (ListView) ((WeakReference) itr
					.next()).get();
			if (localListView != null) {
				applyListSkin(context, localListView);
			} else {
				itr.remove();
			}
		}
		itr = this.tabViews.iterator();
		while (itr.hasNext()) {
			RadioButton localRadioButton = (RadioButton) ((WeakReference) itr
					.next()).get();
			if (localRadioButton != null) {
				setViewBackground(localRadioButton, context.getResources()
						.getDrawable(
								SkinManager.getInstance(context).getColorType().getTabBackgroundRes()));
			} else {
				itr.remove();
			}
		}

		itr = this.defaultBackgroundViews.iterator();
		while (itr.hasNext()) {
			View localView = (View) ((WeakReference) itr.next()).get();
			if (localView != null) {
				setViewBackground(localView, SkinDrawables
						.getColorBackground(context));
			} else {
				itr.remove();
			}

		}
		// Divider views take a solid color: listDivider_1 under TEXT_COLOR_HIGH, listDivider
		// otherwise.
		itr = this.dividerViews.iterator();
		while (itr.hasNext()) {
			View localView = (View) ((WeakReference) itr.next()).get();
			if (localView != null) {
				if (SkinManager.getInstance(context).getColorType() == SkinColorType.TEXT_COLOR_HIGH) {
					setViewBackground(
							localView,
							(new ColorDrawable(context.getResources().getColor(
									R.color.listDivider_1))));
				} else {
					setViewBackground(
							localView,
							(new ColorDrawable(context.getResources().getColor(
									R.color.listDivider))));
				}
			} else {
				itr.remove();
			}
		}
		// Tinted views take a solid background in the current theme color.
		itr = this.tintedViews.iterator();
		while (itr.hasNext()) {
			View localView = (View) ((WeakReference) itr.next()).get();
			if (localView != null) {
				setViewBackground(localView,
						new ColorDrawable(SkinManager.getThemeColor(context)));
			} else {
				itr.remove();
			}
		}
		itr = this.iconViews.iterator();
		while (itr.hasNext()) {
			View localView = (View) ((WeakReference) itr.next()).get();
			if (localView != null) {
				setViewBackground(localView, SkinDrawables.getHighlightDrawable(context));
			} else {
				itr.remove();
			}
		}
	}

	// keeps the view's padding, which setting a background would reset
	private static void setViewBackground(View view, Drawable object) {
		int paddingStart = view.getPaddingLeft();
		int paddingTop = view.getPaddingTop();
		int paddingEnd = view.getPaddingRight();
		int paddingBottom = view.getPaddingBottom();
		view.setBackgroundDrawable((Drawable) object);
		view.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
	}

	/**
	 * LayoutInflater calls this for each view tag; returning null lets the inflater create that
	 * view itself, without skinning.
	 */
	public final View onCreateView(String name, Context context,
			AttributeSet attrs) {
		try {
		// resources doubles as the first-call marker for loading the three tag prefixes.
		if (this.resources == null) {
			this.resources = context.getResources();
			this.bgImageTagPrefix = context
					.getString(R.string.skin_image_name);
			this.srcImageTagPrefix = context
					.getString(R.string.skin_src_image_name);
			this.themeImageTagPrefix = context
					.getString(R.string.skin_theme_image_name);
		}

		// Parsing repeats while styleMap is empty, so a styles file that yields no style names is
		// parsed again for every view.
		if ((styleMap.size() <= 0)) {
			InputStream is = null;
			try {
			XmlPullParserFactory localObject = XmlPullParserFactory
					.newInstance();

			XmlPullParser parser = localObject.newPullParser();
			Resources localResources = context.getResources();

			is = localResources.openRawResource(R.raw.styles);
			parser.setInput(is, "UTF-8");
			int eventType = parser.getEventType();
			HashMap elementMap = null;
			String elementName = null;
			String styleName = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					if ("style".equalsIgnoreCase(tagName) ) {
						// The first attribute of a style element is its name, e.g. <style
						// name="Title">; for an item it is the item name.
						styleName = parser.getAttributeValue(0);
						if(!TextUtils.isEmpty(styleName)){
						elementMap = new HashMap();
						styleMap.put(styleName, elementMap);
						}
					} else if ("item".equalsIgnoreCase(tagName) ) {
						elementName = parser.getAttributeValue(0);
					}

					break;
				case XmlPullParser.TEXT:

					// Text outside a known style is dropped; a null styleName is simply absent
					// from the map.
					if (!styleMap.containsKey(styleName)) {
						break;
					}

					String value = parser.getText();
					// All whitespace is removed, even inside the value, so " @color/
					// max_text_color\n" becomes "@color/max_text_color".
					Pattern pattern = Pattern
							.compile("\\s|\\r|\\n|\\t");
					Matcher matcher = pattern.matcher(value);
					value = matcher.replaceAll("");
					value = value.trim();
					if (!TextUtils.isEmpty(elementName)
							&& !TextUtils.isEmpty(value)) {
						((HashMap) styleMap.get(styleName)).put(
								elementName, value);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
			} catch (XmlPullParserException | IOException ex) {
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException closeEx) {
					}
				}
			}
		}
		LayoutInflater localObject;
		if (name.indexOf(".") > 0)
			 localObject = (LayoutInflater) context
					.getSystemService("layout_inflater");
		else
			localObject = (LayoutInflater) context
					.getSystemService("layout_inflater");
		View localView = null;

		// A name containing a dot, such as "com.example.MyView", is used as the full class name; a
		// bare name gets the "android.widget." prefix, so "View" fails with ClassNotFoundException
		// and is left to the inflater.
		if (name.indexOf(".") > 0) {
			localView= localObject.createView(name, null, attrs);
		} else {
			localView = localObject.createView(name, "android.widget.", attrs);
		}
		if(localView!= null){
			// Skin values are applied after construction, so they override what the view's
			// constructor set from the same XML.
			applySkinAttributes(context, localView, attrs);
		}
		return localView;
		} catch (InflateException localInflateException) {
			return null;
		} catch (ClassNotFoundException localException) {
			return null;
		}

	}
	
}

/*
 * Recolours the items of the activity's options icon menu to a white background with black text by
 * installing a LayoutInflater factory. The factory handles only the internal icon menu item view
 * class: it creates the view through the activity's own inflater and posts the colour change to
 * run later. If direct creation fails, hackAndroid23 creates the view from inside a running
 * inflate call, using an anonymous subclass of this class as the parser. The class implements
 * XmlPullParser only so that it can serve as that parser, so every override except next is an
 * inert stub.
 */
package com.telvonex.smartapps.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telvonex.smartapps.MenuLocations;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MenuBgrdColor implements XmlPullParser {
	/**
	 * Both branches install the same factory. The else branch also clears
	 * MenuLocations.fromMenuLocs, so the next call takes the first branch.
	 */
	public void setMenuBackground(final Context calledCntxt) 
	{
		if(!MenuLocations.fromMenuLocs)
		{
			((Activity)calledCntxt).getLayoutInflater().setFactory(new LayoutInflater.Factory() {
				@Override
				public View onCreateView(String name, Context context, AttributeSet attrs) {
					// Every other view name returns null, which lets the inflater fall back to its
					// normal view creation.
					if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {
						try { // Ask our inflater to create the view
							LayoutInflater f = ((Activity)calledCntxt).getLayoutInflater();
							// A one-element array is used so that the anonymous parser in
							// hackAndroid23 can store the view and the posted runnable can read
							// it, since both can only capture final locals.
							final View[] view = new View[1];
							try{
								// The prefix is null because the name is already fully qualified.
								view[0] = f.createView(name, null, attrs);
							}
							catch (InflateException e){
								hackAndroid23(name, attrs, f, view);
							}
							/* The colours are applied in a later message loop pass. */
							Handler h = new Handler();
							// The colours are set in a posted runnable rather than at once, so
							// they are applied after the inflater finishes configuring the view.
							// The cast to TextView assumes the menu item view is one. If both
							// creation paths failed, view[0] is null and the runnable does nothing.
							h.post(new Runnable() {
								public void run() {
									if (view[0] == null) return;
									view[0].setBackgroundColor(Color.WHITE);
									((TextView)view[0]).setTextColor(Color.BLACK);
								}
							});
							// This may be null when both creation paths failed, in which case the
							// inflater creates the view itself.
							return view[0];
						} catch (InflateException e) {
						} catch (ClassNotFoundException e) {
						}
					}
					return null;
				}
			});
		}
		else{
			try{
				// The flag is cleared before setFactory, so it is reset even when setFactory
				// throws.
				MenuLocations.fromMenuLocs = false;
				((Activity)calledCntxt).getLayoutInflater().setFactory(new LayoutInflater.Factory() {
					@Override
					public View onCreateView(String name, Context context, AttributeSet attrs) {
						if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {
							try { // Ask our inflater to create the view
								LayoutInflater f = ((Activity)calledCntxt).getLayoutInflater();
								final View[] view = new View[1];
								try{
									view[0] = f.createView(name, null, attrs);
								}
								catch (InflateException e){
									hackAndroid23(name, attrs, f, view);
								}
								/* The colours are applied in a later message loop pass. */
								Handler h = new Handler();
								h.post(new Runnable() {
									public void run() {
										if (view[0] == null) return;
										view[0].setBackgroundColor(Color.WHITE);
										((TextView)view[0]).setTextColor(Color.BLACK);
									}
								});
								return view[0];
							} catch (InflateException e) {
							} catch (ClassNotFoundException e) {
							}
						}
						return null;
					}
				});
			}
			catch (Exception e) {
				// LayoutInflater.setFactory throws IllegalStateException if a factory is already
				// set; this catch absorbs that and leaves the flag cleared.
				MenuLocations.fromMenuLocs = false;
			}
		}


	}

	/**
	 * Fills view[0] as a side effect, or leaves it null if creation fails. The inflate call never
	 * builds a layout, because the parser's first next() stops it.
	 */
	static void hackAndroid23(final  String name, final AttributeSet attrs, final LayoutInflater f, final View[] view) {
		try{
			/* A parser that never parses: its next() creates the menu item view
			   and then aborts the inflation. */
			f.inflate(new MenuBgrdColor() {
				public int next() throws XmlPullParserException, IOException {
					try {
						// Creation failures are ignored here so that the abort below still runs
						// and view[0] stays null.
						view[0] = (TextView) f.createView(name, null, attrs);
					} catch (InflateException e) {
					} catch (ClassNotFoundException e) {
					}
					// LayoutInflater.inflate wraps this parser exception in an InflateException,
					// which the outer catch swallows.
					throw new XmlPullParserException("exit");
				}
			}, null, false);
		}catch(InflateException e){
			/* The aborted inflation is expected to end here. */
		}
	}
	/**
	 * The stubs from here on return null, 0 or false and take no action; inflate never reaches
	 * them because next throws first.
	 */
	@Override
	public void defineEntityReplacementText(String arg0, String arg1)
			throws XmlPullParserException {
	}
	@Override
	public int getAttributeCount() {
		return 0;
	}
	@Override
	public String getAttributeName(int arg0) {
		return null;
	}
	@Override
	public String getAttributeNamespace(int arg0) {
		return null;
	}
	@Override
	public String getAttributePrefix(int arg0) {
		return null;
	}
	@Override
	public String getAttributeType(int arg0) {
		return null;
	}
	@Override
	public String getAttributeValue(int arg0) {
		return null;
	}
	@Override
	public String getAttributeValue(String arg0, String arg1) {
		return null;
	}
	@Override
	public int getColumnNumber() {
		return 0;
	}
	@Override
	public int getDepth() {
		return 0;
	}
	@Override
	public int getEventType() throws XmlPullParserException {
		return 0;
	}
	@Override
	public boolean getFeature(String arg0) {
		return false;
	}
	@Override
	public String getInputEncoding() {
		return null;
	}
	@Override
	public int getLineNumber() {
		return 0;
	}
	@Override
	public String getName() {
		return null;
	}
	@Override
	public String getNamespace() {
		return null;
	}
	@Override
	public String getNamespace(String arg0) {
		return null;
	}
	@Override
	public int getNamespaceCount(int arg0) throws XmlPullParserException {
		return 0;
	}
	@Override
	public String getNamespacePrefix(int arg0) throws XmlPullParserException {
		return null;
	}
	@Override
	public String getNamespaceUri(int arg0) throws XmlPullParserException {
		return null;
	}
	@Override
	public String getPositionDescription() {
		return null;
	}
	@Override
	public String getPrefix() {
		return null;
	}
	@Override
	public Object getProperty(String arg0) {
		return null;
	}
	@Override
	public String getText() {
		return null;
	}
	@Override
	public char[] getTextCharacters(int[] arg0) {
		return null;
	}
	@Override
	public boolean isAttributeDefault(int arg0) {
		return false;
	}
	@Override
	public boolean isEmptyElementTag() throws XmlPullParserException {
		return false;
	}
	@Override
	public boolean isWhitespace() throws XmlPullParserException {
		return false;
	}
	@Override
	public int next() throws XmlPullParserException, IOException {
		throw new XmlPullParserException("exit");
	}
	@Override
	public int nextTag() throws XmlPullParserException, IOException {
		return 0;
	}
	@Override
	public String nextText() throws XmlPullParserException, IOException {
		return null;
	}
	@Override
	public int nextToken() throws XmlPullParserException, IOException {
		return 0;
	}
	@Override
	public void require(int arg0, String arg1, String arg2)
			throws XmlPullParserException, IOException {
	}
	@Override
	public void setFeature(String arg0, boolean arg1)
			throws XmlPullParserException {
	}
	@Override
	public void setInput(Reader arg0) throws XmlPullParserException {
	}
	@Override
	public void setInput(InputStream arg0, String arg1)
			throws XmlPullParserException {
	}
	@Override
	public void setProperty(String arg0, Object arg1)
			throws XmlPullParserException {
	}

}

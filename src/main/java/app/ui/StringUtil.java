package app.ui;

import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import runtime.ClassLoaderHelper;

public final class StringUtil {
	private static int[] _workStart, _workEnd, _workStep;
	private static int[] _edgeColors;
	private static int _fillColor;

	public static final int[] getWorkStart() {
		ensureInitialized();
		return _workStart;
	}

	public static final void setWorkStart(int[] workStart) {
		ensureInitialized();
		_workStart = workStart;
	}

	public static final int[] getWorkEnd() {
		ensureInitialized();
		return _workEnd;
	}

	public static final void setWorkEnd(int[] workEnd) {
		ensureInitialized();
		_workEnd = workEnd;
	}

	public static final int[] getWorkStep() {
		ensureInitialized();
		return _workStep;
	}

	public static final void setWorkStep(int[] workStep) {
		ensureInitialized();
		_workStep = workStep;
	}

	public static final int[] getEdgeColors() {
		ensureInitialized();
		return _edgeColors;
	}

	public static final void setEdgeColors(int[] edgeColors) {
		ensureInitialized();
		_edgeColors = edgeColors;
	}

	public static final int getFillColor() {
		ensureInitialized();
		return _fillColor;
	}

	public static final void setFillColor(int fillColor) {
		ensureInitialized();
		_fillColor = fillColor;
	}

	public StringUtil() { ensureInitialized();  }

	public static int getUnit() { ensureInitialized();  return 1; }
	public static boolean bitsOverlap (byte flags, byte mask) { ensureInitialized();  return (flags & mask) != 0; }
	public static String replaceSeparator (String text) { ensureInitialized();  return replaceAllOf(text, "\u0002", ChatConnection.getSeparator()+""); }
	public static int[] parseSize (String size) { ensureInitialized();  int[] rctSize = new int[2]; String[] elements = splitByChar(size, 'x'); rctSize[0] = Integer.parseInt(elements[0]); rctSize[1] = Integer.parseInt(elements[1]); return rctSize; }
	public static int parseIndex (String ind) { ensureInitialized();  return Math.max(Integer.parseInt(ind)-1, 0); }


	public static void fillSkewRight (Graphics g, int left, int right, int y, int thick) { ensureInitialized();  for (int i=0; i<thick; i++) g.drawLine(left+i, y+i, right-i, y+i); }
	public static void fillSkewLeft (Graphics g, int left, int right, int y, int thick) { ensureInitialized();  for (int i=0; i<thick; i++) g.drawLine(left+i, y-i, right-i, y-i); }

	public static void splitRgb (int value, int[] rgb) { ensureInitialized();  rgb[0] = (value & 0x00FF0000) >> 16; rgb[1] = (value & 0x0000FF00) >> 8; rgb[2] = (value & 0x000000FF); }
	public static int joinRgb (int[] rgb) { ensureInitialized();  return (rgb[0] << 16) + (rgb[1] << 8) + rgb[2]; }
	public static void interpolateColors (int[] colors, int startColor, int endColor, int div) { ensureInitialized(); 
		splitRgb(startColor, getWorkStart());
		splitRgb(endColor, getWorkEnd());
		for (int i=0; i<3; i++) getWorkStep()[i] = (getWorkEnd()[i]-getWorkStart()[i])/div;
		colors[0] = startColor;
		for (int i=1; i<3; i++) {
			for (int j=0; j<3; j++) getWorkStart()[j] = clampChannel(getWorkStart()[j], getWorkStep()[j]);
			colors[i] = joinRgb(getWorkStart());
		}
		colors[3] = endColor;
	}
	public static int clampChannel (int value, int step) { ensureInitialized();  value += step; if (value < 0) value = -value; if (value > 255) value = 255; return value; }

	public static void resetEdgeCache () {
		ensureInitialized();
		setFillColor(-1);
		for (int i=0; i<getEdgeColors().length; i++) getEdgeColors()[i] = -1;
	}

	public static void drawTiledImageRow (Graphics g, Image img, int top, int height, int drawTo, int anchor) {
		ensureInitialized();
			int repeat = drawTo-img.getWidth();
			int offset = img.getWidth()>>1;
			g.drawRegion(img, 0, 0, offset, img.getHeight(), 0, top, height, Graphics.LEFT|anchor);
			g.drawRegion(img, offset, 0, offset, img.getHeight(), 0, top+drawTo-offset, height, Graphics.LEFT|anchor);
			for (int i=0; i<=repeat; i++) g.drawRegion(img, offset, 0, 1, img.getHeight(), 0, top+offset+i, height, Graphics.LEFT|anchor);
	}

	public static void fillImageGradientRect (Graphics g, Image img, int x, int y, int x2, int y2) {
		ensureInitialized();
			int width = x2-x;
			int height = y2-y;			
			int centerY = img.getHeight()>>1;
			int centerX = img.getWidth()*40/100;
			int edges = getEdgeColors().length>>1;
			// Colours are sampled from the image once and cached until resetEdgeCache()
			if (getFillColor() == -1) {
				int[] tmpRGB = new int[1];
				try { img.getRGB(tmpRGB, 0, img.getWidth(), centerX, centerY, 1, 1); setFillColor(tmpRGB[0]); } catch (Exception e) { setFillColor(FontSet.getBackgroundColor()); }
				for (int i=0; i<edges; i++) {
					try { img.getRGB(tmpRGB, 0, img.getWidth(), centerX, 0+i, 1, 1); getEdgeColors()[0+i] = tmpRGB[0]; } catch (Exception e) { getEdgeColors()[0+i] = FontSet.getHighlightColor(); }
					try { img.getRGB(tmpRGB, 0, img.getWidth(), centerX, img.getHeight()-1-i, 1, 1); getEdgeColors()[getEdgeColors().length-1-i] = tmpRGB[0]; } catch (Exception e) { getEdgeColors()[getEdgeColors().length-1-i] = FontSet.getHighlightColor(); }
				}
			}
			g.setColor(getFillColor());
			g.fillRect(x, y, width, height);
			for (int i=0; i<edges; i++) {
				g.setColor(getEdgeColors()[0+i]);
				g.drawLine(x, y+i, x2, y+i);
				g.setColor(getEdgeColors()[getEdgeColors().length-1-i]);
				g.drawLine(x, y2-i, x2, y2-i);
			}
	}

	public static void drawProgressBar (Graphics g, int x, int y, int width, int height, Font f, int value, int maxValue, boolean rectangular, boolean showPercent) {
		ensureInitialized();
		width--;
		int percent = value*100/maxValue;
		g.setColor(FontSet.getBackgroundColor());
		g.fillRect(x, y, width, height);
		g.setColor(FontSet.getAccentColor());
		g.fillRect(x, y, width*percent/100, height);
		if (rectangular) g.setColor(FontSet.getFocusColor());
		else             g.setColor(FontSet.getBorderColor());
		g.drawRect(x, y, width, height);
		if (showPercent) {
			int sy = (height>>1)-(f.getHeight()>>1)+y;
			g.setFont(f);
			g.setColor(FontSet.getAccentColor());
			g.drawString(percent+"%", x+width*percent/100+3, sy, Graphics.TOP|Graphics.LEFT);
		}
	}

	public static void drawButton (Graphics g, boolean focused, boolean enabled, int x, int y, int width, int height, Font f, String label) {
		ensureInitialized();
		drawButtonAligned(g, focused, enabled, x, y, width, height, f, label, Graphics.LEFT);
	}
	public static void drawButtonAligned (Graphics g, boolean focused, boolean enabled, int x, int y, int width, int height, Font f, String label, int alignment) {
		ensureInitialized();
		g.setColor(FontSet.getBackgroundColor());
		g.fillRect(x, y, width, height);
		if (focused) {
			g.setColor(FontSet.getHighlightColor());
			g.drawRect(x+1, y+1, width-2, height-2);
			g.setColor(FontSet.getFocusColor());
			g.drawRect(x, y, width, height);
		} else {
			g.setColor(FontSet.getBorderColor());
			g.drawRect(x+1, y+1, width-1, height-1);
			g.setColor(FontSet.getTextColor());
			g.drawRect(x, y, width, height);
		}
		if (label != null) {
			g.setFont(f);
			if (enabled == false) g.setColor(FontSet.getDisabledTextColor());
			else if (focused) g.setColor(FontSet.getHighlightColor());
			else g.setColor(FontSet.getTextColor());
			if (alignment == Graphics.LEFT) g.drawString(label, x+3, y+height, alignment|Graphics.BOTTOM);
			else if (alignment == Graphics.HCENTER) g.drawString(label, GameCanvas.getTextX(), y+height, alignment|Graphics.BOTTOM);
		}
	}

	public static void drawGradientRect (Graphics g, int x, int y, int width, int height, int fromRgb, int endRgb) {
		ensureInitialized();
		splitRgb(fromRgb, getWorkStart());
		splitRgb(endRgb, getWorkEnd());
		for (int i=0; i<3; i++) getWorkStep()[i] = (getWorkEnd()[i]-getWorkStart()[i])/height;
		for (int i=0; i<height; i++) {
			g.setColor(getWorkStart()[0], getWorkStart()[1], getWorkStart()[2]);
			g.drawLine(x, y+i, x+width, y+i);
			for (int j=0; j<3; j++) getWorkStart()[j] = clampChannel(getWorkStart()[j], getWorkStep()[j]);
		}
	}

	public static int maxOfThree (int r, int g, int b) { ensureInitialized(); return r>g?(b>r?b:r):(b>g?b:g); }
	public static int minOfThree (int r, int g, int b) { ensureInitialized(); return -maxOfThree(-r, -g, -b); }

	// Hue is in hundredths of a degree, saturation and value in percent
	public static void rgbToHsv (int argb, boolean angle, int[] hsv) { ensureInitialized();  rgbComponentsToHsv((argb & 0x00FF0000) >> 16, (argb & 0x0000FF00) >> 8, (argb & 0x000000FF), angle, hsv); }
	public static void rgbComponentsToHsv (int r, int g, int b, boolean angle, int[] hsv) { ensureInitialized(); 
		r = r*100/255;
		g = g*100/255;
		b = b*100/255;
		int max = maxOfThree(r, g, b);
		int min = minOfThree(r, g, b);
		int delta = max-min, h, s, v;
		if (angle) {
			if (max == min) h = Integer.MIN_VALUE;
			else if (max == r && g >= b) h = 100*60*(g-b)/delta;
			else if (max == r && g < b) h = (100*60*(g-b)/delta+100*360)%(100*360);
			else if (max == g) h = (100*60*(b-r)/delta+100*120)%(100*360);
			else h = (100*60*(r-g)/delta+100*240)%(100*360);
		} else h = 0;
		if (max == 0) s = 0;
		else s = 100*delta/max;
		v = max;
		hsv[0] = h;
		hsv[1] = s;
		hsv[2] = v;
	}

	public static void hsvToRgb (int h, int s, int v, int[] rgb) { ensureInitialized(); 
		int i, f, p, q, t, r, g, b;
		i = (h/(100*60))%6;
		f = (h-(i*100*60))/60;
		p = v*(100-s)/100;
		q = v*(100*100-f*s)/(100*100);
		t = v*(100*100-(100-f)*s)/(100*100);
		v = v*255/100;
		q = q*255/100;
		p = p*255/100;
		t = t*255/100;
		switch (i) {
			case 0: r = v; g = t; b = p; break;
			case 1: r = q; g = v; b = p; break;
			case 2: r = p; g = v; b = t; break;
			case 3: r = p; g = q; b = v; break;
			case 4: r = t; g = p; b = v; break;
			default: r = v; g = p; b = q; break;
		}
		rgb[0] = r;
		rgb[1] = g;
		rgb[2] = b;
	}

	public static int getPresenceIcon (char c) { ensureInitialized(); 
		switch (c) {
			case 'A': return 0;
			case 'B': return 25;
			case 'U':
			case 'X': return 24;
			default: return 24;
		}
	}

	public static String getPresenceLabel (char c) { ensureInitialized(); 
		switch (c) {
			case 'A': return ChatResources.getStatusNames()[0];
			case 'B': return ChatResources.getStatusNames()[1];
			case 'U':
			case 'X': return ChatResources.getStatusNames()[2];
			default: return "";
		}
	}

	public static String[] splitByString (String text, String separator) { ensureInitialized(); 
		if (text == null) return null;
		Vector v = new Vector();
		String rest = text+separator;
		int position;
		while ((position = rest.indexOf(separator)) != -1) {
			v.addElement(rest.substring(0, position));
			rest = rest.substring(position+separator.length());
		}
		String[] strArray = new String[v.size()];
		for (int i=0; i<strArray.length; i++) strArray[i] = (String)v.elementAt(i);
		return strArray;
	}

	public static String[] splitByChar (String text, char separator) { ensureInitialized(); 
		return splitByCharKeep(text, separator, false);
	}

	public static String[] splitByCharKeep (String text, char separator, boolean keepSeparator) { ensureInitialized(); 
		if (text == null) return null;
		String[] strArray = new String[countChar(text, separator)+1];
		int i = 0;
		String rest = text+separator;
		int position;
		while ((position = rest.indexOf(separator)) != -1) {
			String current = rest.substring(0, position);
			if (keepSeparator) current += separator;
			strArray[i++] = current;
			rest = rest.substring(position+1);
		}
		return strArray;
	}

	public static int countChar (String text, char c) { ensureInitialized(); 
		int count = 0;
		for (int i=0; i<text.length(); i++) {
			if (text.charAt(i) == c) count++;
		}
		return count;
	}
	public static String[] wrapText (String text, Font f, int left, int right) { ensureInitialized();  return wrapTextWithPrefix(text, f, null, null, left, right); }
	public static String[] wrapTextWithPrefix (String text, Font f, String prefix, Font fontPrefix, int left, int right) { ensureInitialized(); 
		Vector lines = new Vector();
		int spaceWidth = f.charWidth(' ');
		String[] words = splitByChar(text, ' ');
		int k = 0;
		String line = "";
		int i = 0;
		if (prefix != null) left += fontPrefix.stringWidth(prefix)+spaceWidth;
		int x = left;
		while (i < words.length) {
			int testLength = f.stringWidth(words[i]);
			if (x+testLength < right) {
				line += words[i]+" ";
				x += testLength+spaceWidth;
				i++;
			} else {
				// Words wider than a whole line are broken up character by character
				if (left+testLength >= right) {
					if (!line.equals("")) lines.addElement(line);
					line = "";
					i++;
					k = 0;
					x = left;
					while (k < words[(i-1)].length()) {
						testLength = f.charWidth(words[(i-1)].charAt(k));
						if (x+testLength < right) {
							line += words[(i-1)].charAt(k);
							x += testLength;
							k++;
						} else {
							lines.addElement(line);
							line = "";
							x = left;
						}
					}
					// The broken word keeps its trailing space too, so the next word stays apart
					line += " ";
					x += spaceWidth;
				} else {
					lines.addElement(line);
					line = "";
					x = left;
				}
			}
		}
		if ((!line.equals("")) || (line.equals(" "))) {
			lines.addElement(line);
		}
		String[] rows = new String[lines.size()];
		for (i=0; i<rows.length; i++) rows[i] = (String)lines.elementAt(i);
		return rows;
	}

	public static String repeatChar (String text, char c) { ensureInitialized(); 
		StringBuffer sb = new StringBuffer(text.length());
		for (int i=0; i<text.length(); i++) sb.append(c);
		return sb.toString();
	}

	public static String stripFromAt (String address) { ensureInitialized();  return address.substring(0, address.indexOf("@")); }

	public static boolean parseYesNo (String text) { ensureInitialized();  return text.equals("Yes"); }

	public static String toYesNo (boolean value) { ensureInitialized();  return value?"Yes":"No"; }

	public static String keepAlphanumeric (String text) { ensureInitialized(); 
		String result = "";
		for (int i=0; i<text.length(); i++) if (isAlphanumeric(text.charAt(i))) result += text.charAt(i);
		return result;
	}

	public static String replaceAllOf (String text, String target, String replacement) { ensureInitialized(); 
		StringBuffer sb = new StringBuffer();
		int position = 0;
		int index = 0;
		while ((position < text.length()) && ((index = text.indexOf(target, position)) != -1)) {
			sb.append(text.substring(position, index));
			sb.append(replacement);
			position = index+target.length();
		}
		sb.append(text.substring(position));
		return sb.toString();
	}

	public static boolean isAlphanumeric (char c) { ensureInitialized(); 
		if (Character.isDigit(Character.toLowerCase(c))) return true;
		if (isLetter(c)) return true;
		return false;
	}

	public static boolean isLetter (char c) { ensureInitialized(); 
		if ((c >= 'a') && (c <= 'z')) return true;
		if ((c >= 'A') && (c <= 'Z')) return true;
		return false;
	}

	public static boolean isSentenceEnd (char c) { ensureInitialized();  return (c == '.') || (c == '!') || (c == '?'); }

	public static String validatePasswords (String password, String confirmation) { ensureInitialized(); 
		if (password.equals("")) return "Passwords cannot be blank.";
		if (!password.equals(confirmation)) return "Passwords do not match. ";
		return null;
	}

	public static String twoDigits (int value) { ensureInitialized(); 
		if (value < 10) return "0"+value;
		return Integer.toString(value);
	}

	public static String buildStatusLine () { ensureInitialized(); 
		if (!AppInfo.getShowTimestamps()) return "";
		return getDate()+" ["+getTime()+"] ";
	}

	// Today as day/month, and the time as hours:minutes, for the times shown before chat lines.
	public static String getDate () { ensureInitialized(); 
		Calendar now = Calendar.getInstance();
		return twoDigits(now.get(Calendar.DAY_OF_MONTH))+"/"+twoDigits(now.get(Calendar.MONTH)+1);
	}

	public static String getTime () { ensureInitialized(); 
		Calendar now = Calendar.getInstance();
		return twoDigits(now.get(Calendar.HOUR_OF_DAY))+":"+twoDigits(now.get(Calendar.MINUTE));
	}


	  public static Thread initThread;
		public static int initState;

		public static void initStatics() {
			_workStart = new int[3];
			_workEnd = new int[3];
			_workStep = new int[3];
			_edgeColors = new int[4];
		}

		public static void releaseStatics() {
			_workStart = null;
			_workEnd = null;
			_workStep = null;
			_edgeColors = null;
			_fillColor = 0;
			initState = 0;
			initThread = null;
		}

		// Runs initStatics() once; other threads wait while it is running (state 1 running, 2 done, 3 failed)
		public static void ensureInitialized () {
			try {
			if (initState == 2) return;
			if (initThread == Thread.currentThread()) return;
			Class clazz = ClassLoaderHelper.lookupClass("brkz.d.y", -87, 3);
			synchronized (clazz) {
				while (initState == 1) {
					try { clazz.wait(); } catch (InterruptedException e) { }
				}
				if (initState == 2) return;
				if (initState == 3) { throw new Exception();  }
				initState = 1;
				initThread = Thread.currentThread();
			}
			try {
				initStatics();
			} catch (Exception e) {
				initState = 3;
				e.printStackTrace();
			}
			if (initState == 3) {
				synchronized (clazz) {
					initThread = null;
					clazz.notifyAll();
				}
				throw new RuntimeException();  
			}
			synchronized (clazz) {
				initState = 2;
				clazz.notifyAll();
			}
			ClassLoaderHelper.markInitialized(42, -87, 3);
			initThread = null;
			} catch (Throwable thrown) {
				throw rethrow(thrown);
			}
		}

		// Rethrows any throwable without declaring it
		private static <T extends Throwable> RuntimeException rethrow (Throwable thrown) throws T {
			throw (T) thrown;
		}
}

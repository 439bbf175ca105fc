package app.chat;

import java.util.Vector;

import runtime.ClassLoaderHelper;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Various static helpers, mostly string related.
 */
public final class StringUtil {

      /**
       * Replace every 0x02 marker character in text with the separator AppSettings gives
       */
      public static String expandPlaceholders(String text) {
        initClass();
        String TOK_STRING = "\u0002";
        return replaceAll(text, TOK_STRING, AppSettings.getSeparator() + "");
      }

   /**
    * Convert a 'NxM' string to a two-element size array
    */
   public static int[] parseSize(String size) {
      initClass();
      int[] sz = new int[2];
      String[] vals = StringUtil.splitByChar(size, 'x');
      sz[0] = Integer.parseInt(vals[0]);
      sz[1] = Integer.parseInt(vals[1]);
      return sz;
   }

    /**
     * Return the parsed integer minus one
     * Ensure the resulting value is at least zero.
     * Converts a one-based value to a zero-based index.
     */
    public static int parseIndex(String s) {
        initClass();
        return Math.max(Integer.parseInt(s) - 1, 0);
    }

   /**
    * Helpers for drawing various odd shapes
    */

   /**
    * Draw a series of shrinking lines going down to form a wedge
    */
   public static void fillWedgeRight(Graphics g, int x1, int x2, int y1, int h) {
      initClass();
      for(int i = 0; i < h; i++) {
         g.drawLine(x1+i, y1+i, x2-i, y1+i);
      }
   }

   /**
    * Draw a series of shrinking lines going up to form a wedge
    */
   public static void fillWedgeLeft(Graphics g, int x1, int x2, int y1, int h) {
      initClass();
      for(int i = 0; i < h; i++) {
         g.drawLine(x1+i, y1-i, x2-i, y1-i);
      }
   }



   public static void splitRgb(int c, int[] rgb) {
      initClass();
      rgb[0] = (c & 0xff0000) >> 16;
      rgb[1] = (c & 0x00ff00) >> 8;
      rgb[2] = (c & 0x0000ff);
   }

   public static int joinRgb(int[] rgb) {
      initClass();
      return (rgb[0] << 16) + (rgb[1] << 8) + rgb[2];
   }

   private static int[] startColor;
   private static int[] endColor;
   private static int[] colorStep;
   public static void interpolateColors(int[] dest, int startC, int endC, int steps) {
      initClass();
      splitRgb(startC, startColor);
      splitRgb(endC, endColor);
      for (int i = 0; i < 3; i++) {
         colorStep[i] = (endColor[i] - startColor[i]) / steps;      
      }

      dest[0] = startC;
      for (int i = 1; i < 3; i++) {
         for (int c = 0; c < 3; c++) {
            startColor[c] = addClamped(startColor[c], colorStep[c]);
         }
         dest[i] = joinRgb(startColor);
      }
      dest[3] = endC;
   }

   public static int addClamped(int a, int b) {
      initClass();
      int sum = a + b;
      // absolute value as an easy way to account for rollover
      if (sum < 0) { sum = -sum; }

      if (sum > 255) { sum = 255; }
      return sum;
   }

   private static int edgeColor;
   private static int[] edgeColors;

   public static void resetEdgeCache() {
      initClass();
      edgeColor = -1;
      for (int i = 0; i < edgeColors.length; i++) {
         edgeColors[i] = -1;
      }
   }





      /**
       * Draw a row w wide from x using an image, its center stretched between the two end caps
       */
      public static void drawImageRow(Graphics g, Image img, int x, int y, int w, int flags) {
         initClass();
         int middleWidth = w - img.getWidth();
         int capWidth = img.getWidth() >> 1;
         g.drawRegion(img, 0, 0, capWidth, img.getHeight(), Sprite.TRANS_NONE, x, y, Graphics.LEFT|flags);
         g.drawRegion(img, capWidth, 0, capWidth, img.getHeight(), Sprite.TRANS_NONE, x+w-capWidth, y, Graphics.LEFT|flags);
         
         for (int iX = 0; iX <= middleWidth; iX++) {
            g.drawRegion(img, capWidth, 0, 1, img.getHeight(), Sprite.TRANS_NONE, x+capWidth+iX, y, Graphics.LEFT|flags);
         }
      }



   /**
    * Draw a box using colors sampled once from the given image
    */
   public static void drawSampledBox(Graphics g, Image img, int x1, int y1, int x2, int y2) {
      initClass();
      int w = x2 - x1;
      int h = y2 - y1;
      int sampleY = img.getHeight() >> 1;
      int sampleX = (img.getWidth() * 40) / 100;
      int edgeLines = edgeColors.length >> 1;

      if (edgeColor == -1) {
         int[] rgb = new int[1];

         try {
            img.getRGB(rgb, 0, img.getWidth(), sampleX, sampleY, 1, 1);
            edgeColor = rgb[0];
         }
         catch (Exception e) {
            edgeColor = GameConfig.getFillColor();
         }

         for (int i = 0; i < edgeLines; i++) {

            try {
               img.getRGB(rgb, 0, img.getWidth(), sampleX, 0 + i, 1, 1);
               edgeColors[0 + i] = rgb[0];
            } catch (Exception e) { edgeColors[0 + i] = GameConfig.getAccentColor(); } 

            try {
               img.getRGB(rgb, 0, img.getWidth(), sampleX, img.getHeight() - 1 - i, 1, 1);
               edgeColors[edgeColors.length - 1 - i] = rgb[0];
            } catch (Exception e) { edgeColors[edgeColors.length - 1 - i] = GameConfig.getAccentColor(); }
         }
      }

      g.setColor(edgeColor);
      g.fillRect(x1, y1, w, h);

      for (int i = 0; i < edgeLines; i++) {
         g.setColor(edgeColors[0 + i]);
         g.drawLine(x1, y1+i, x2, y1+i);

         g.setColor(edgeColors[edgeColors.length - 1 - i]);
         g.drawLine(x1, y2-i, x2, y2-i);
      }
   }




      /**
       * Draw a progress bar in place, and if requested write the percent next to the filled part
       */
      public static void drawProgressBar(Graphics g, int x, int y, int w, int h, Font f, int num, int denom, boolean border, boolean showPercent) {
         initClass();
         w--;
         int percent = (num * 100) / denom;
         g.setColor(GameConfig.getFillColor());
         g.fillRect(x, y, w, h);
         g.setColor(GameConfig.getAccentColor());
         g.fillRect(x, y, (w * percent) / 100, h);
         
         if (border) {
            g.setColor(GameConfig.getOutlineColor());
         }
         else {
            g.setColor(GameConfig.getSelectionColor());
         }
         g.drawRect(x, y, w, h);

         if (showPercent) {
            int hCenter = (h >> 1) - (f.getHeight() >> 1);
            int pos = hCenter+y;
            g.setFont(f);
            g.setColor(GameConfig.getAccentColor());
            g.drawString(percent + "%", x + ((w * percent) / 100) + 3, pos, Graphics.TOP | Graphics.LEFT);
         }
      }





         /**
          * Render a full featured button with an optional label.
          */
         public static void drawButton(Graphics g, boolean selected, boolean enabled, int x, int y, int w, int h,
         Font f, String label) {
            initClass();
            drawButton(g, selected, enabled, x, y, w, h, f, label, Graphics.LEFT);
         }

         public static void drawButton(Graphics g, boolean selected, boolean enabled, int x, int y, int w, int h,
         Font f, String label, int justify) {
            initClass();
            // draw the button chrome and border

            g.setColor(GameConfig.getFillColor());
            g.fillRect(x, y, w, h);

            if (selected) {
               g.setColor(GameConfig.getAccentColor());
               g.drawRect(x + 1, y + 1, w - 2, h - 2);
               g.setColor(GameConfig.getOutlineColor());
               g.drawRect(x, y, w, h);
            }
            else {
               g.setColor(GameConfig.getSelectionColor());
               g.drawRect(x + 1, y + 1, w - 1, h - 1);
               g.setColor(GameConfig.getBorderColor());
               g.drawRect(x, y, w, h);
            }

            // draw the string label
            if (label != null) {
               g.setFont(f);
               if (!enabled) {
                  g.setColor(GameConfig.getBorderColor());
               }
               else if (selected) {
                  g.setColor(GameConfig.getAccentColor());
               }
               else {
                  g.setColor(GameConfig.getButtonTextColor());
               }
               int ypos = y + h;
               if (justify == Graphics.LEFT) {
                  g.drawString(label, x + 3, ypos, justify | Graphics.BOTTOM);
               }
               else if (justify == Graphics.HCENTER) {
                  g.drawString(label, GameScreen.getHalfWidth(), ypos, justify | Graphics.BOTTOM);
               }

            }
         }


   public static void drawColorGradient(Graphics g, int x, int y, int w, int h, int startC, int endC) {
      initClass();
      splitRgb(startC, startColor);
      splitRgb(endC, endColor);


      // The colours step in 16.16 fixed point, so a gradient taller than the colour difference
      // still moves towards the end colour.
      for (int i = 0; i < 3; i++) {
         colorStep[i] = ((endColor[i] - startColor[i]) << 16) / h;      
         startColor[i] <<= 16;
      }

      for (int step = 0; step < h; step++) {
         g.setColor(startColor[0] >> 16, startColor[1] >> 16, startColor[2] >> 16);
         g.drawLine(x, y+step, x + w, y + step);

         for (int c = 0; c < 3; c++) {
            startColor[c] += colorStep[c];
         }
      }

   }


   /**
    * Return the max of 3 numbers
    */
   public static int maxOf3(int a, int b, int c) {
         initClass();
         return a > b ? c > a ? c : a : c > b ? c : b;
   }

   public static int minOf3(int a, int b, int c) {
      initClass();
      return -maxOf3(-a, -b, -c);
   }

   /*
    * Convert an RGB int to HSV:
    *  hue: 0-36000 (hundredths of a degree), Integer.MIN_VALUE for grey;
    *       only computed when useInt is set, otherwise 0
    *  sat: 0-100
    *  val: 0-100
    */
   public static void rgbToHsv(int c, boolean useInt, int[] hsv) {
      initClass();
      rgbToHsv((c & 0xff0000) >> 16, (c & 0x00ff00) >> 8, (c & 0x0000ff), useInt, hsv);
   }

   public static void rgbToHsv(int r, int g, int b, boolean useInt, int[] hsv) {
      initClass();
      int tempr = (r*100)/255;
      int tempg = (g*100)/255;
      int tempb = (b*100)/255;

      int max = maxOf3(tempr, tempg, tempb);
      int min = minOf3(tempr, tempg, tempb);
      int delta = max - min;

      int h = 0;
      if (useInt) {

         if (max == min) {
            h = Integer.MIN_VALUE;
         } else if (max == tempr && tempg >= tempb) {
            h = 6000 * (tempg-tempb)/delta;
         } else if (max == tempr && tempg < tempb) {
            h = (6000 * (tempg-tempb)/delta + 36000) % 36000;
         } else if (max == tempg) {
            h = (6000 * (tempb-tempr)/delta + 12000) % 36000;
         } else {
            h = (6000 * (tempr-tempg)/delta + 24000) % 36000;
         }
      }

      int s;
      if (max == 0) {
         s = 0;
      } else {
         s = (100 * (delta))/max;
      }

      int v = max;

      hsv[0] = h;
      hsv[1] = s;
      hsv[2] = v;
   }

   /*
    * Convert HSV to RGB components of 0-255
    *  hue: 0-36000 (hundredths of a degree)
    *  sat: 0-100
    *  val: 0-100
    */
   public static void hsvToRgb(int h, int s, int v, int[] rgb) {
      initClass();
      int red;
      int green;
      int blue;

      int i = (h/6000) % 6;
      int f = (h-(6000*i))/60;

      int p = (v * (100-s))/100;
      int q = (v * (10000-f*s))/10000;
      int t = (v * (10000-(100-f)*s))/10000;

      v = (v*255)/100;
      q = (q*255)/100;
      p = (p*255)/100;
      t = (t*255)/100;


      switch (i) {
        case 0: red = v;
                green = t;
                blue = p;
                break;
        case 1: red = q;
                green = v;
                blue = p;
                break;
        case 2: red = p;
                green = v;
                blue = t;
                break;
        case 3: red = p;
                green = q;
                blue = v;
                break;
        case 4: red = t;
                green = p;
                blue = v;
                break;
        default: red = v;
                 green = p;
                 blue = q;
                 break;
      }

      rgb[0] = red;
      rgb[1] = green;
      rgb[2] = blue;
   }


   /**
    * Return the slot offset for a character id.
    */
   public static int charSlot(char charId) {
      initClass();
      switch(charId) {
         case 'A':
            return 0;

         case 'B':
            return 1*25;

         case 'X':
         case 'U':
            return 24;
      }
      return 24;
   }

   public static String charLabel(char charId) {
      initClass();
      switch(charId) {
         case 'A':
            return Labels.getPresenceNames()[0];

         case 'B':
            return Labels.getPresenceNames()[1];

         case 'X':
         case 'U':
            return Labels.getPresenceNames()[2];

      }
      return "";
   }

   /**
    * Manual string split function.  Split the input string into segments
    * between the separator.  For example if input is: zero,one,two and
    * sep is "," you'll get an array with strings: zero, one, two
    *
    * If the separator ends the input string, the last element is an empty
    * string.
    *
    * @param in String to split into multiple strings, may be null
    * @param sep String to use as a boundary
    * @return Array of Strings, or null if in is null
    */
   public static String[] splitByString(String in, String sep) {
      initClass();
      if (in == null) {
         return null;
      }

      Vector pieces = new Vector();
      int pos; // A string pointer
      String copy = in + sep; // make a copy so we don't destroy it

      while ((pos = copy.indexOf(sep)) != -1) {
         pieces.addElement(copy.substring(0, pos));
         copy = copy.substring(pos + sep.length());

      }

      // copy the pieces into a String array
      String result[] = new String[pieces.size()];

      // copy token Strings to string array
      pieces.copyInto(result);

      return result;
   }

    /**
     * Split function that uses a single character as the separator
     */
    public static String[] splitByChar(String s, char c) {
        initClass();
        return splitByCharKeep(s, c, false);
    }

   public static String[] splitByCharKeep(String in, char sep, boolean keep) {
      initClass();
      if (in == null) {
         return null;
      }

      String result[] = new String[countChar(in, sep) + 1];
      int element = 0;

      // make a copy so we don't destroy it
      String copy = in + sep; 

      int pos; // the current index into <code>copy</code>
      while ((pos = copy.indexOf(sep)) != -1) {
         String val = copy.substring(0, pos);
         if (keep) {
            val = val + sep;
         }
         result[element++] = val;
         copy = copy.substring(pos + 1);

      }

      return result;
   }

    /**
     * @return the number of times the given {@link char} appears in the given
     *         {@link String}
     */
    public static int countChar(String s, char c) {
        initClass();
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

   /**
    * Split the input string into lines that fit below maxVal when drawn
    * starting at offsetVal, so that we don't overflow the display when
    * drawing the string.
    *
    * Splits are based on word boundaries; a word too long for any line is
    * broken between characters.
    *
    * @return String[] where the zeroth element is the string closest to the top
    */
   public static String[] wrapText(String s, Font f, int offsetVal, int maxVal) {
      initClass();
      return wrapTextWithPrefix(s, f, null, null, offsetVal, maxVal);
   }

   public static String[] wrapTextWithPrefix(String s, Font f, String prefix, Font pf, int offsetVal, int maxVal) {
      initClass();
      String[] words;
      Vector all = new Vector();
      int xPos = offsetVal;
      int charLen = f.charWidth(' ');
      String line = "";

      // string tokenizer
      words = StringUtil.splitByChar(s, ' ');

      // if we have a prefix reduce our width
      if (prefix != null) {
         offsetVal += pf.stringWidth(prefix) + charLen;
         xPos = offsetVal;
      }

      for (int i = 0; i < words.length; i++) {
         int curLen = f.stringWidth(words[i]);

         // include the trailing space at all times.
         if (xPos + curLen < maxVal) {
            line += words[i] + " ";
            xPos += curLen + charLen;
         }
         else if (offsetVal + curLen >= maxVal) {
            // this word is a special case.  it's so long that there's no way
            // it's going to fit on a line, so break it between characters

            if (!"".equals(line)) {
               all.addElement(line);
            }

            line = "";
            xPos = offsetVal;
            for (int c = 0; c < words[i].length(); c++) {
               curLen = f.charWidth(words[i].charAt(c));
               if (xPos + curLen < maxVal) {
                  line = line + words[i].charAt(c);
                  xPos += curLen;
               }
               else {
                  all.addElement(line);
                  line = "";
                  xPos = offsetVal;

                  // retry this character on the new line
                  c--;
                  continue;
               }
            }
            // the broken word keeps its trailing space too, so the next word stays apart
            line += " ";
            xPos += charLen;
         }
         else {
            // this word doesn't fit: finish the current line and put
            // this word back, so we handle it on the next line
            all.addElement(line);

            line = "";
            xPos = offsetVal;

            // retry this word
            i--;

         }

      }

      // add whatever's left in the queue.
      if (!"".equals(line) || " ".equals(line)) {
         all.addElement(line);
      }

      // copy the lines into the result array
      String[] ret = new String[all.size()];
      for (int i = 0; i < ret.length; i++) {
         ret[i] = (String) all.elementAt(i);
      }

      return ret;
   }

   /**
    * Return a string made of c, repeated once for each character of text.
    */
   public static String repeatChar(String text, char c) {
      initClass();
      // fast creation
      StringBuffer sb = new StringBuffer(text.length());

      // fill with user char specified
      for(int i = 0; i < text.length(); i++) {
         sb.append(c);
      }
      return sb.toString();
   }

    /**
     * Return the portion of the given {@link String} that appears before the
     * &quot;@&quot; symbol
     */
    public static String beforeAt(String s) {
        initClass();
        return s.substring(0, s.indexOf("@"));
    }

   /**
    * Handle between Yes & No and boolean
    */
   public static boolean parseBoolean(String s) {
      initClass();
      return s.equals("Yes");
   }

   public static String formatBoolean(boolean b) {
      initClass();
      return b ? "Yes" : "No"; 
   }

   /**
    * Parse the input string and get rid of all characters that aren't
    * alpha numeric.
    */
   public static String keepAlphanumeric(String s) {
      initClass();
      String result = "";
      for (int i = 0; i < s.length(); i++) {
         if (isAlphanumeric(s.charAt(i))) {
            result += s.charAt(i);
         }
      }
      return result;
   }

   /**
    * In-memory replace all function
    */
   public static String replaceAll(String input, String toReplace, String replaceWith) {
      initClass();
      StringBuffer sb = new StringBuffer();
      int index;
      int pos = 0;

      while (pos < input.length() &&
               (index = input.indexOf(toReplace, pos)) != -1) {

                  // append the text between pos and the match
                  sb.append(input.substring(pos, index));
                  pos = index;

                  // now we've found one, add the replaceWith value and move pos past the existing match
                  sb.append(replaceWith);

                  // increment pos by text to find length
                  pos += toReplace.length();

               }

      // append the rest after the last match
      sb.append(input.substring(pos));

      return sb.toString();
   }

   /**
    * Return whether the given {@link char} is a digit or a letter from a-z or A-Z
    */
   public static boolean isAlphanumeric(char c) {
      initClass();
      if (Character.isDigit(Character.toLowerCase(c))) {
         return true;
      }
      else if (isLetter(c)) {
         return true;
      }
      else {
         return false;
      }
   }

   /**
    * Return whether the given {@link char} is a letter
    */
   public static boolean isLetter(char c) {
      initClass();
      if (c >= 'a' && c <= 'z') {
         return true;
      }
      else if (c >= 'A' && c <= 'Z') {
         return true;
      }
      return false;
   }

    /**
     * Return whether the given {@link char} is one of . ! or ?
     */
    public static boolean isSentenceEnd(char c) {
        initClass();
        return c == '.' || c == '!' || c == '?';
    }

   /**
    * Validate 2 password fields to ensure they are both valid.  If they're valid
    * then return null, otherwise return a message describing what was wrong.
    */
   public static String validatePasswords(String password1, String password2) {
      initClass();
      if (password1.equals("")) {
         return "Passwords cannot be blank.";
      }
      else if (!password1.equals(password2)) {
         return "Passwords do not match. ";
      }
      return null;
   }


   /**
    * Returns a string with the input value expressed as at least 2 digits
    * Note: We assume the input value is between 0 and 99.
    */
   public static String twoDigits(int val) {
      initClass();
      if (val < 10) {
         return "0" + val;
      }
      else {
         return Integer.toString(val);
      }
   }

    /**
     * Build the title prefix, or an empty {@link String} if it is disabled
     */
    public static String buildTitle() {
        initClass();
        if (!Settings.getLogging()) {
            return "";
        }

        return Settings.class == null ? "" : Settings.getStatusLabel() + " ["
                + Settings.getVersionText() + "] ";
    }

   public static void staticInit() {
      startColor = new int[3];
      endColor = new int[3];
      colorStep = new int[3];
      edgeColors = new int[4];
   }

   public static final int[] getStartColor() {
      initClass();
      return startColor;
   }

   public static final void setStartColor(int[] value) {
      initClass();
      startColor = value;
   }

   public static final int[] getEndColor() {
      initClass();
      return endColor;
   }

   public static final void setEndColor(int[] value) {
      initClass();
      endColor = value;
   }

   public static final int[] getColorStep() {
      initClass();
      return colorStep;
   }

   public static final void setColorStep(int[] value) {
      initClass();
      colorStep = value;
   }

   public static final int[] getEdgeColors() {
      initClass();
      return edgeColors;
   }

   public static final void setEdgeColors(int[] value) {
      initClass();
      edgeColors = value;
   }

   public static final int getEdgeColor() {
      initClass();
      return edgeColor;
   }

   public static final void setEdgeColor(int value) {
      initClass();
      edgeColor = value;
   }

   public StringUtil(){
      initClass(); // In case not already init'd
   }

   public static int constantOne(){
      initClass(); // In case not already init'd
      return 1;
   }

   public static boolean bitsOverlap(byte a, byte b){
      initClass();
      return (a & b) != 0;
   }

   public static int initState;
   public static Thread initThread;

   /**
    * Run the static initializer once, waiting while another thread runs it.
    * State: 0 = not started, 1 = running, 2 = done, 3 = failed.
    */
   public static void initClass(){
      try {
         if (initState == 2) {
            return;
         }
         if (initThread == Thread.currentThread()) {
            return;
         }
         Class cls = ClassLoaderHelper.lookupClass("brkz.b.y", -87, 1);
         synchronized (cls) {
            while (initState == 1) {
               try {
                  cls.wait();
               } catch (InterruptedException e) {}
            }
            if (initState == 2) {
               return;
            }
            if (initState == 3) {
               throw new Exception();
            }
            initState = 1;
            initThread = Thread.currentThread();
         }
         try {
            staticInit();
         } catch (Exception e) {
            initState = 3;
            e.printStackTrace();
         }
         if (initState == 3) {
            synchronized (cls) {
               initThread = null;
               cls.notifyAll();
            }
            throw new RuntimeException();
         }
         synchronized (cls) {
            initState = 2;
            cls.notifyAll();
         }
         ClassLoaderHelper.markInitialized(42, -87, 1);
         initThread = null;
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   /**
    * Attempt to clean up a reusable static class
    */
   public static void cleanup() {
      startColor = null;
      endColor = null;
      colorStep = null;
      edgeColors = null;

      // Restart value
      edgeColor = 0;

      // Prepare for new initialization
      initState = 0;
      initThread = null;
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

}

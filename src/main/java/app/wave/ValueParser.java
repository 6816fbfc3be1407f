/*
 * Scans a trimmed string with one cursor, position, which each successful read moves past what it
 * consumed and which never passes length. Numbers are parsed by a FloatParser whose own position
 * after parsing becomes the cursor; units, quoted strings, tokens, commas and single characters
 * are read directly. Failed reads of numbers, quoted strings, units and literals return NaN, null,
 * 0 or false and leave the cursor where it was, so callers can try another form. readFlag skips
 * when its argument is null and readNextNumber when its argument is NaN, so a chain of reads can
 * pass a failure along.
 */
package app.wave;

import com.gallerio.launcher.locker.LayoutHelper;

import parsing.FloatParser;
import parsing.LengthValue;

import java.io.Serializable;
import java.util.Locale;

public class ValueParser {
   public int position;
   public int length;
   /**
    * Declared loosely; the reading methods cast it to FloatParser and input to String.
    */
   public Object parser;
   public Serializable input;

   public ValueParser(String text) {
      this.position = 0;
      this.length = 0;
      this.parser = new FloatParser();
      // Trimmed first, so leading and trailing whitespace never count toward length.
      String trimmed = text.trim();
      this.input = trimmed;
      this.length = trimmed.length();
   }

   public static boolean isWhitespace(int ch) {
      // Only space, line feed, carriage return and tab count; other Unicode spaces do not.
      return ch == 32 || ch == 10 || ch == 13 || ch == 9;
   }

   public int next() {
      // Steps first, then returns the character at the new position: on "ab" at 0 it returns 'b',
      // then -1 with position 2, and later calls stay at 2 returning -1.
      if(this.position == this.length) {
         return -1;
      } else {
         ++this.position;
         return this.position < this.length?((String)this.input).charAt(this.position):-1;
      }
   }

   public Boolean readFlag(Object marker) {
      Boolean result = null;
      if(marker != null) {
         // Whitespace and an optional comma are consumed even when no flag follows.
         this.skipComma();
         if(this.position != this.length) {
            char ch = ((String)this.input).charAt(this.position);
            // Only a single '0' or '1' is accepted; any other character gives null and is left
            // unconsumed.
            if(ch == 48 || ch == 49) {
               ++this.position;
               if(ch == 49) {
                  result = Boolean.valueOf(true);
                  return result;
               }

               result = Boolean.valueOf(false);
            }
         }
      }

      return result;
   }

   public float readNextNumber(float previous) {
      float result = Float.NaN;
      // A NaN argument returns NaN at once without consuming input.
      if(!Float.isNaN(previous)) {
         this.skipComma();
         result = this.readNumber();
      }

      return result;
   }

   public boolean consumeChar(char expected) {
      boolean matched = false;
      if(this.position < this.length && ((String)this.input).charAt(this.position) == expected) {
         matched = true;
      }

      if(matched) {
         ++this.position;
      }

      return matched;
   }

   public boolean consumeString(String expected) {
      int expectedLength = expected.length();
      // The bound check keeps substring in range; an empty string always matches without moving.
      if(this.position <= this.length - expectedLength && ((String)this.input).substring(this.position, this.position + expectedLength).equals(expected)) {
         this.position += expectedLength;
         return true;
      } else {
         return false;
      }
   }

   public boolean atEnd() {
      boolean result;
      if(this.position == this.length) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public Integer nextChar() {
      Integer result;
      if(this.position == this.length) {
         result = null;
      } else {
         // Returns the character as its code and advances past it; null at the end.
         int index = this.position++;
         result = Integer.valueOf(((String)this.input).charAt(index));
      }

      return result;
   }

   public float readNumber() {
      FloatParser numberParser = (FloatParser)this.parser;
      int start = this.position;
      int end = this.length;
      // Parses from the cursor to the end of input; on NaN the cursor stays, otherwise it moves to
      // where the FloatParser stopped.
      float value = numberParser.parse(start, end, (String)this.input);
      if(!Float.isNaN(value)) {
         this.position = numberParser.position;
      }

      return value;
   }

   public LengthValue readLength() {
      float value = this.readNumber();
      LengthValue result;
      if(Float.isNaN(value)) {
         result = null;
      } else {
         int unit = this.readUnit();
         // A number without a recognised unit is stored with unit code 1 instead of 0.
         if(unit == 0) {
            result = new LengthValue(value, 1);
         } else {
            result = new LengthValue(value, unit);
         }
      }

      return result;
   }

   public String readQuoted() {
      if(this.atEnd()) {
         return null;
      }

      int start = this.position;
      String text = (String)this.input;
      // Only ' or " opens a quote and the same character must close it, so the other quote may
      // appear inside.
      char quote = text.charAt(start);
      if(quote != 39 && quote != 34) {
         return null;
      }

      int ch;
      do {
         ch = this.next();
      } while(ch != -1 && ch != quote);

      // Unterminated, so the cursor goes back to the opening quote.
      if(ch == -1) {
         this.position = start;
         return null;
      }

      // E.g. 'ab' at 0: the scan stops at 3, the cursor moves past it to 4, and ab is returned
      // without quotes.
      int end = this.position++;
      ++start;
      return text.substring(start, end);
   }

   public String readToken() {
      // Reads up to a space or any other whitespace character.
      return this.readUntil(false, ' ');
   }

   public String readUntil(boolean allowWhitespace, char terminator) {
      String result;
      if(this.atEnd()) {
         result = null;
      } else {
         int start = this.position;
         String text = (String)this.input;
         char first = text.charAt(start);
         // Returns null without moving if the first character is the terminator, or whitespace
         // when whitespace is not allowed.
         if(!allowWhitespace && isWhitespace(first) || first == terminator) {
            result = null;
         } else {
            start = this.position;

            int ch;
            do {
               ch = this.next();
            } while(ch != -1 && ch != terminator && (allowWhitespace || !isWhitespace(ch)));

            // The stopping character is not consumed; the cursor rests on it or at the end.
            result = text.substring(start, this.position);
         }
      }

      return result;
   }

   public int readUnit() {
      if(this.atEnd()) {
         return 0;
      }

      String text = (String)this.input;
      // '%' alone yields code 9; any other unit is exactly two letters.
      if(text.charAt(this.position) == 37) {
         ++this.position;
         return 9;
      }

      int start = this.position;
      if(start > this.length - 2) {
         return 0;
      }

      int end = start + 2;
      try {
         // Lowercased with Locale.US so the lookup does not follow the device locale; an
         // IllegalArgumentException is reported as 0 with the cursor unmoved.
         int unit = LayoutHelper.parseUnitCode(text.substring(start, end).toLowerCase(Locale.US));
         this.position += 2;
         return unit;
      } catch (IllegalArgumentException e) {
         return 0;
      }
   }

   public float skipCommaAndReadNumber() {
      // Same as readNumber after skipComma, so the comma is optional but whitespace before the
      // number is always skipped.
      this.skipComma();
      FloatParser numberParser = (FloatParser)this.parser;
      int start = this.position;
      int end = this.length;
      float value = numberParser.parse(start, end, (String)this.input);
      if(!Float.isNaN(value)) {
         this.position = numberParser.position;
      }

      return value;
   }

   public boolean skipComma() {
      // Consumes whitespace, at most one comma, then whitespace again: " , 3" leaves the cursor on
      // 3 and returns true, " 3" leaves it on 3 and returns false.
      this.skipWhitespace();
      boolean skipped;
      if(this.position == this.length) {
         skipped = false;
      } else if(((String)this.input).charAt(this.position) != 44) {
         skipped = false;
      } else {
         ++this.position;
         this.skipWhitespace();
         skipped = true;
      }

      return skipped;
   }

   public void skipWhitespace() {
      while(this.position < this.length && isWhitespace(((String)this.input).charAt(this.position))) {
         ++this.position;
      }

   }

   /**
    * Leaves input and parser null, which the reading methods need set; WaveRenderer uses this form
    * as a holder for its framebuffer ring.
    */
   public ValueParser() {
   }
}

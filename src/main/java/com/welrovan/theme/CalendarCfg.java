/*
 * Holds two optional text settings for a calendar icon, the day part and the week part. Each part
 * is a Cfg that never changes once built, while the outer holder is changed through its setters.
 * Callers must handle a null Cfg for either part.
 */
package com.welrovan.theme;

/**
 * Text settings of a theme's calendar icon (calendar_cfg.json): one for the day of month, one for
 * the week day; either may be missing (null).
 */
public class CalendarCfg {
    /**
     * Null until setDay runs, so getDay can return null.
     */
    private Cfg day;
    /**
     * Null until setWeek runs, so getWeek can return null.
     */
    private Cfg week;

    public Cfg getDay() {
        return day;
    }

    public void setDay(Cfg day) {
        this.day = day;
    }

    public Cfg getWeek() {
        return week;
    }

    public void setWeek(Cfg week) {
        this.week = week;
    }

    /**
     * Size, colour and font of one text; x and y are fractions of the free space, used on the axes
     * where centerX/centerY is set.
     */
    public static class Cfg {
        /**
         * Every Cfg value is final and set only by the constructor, so a Cfg never changes after
         * it is built.
         */
        private final int textSize;
        private final int textColor;
        private final String textFont;
        private final boolean centerX;
        private final boolean centerY;
        private final float x;
        private final float y;

        public Cfg(int textSize, int textColor, String textFont, boolean centerX, boolean centerY, float x, float y) {
            this.textSize = textSize;
            this.textColor = textColor;
            this.textFont = textFont;
            this.centerX = centerX;
            this.centerY = centerY;
            this.x = x;
            this.y = y;
        }

        public int getTextSize() {
            return textSize;
        }

        public int getTextColor() {
            return textColor;
        }

        public String getTextFont() {
            return textFont;
        }

        /**
         * Accessors use get rather than is, even for the two flags.
         */
        public boolean getCenterX() {
            return centerX;
        }

        public boolean getCenterY() {
            return centerY;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }
}

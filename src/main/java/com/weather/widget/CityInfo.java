/*
 * A plain holder filled from a city search. Every value, the coordinates included, is kept as
 * text.
 */
package com.weather.widget;

/** A city of the city search result: name, country, coordinates and temperature unit. */
public class CityInfo {
    public String name;
    public String country;
    public String detail;
    public String lat;
    public String lon;
    public String unit;
}

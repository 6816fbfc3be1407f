/*
 * A plain data holder for one feedback message and the phone, system, region, carrier and product
 * fields stored with it. All fields are public, may be null and are set and read by other code,
 * with nothing checked here.
 */
package model;

/**
 * One feedback message with the device and product details the collector stores beside it.
 */
public final class FeedbackRecord {
    public String uid;
    /** "issue" or "suggestion". */
    public String feedbackType;
    public String content;
    public String phoneModel;
    public String androidVersion;
    public String country;
    public String operator;
    public String productName;
    public String productVersion;
    public String productVersionCode;
}

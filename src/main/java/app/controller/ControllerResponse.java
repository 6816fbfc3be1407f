/*
 * Plain data holder with four public fields, all null until assigned.
 */
package app.controller;

import org.json.JSONObject;

public final class ControllerResponse {

	public String error;
	public JSONObject payload;
	public String requestId;
	public String type;
}

/*
 * An empty Serializable type exposing one shared instance created at class initialization.
 */
package model.data;

import java.io.Serializable;

public final class SharedSerializable implements Serializable
{
	public static final SharedSerializable instance = new SharedSerializable();
}

/*
 * An empty Serializable type with no fields or behaviour.
 */
package model.data;

import java.io.Serializable;

public final class SerializableStub implements Serializable
{
}

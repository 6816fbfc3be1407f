/*
 * Abstract class that adds no members to BaseComponent.
 */
package iterators;

import common.BaseComponent;

public abstract class SequenceBase extends BaseComponent {
}

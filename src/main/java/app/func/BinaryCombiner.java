/*
 * Extends Transform with one operation that combines two untyped objects into a single result.
 */
package app.func;

import base.Transform;

public interface BinaryCombiner extends Transform {
	Object combine(Object left, Object right);
}

package async;

import func.KeyCaster;

/**
 * The cast that an AbstractCoroutineKey is made with.
 */
public interface SafeCastFunction extends KeyCaster {
}

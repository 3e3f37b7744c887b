/*
 * Interface extending IInterface that adds no methods of its own.
 */
package util.binder;

import android.os.IInterface;

public interface ServiceBinder extends IInterface {
}

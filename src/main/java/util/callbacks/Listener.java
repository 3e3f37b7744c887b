/*
 * Observer subtype adding no methods; the static methods in Actions accept it.
 */
package util.callbacks;

public interface Listener extends Observer {
}

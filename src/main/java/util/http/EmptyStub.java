/*
 * Declares an empty public class with no fields, methods or explicit constructor.
 */
package util.http;

public class EmptyStub {
}

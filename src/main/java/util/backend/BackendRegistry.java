/*
 * Name-keyed lookup for Backend instances; callers must handle a null result.
 */
package util.backend;

/**
 * Looks up backends by name; null for an unknown name.
 */
public interface BackendRegistry {
    Backend get(String name);
}

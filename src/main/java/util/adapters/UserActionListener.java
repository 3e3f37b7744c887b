/*
 * Empty marker type; UserAdapter casts its listener to UsersListFragment to call it.
 */
package util.adapters;

public interface UserActionListener {
}

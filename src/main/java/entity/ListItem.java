/*
 * Lets one adapter hold rows of several kinds; getItemType gives the int that picks each row's
 * view type.
 */
package entity;

/** One row of a list that mixes kinds of rows; the kind picks the row's view. */
public interface ListItem {
    int getItemType();
}

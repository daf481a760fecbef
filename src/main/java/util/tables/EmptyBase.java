/*
 * An abstract class with no members, usable only as a base type.
 */
package util.tables;

public abstract class EmptyBase {
}

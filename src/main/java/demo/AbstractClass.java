/*
 * Abstract class with no members; it can't be instantiated, only extended.
 */
package demo;

public abstract class AbstractClass {

}

/*
 * Empty interface that only extends IDoNothing and adds no members.
 */
package demo;

public interface IDoNothingA extends IDoNothing {
}

/*
 * Empty interface, implemented by CustomerServletAA and extended by IDoNothingA.
 */
package demo;

public interface IDoNothing {
}

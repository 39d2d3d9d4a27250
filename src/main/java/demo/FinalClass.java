/*
 * Final class that can't be subclassed, with one empty method.
 */
package demo;

public final class FinalClass {

  public void doNothing(){
    
  }
  
}

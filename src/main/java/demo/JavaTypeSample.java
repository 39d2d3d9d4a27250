/*
 * Abstract subclass of CompositeName that gathers members with many modifier combinations: native,
 * abstract, static, synchronized and final methods, an overload pair, and public, private and
 * final inner classes. Most bodies are empty or return null; only
 * doSomeThingWithInternalSynchronized and generateInt print output and create objects.
 */
package demo;

import java.util.List;

import javax.naming.CompositeName;

public abstract class JavaTypeSample extends CompositeName {

  Integer myInt;

  /**
   * Native methods need a native library bound at run time; calling one without it throws
   * UnsatisfiedLinkError.
   */
  public native void nativePublic();

  private native void nativePrivate();

  public void justPublic() {
  };

  public List methodWithSignature(String arg0) {
    return null;
  };
  
  public List methodWithSignature(String arg0, Object arg2) {
    return null;
  };

  public abstract void doAbstractWork();

  public static void staticPublic() {
  };
  
  public static synchronized void staticSynchronizedPublic() {
  };
  
  public static final synchronized void finalStaticSynchronizedPublic() {
  };
  private static final synchronized void finalStaticSynchronizedPrivate() {
  };
  private synchronized void synchronizedPrivate() {
  };
  

  public class InnerPublicClass {
  }

  private class InnerPrivateClass {
  }
  private final class InnerFinalClass {
  }

  
  public void doSomeThingWithInternalSynchronized(){
    System.out.println("doing something");
    synchronized(methodWithSignature("bla")){
      System.out.println("this is synced");
      CustomerServletAA srv = new CustomerServletAA();
      srv.destroy();
      int i = 15;
      i++;
    }
    
  }
  
  /**
   * Boxes the argument with the Integer constructor, keeps it in myInt and prints it; for example
   * 7 prints "7".
   */
  void generateInt(int i) {
    myInt = new Integer(i);
    System.out.println(myInt.toString());
  }

}

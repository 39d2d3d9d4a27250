/*
 * Servlet base for the other CustomerServlet samples: its doGet only defers to HttpServlet, and
 * its three helper methods have empty bodies.
 */
package demo;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CustomerServletA extends HttpServlet {

  private void doPrivateStuff(String string) {
  }
  
  public void doPublicStuff(Integer i){
    
  }

  public static void doPublicStatic(Byte b){
    
  }
  
  /**
   * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  protected void doGet(HttpServletRequest arg0, HttpServletResponse arg1) throws ServletException, IOException {
    // HttpServlet's default doGet sends an error response saying GET is not supported.
    super.doGet(arg0, arg1);
  }
}

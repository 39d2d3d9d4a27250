/*
 * Subclass of CustomerServletA whose doGet only hands the request up the chain, ending in
 * HttpServlet's default GET handling.
 */
package demo;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CustomerServletAB extends CustomerServletA {

  /**
   * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  protected void doGet(HttpServletRequest arg0, HttpServletResponse arg1) throws ServletException, IOException {
    super.doGet(arg0, arg1);
  }
}

/*
 * Subclass of CustomerServletA that also implements the empty IDoNothing interface; its doGet
 * passes the request up to CustomerServletA and so ends in HttpServlet's default.
 */
package demo;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CustomerServletAA extends CustomerServletA implements IDoNothing {

  /**
   * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  protected void doGet(HttpServletRequest arg0, HttpServletResponse arg1) throws ServletException, IOException {
    super.doGet(arg0, arg1);
  }
}

/*
 * Servlet that overrides only doPost and passes the call straight to HttpServlet, whose default
 * answers that POST is not supported.
 */
package demo;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CustomerServletB extends HttpServlet {

  /**
   * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  protected void doPost(HttpServletRequest arg0, HttpServletResponse arg1) throws ServletException, IOException {
    super.doPost(arg0, arg1);
  }
}

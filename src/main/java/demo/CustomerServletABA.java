/*
 * Third level of the servlet chain: doGet calls CustomerServletAB, which calls CustomerServletA,
 * which reaches HttpServlet's default GET handling.
 */
package demo;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CustomerServletABA extends CustomerServletAB {

  /**
   * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
   */
  protected void doGet(HttpServletRequest arg0, HttpServletResponse arg1) throws ServletException, IOException {
    super.doGet(arg0, arg1);
  }
}

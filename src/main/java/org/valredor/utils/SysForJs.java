/*
 * A smaller set of the same window bridges; here getStatic reads the page variable
 * staticCanvasVal2 directly instead of calling a page function.
 */
package org.valredor.utils;

public class SysForJs {

	public static native String getDate()/*-{
		return $wnd.getDate();
	}-*/;
	public static native void doSubmitSuggestion(String name, String suggestion, String address, String typeSuggesstion)/*-{
		$wnd.doSubmitSuggestion(name,suggestion,address,typeSuggesstion);
	}-*/;

	public static native void doReLogin()/*-{
		$wnd.doReLogin();
	}-*/;
	public static native void doLogin()/*-{
		$wnd.doLogin();
	}-*/;
	public static native String getStatic()/*-{
		return $wnd.staticCanvasVal2;
	}-*/;
}

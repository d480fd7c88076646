/*
 * Bridges GWT client code to JavaScript functions on the host page's window, for dates, login,
 * suggestions, Excel export, headers and hashing; each method only forwards its arguments and
 * result.
 */
package org.valredor.utils;

public class SysDate {

	public static native String getDate()/*-{
		return $wnd.getDate();
	}-*/;

	public static native String getDateTime()/*-{
		return $wnd.getDateTime();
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

	public static native void exportExcell(String title)/*-{
		$wnd.exportExcell(title);
	}-*/;

	public static native String getStatic()/*-{
		return $wnd.getStatic();
	}-*/;

	public static native String getHead12()/*-{
		return $wnd.getHead12();
	}-*/;

	public static native void setHeader(String value)/*-{
		$wnd.setHeader(value);
	}-*/;

	/**
	 * The page header value is unescaped twice into uid before the page timer starts.
	 */
	public static native void setHeader2()/*-{
		$wnd.uid=unescape(unescape($wnd.getHead12())); $wnd.start_timer();
	}-*/;

	public static native void setHeader3(String value)/*-{
		$wnd.openSystemSettingwin(value);
	}-*/;
	public static native String getMD5(String s)/*-{
		return $wnd.hex_md5(s);
	}-*/;
	public static native void doOpenUrl(String url)/*-{
		alert(url);
		$wnd.open("http://"+url);
	}-*/;

}

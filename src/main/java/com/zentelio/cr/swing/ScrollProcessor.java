/*
 * Paging contract: move back or forward one page and report the current page and the page count.
 */
package com.zentelio.cr.swing;

// paging support
public interface ScrollProcessor
{
	public void prevPage();
	public void nextPage();
	public int getCurrentPageNumber();
	public int getPageCount();
}

/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zentelio.cr.swing.panel;

class ScrollerPanel$1 {}

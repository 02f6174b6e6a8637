/*
 * An empty package-private class with no fields, methods or behaviour.
 */
package com.zentelio.cr.util.schedule;

class Scheduler$1 { }

package com.zentelio.cr.appmgr.help;

import javax.swing.text.html.HTMLEditorKit;

/**
 * The editor kit of the help frame.
 */
public class PatchedHTMLEditorKit extends HTMLEditorKit {
}

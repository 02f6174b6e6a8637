/*
 * Converts Help objects to and from HELP elements carrying a key attribute. Each ContextHelp entry
 * becomes a CONTEXT_HELP element with four text children: the keystroke character, the point as
 * "x,y", the media file and the text file. getObject parses those same formats back and returns
 * null for an element without a key.
 */
package com.zentelio.cr.xml;

public class HelpXML extends com.zentelio.cr.xml.XMLStore
        implements com.zentelio.cr.xml.tags.HelpXMLTags {


    public HelpXML() {
        super();
    }

    protected String getThisTagName() {
        return "HELP";
    }

    protected void addObject(org.w3c.dom.Document doc, org.w3c.dom.Element parent, Object obj)
            throws Exception {
        com.zentelio.cr.appmgr.help.Help help = (com.zentelio.cr.appmgr.help.Help) obj;
        org.w3c.dom.Element element = doc.createElement("HELP");
        // The key attribute is required when reading, since getObject rejects an element whose key
        // is empty.
        element.setAttribute("key", help.getKey());

        com.zentelio.cr.appmgr.help.ContextHelp[] chs = help.getHelpArray();
        for (int i = 0; i < chs.length; i++) {
            element.appendChild(this.createContextHelpElement(doc, chs[i]));
        }
        parent.appendChild(element);
    }

    protected Object getObject(org.w3c.dom.Element element)
            throws Exception {
        String id = element.getAttribute("key");
        // DOM getAttribute gives "" for a missing attribute, so a missing or empty key makes the
        // method return null.
        if (id != null && id.length() != 0) {
            com.zentelio.cr.appmgr.help.Help help = new com.zentelio.cr.appmgr.help.Help();
            help.setKey(id);

            // CONTEXT_HELP elements are matched at any depth under this HELP element and added in
            // document order.
            org.w3c.dom.NodeList nList = element.getElementsByTagName("CONTEXT_HELP");
            if (nList != null) {
                for (int i = 0; i < nList.getLength(); i++) {
                    com.zentelio.cr.appmgr.help.ContextHelp ch = new com.zentelio.cr.appmgr.help.ContextHelp();
                    org.w3c.dom.Element contextElement = (org.w3c.dom.Element) nList.item(i);

                    String ks = com.zentelio.cr.xml.XMLUtil.getValueAsString(contextElement, "contextHelpKeyStrokeTag");
                    // Only the first character is used, so the keystroke text must not be empty,
                    // or charAt throws StringIndexOutOfBoundsException.
                    ch.setKeyStroke(javax.swing.KeyStroke.getKeyStroke(ks.charAt(0)));

                    String pt = com.zentelio.cr.xml.XMLUtil.getValueAsString(contextElement, "contextHelpPointTag");
                    // "12,34" gives the point (12,34), while "12" gives (12,0) because missing
                    // coordinates keep their 0 default. Non-numeric text throws
                    // NumberFormatException.
                    java.util.StringTokenizer tok = new java.util.StringTokenizer(pt, ",");
                    java.awt.Point point = new java.awt.Point(0, 0);
                    if (tok.hasMoreTokens()) {
                        point.x = Integer.parseInt(tok.nextToken());
                    }
                    if (tok.hasMoreTokens()) {
                        point.y = Integer.parseInt(tok.nextToken());
                    }
                    ch.setPoint(point);

                    ch.setMediaFile(com.zentelio.cr.xml.XMLUtil.getValueAsString(contextElement, "contextHelpMediaFileTag"));
                    ch.setTextFile(com.zentelio.cr.xml.XMLUtil.getValueAsString(contextElement, "contextHelpTextFileTag"));
                    help.addHelp(ch);
                }
            }
            return help;
        }
        return null;
    }


    private org.w3c.dom.Element createContextHelpElement(org.w3c.dom.Document doc, com.zentelio.cr.appmgr.help.ContextHelp ch) {
        org.w3c.dom.Element contextHelpElement = doc.createElement("CONTEXT_HELP");
        org.w3c.dom.Element charElement = doc.createElement("contextHelpKeyStrokeTag");
        // Appending "" turns the key character into a one-character string, the form getObject
        // reads with charAt(0).
        charElement.appendChild(doc.createTextNode(ch.getKeyStroke().getKeyChar() + ""));
        contextHelpElement.appendChild(charElement);

        org.w3c.dom.Element pointElement = doc.createElement("contextHelpPointTag");
        // The point is written as "x,y", the comma-separated form the reader's tokenizer expects.
        pointElement.appendChild(doc.createTextNode(ch.getPoint().x + "," + ch.getPoint().y));
        contextHelpElement.appendChild(pointElement);

        org.w3c.dom.Element mediaFileElement = doc.createElement("contextHelpMediaFileTag");
        // The media and text file names are stored as plain text and read back unchanged as
        // strings.
        mediaFileElement.appendChild(doc.createTextNode(ch.getMediaFile()));
        contextHelpElement.appendChild(mediaFileElement);

        org.w3c.dom.Element textFileElement = doc.createElement("contextHelpTextFileTag");
        textFileElement.appendChild(doc.createTextNode(ch.getTextFile()));
        contextHelpElement.appendChild(textFileElement);

        return contextHelpElement;
    }

}

/*
 * A bold 12-point text field with a lowered bevel border whose rendering can switch between the
 * look and feel's normal field UI and a masked UI that draws one '*' per character, while the real
 * text stays in the field's own document. setAppMgr, when given a manager, replaces the background
 * and font and adds a focus listener built from that background. Each getText call records this
 * field with CMSFocusManager before returning the text. The CMSInputVerifier is only stored and
 * handed back here.
 */
package com.zentelio.cr.swing.bean;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.swing.CMSFocusManager;
import com.zentelio.cr.swing.CMSInputVerifier;
import com.zentelio.cr.swing.CMSSwingConstants;
import com.zentelio.cr.swing.IFocusTraversable;
import com.zentelio.cr.swing.IValidatable;
import com.zentelio.cr.swing.event.TextCompFocusListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.im.InputContext;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.TextUI;
import javax.swing.plaf.basic.BasicTextFieldUI;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.FieldView;
import javax.swing.text.PlainDocument;
import javax.swing.text.Segment;
import javax.swing.text.View;

public class JCMSTextField extends JTextField implements IValidatable, IFocusTraversable, CMSSwingConstants {

    private CMSInputVerifier verifier;

    public JCMSTextField() {
        setName("TEXT");
        setFont(new Font("Helvetica", Font.BOLD, 12));
        // Keeps the text readable, drawn in black, when the field is disabled.
        setDisabledTextColor(Color.black);
        // Installs the UI a plain JTextField would get. setPasswordUI instead installs a UI that
        // shows every character as '*'.
        setTextUI();
        setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    }

    @Override
    public InputContext getInputContext() {
        // Returns the input context from InputContext.getInstance instead of the one the component
        // would inherit from its window.
        return InputContext.getInstance();
    }

    public void setAppMgr(IApplicationManager theAppMgr) {
        // A null manager leaves colour, font and listeners unchanged, and each non-null call adds
        // one more TextCompFocusListener.
        if (theAppMgr != null) {
            Color idleBackground = theAppMgr.getEditAreaColor();
            this.setBackground(idleBackground);
            // The listener gets the same colour just set as the background, so it knows the idle
            // colour to return to.
            this.addFocusListener(new TextCompFocusListener(idleBackground));
            this.setFont(theAppMgr.getTheme().getTextFieldFont());
        }
    }

    public void setPasswordUI() {
        // setting to the password UI: the look and feel's password UI works only on a
        // JPasswordField, so the view reads the text as one '*' per character.
        setUI(new BasicTextFieldUI() {
            public View create(Element elem) {
                return new FieldView(elem) {
                    // The masked document takes its length and root element from the field's real
                    // document, so layout and caret offsets match the real text and only getText
                    // is replaced.
                    private final Document masked = new PlainDocument() {
                        public int getLength() {
                            return getElement().getDocument().getLength();
                        }

                        public Element getDefaultRootElement() {
                            return getElement();
                        }

                        // Ignores the offset and fills a new array with length stars, so reading a
                        // 4-character value gives "****".
                        public void getText(int offset, int length, Segment txt) {
                            txt.array = new char[length];
                            Arrays.fill(txt.array, '*');
                            txt.offset = 0;
                            txt.count = length;
                        }
                    };

                    // FieldView reads the text it paints through getDocument, so returning the
                    // masked document here is what makes it draw stars.
                    public Document getDocument() {
                        return masked;
                    }
                };
            }
        });
    }

    public void setTextUI() {
        // setting to the text UI:
        setUI((TextUI)UIManager.getUI(new JTextField()));
    }

    public String getText() {
        // register this field as the one currently supplying info
        CMSFocusManager.setCurrentFieldSupplyingInfo(this);
        return super.getText();
    }

    public CMSInputVerifier getVerifier() {
        return verifier;
    }

    public void setVerifier(CMSInputVerifier verifier) {
        this.verifier = verifier;
    }
}

package com.zentelio.cr.util;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
* Title: Test KeyBoard
* Description: Test Input Field on Key Board
* Instructions: Run the Test Harness and Enter Character @ the Field
* to see the respective outputs
 */
public class TestKeyBoard extends JFrame {
	private JPanel mainPanel;
	private JTextField typedField;
	private JTextField pressedField;
	private JTextField releasedField;

	private static final int size = 30;

  /**
   * Bootstrapping
   */
  public TestKeyBoard() {
		super("Test KeyBoard");
		init();
	}

	private void init() {
		getContentPane().add(getMainPanel(), BorderLayout.CENTER);
		addEventHandlers();
		setSize(600, 480);
		setEnabled(true);
		pack();
		show();
	}

	/**
	 * Get the Main Panel
	 * @return JPanel
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel(new GridLayout(0,1));
			mainPanel.add(new JLabel("Press any key: "));
			mainPanel.add(getTypedField());
			mainPanel.add(getPressedField());
			mainPanel.add(getReleasedField());
		}
		return mainPanel;
	}

	/**
	 * Field inherits @ Key Typed
	 * @return JTextField
	 */
	private JTextField getTypedField() {
		if (typedField == null) {
			typedField = new JTextField(size);
			typedField.setEnabled(false);
		}
		return typedField;
	}
	/**
	 * Field inherits @ Key Pressed
	 * @return JTextField
	 */
	private JTextField getPressedField() {
		if (pressedField == null) {
			pressedField = new JTextField(size);
			pressedField.setEnabled(false);
		}
		return pressedField;
	}
	/**
	 * Field inherits @ Key Released
	 * @return JTextField
	 */
	private JTextField getReleasedField() {
		if (releasedField == null) {
			releasedField = new JTextField(size);
			releasedField.setEnabled(false);
		}
		return releasedField;
	}

  private void addEventHandlers() {
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			    TestKeyBoard.this.dispose();
			    System.exit(0);
			}
		});

		addKeyListener(new KeyAdapter() {
			JTextField typed = TestKeyBoard.this.getTypedField();
			JTextField pressed = TestKeyBoard.this.getPressedField();
			JTextField release = TestKeyBoard.this.getReleasedField();

			public void keyTyped(KeyEvent e) {
				typed.setText("");
				char c = e.getKeyChar();
				typed.setText("Key Typed: " + c);
            } //End of keyTyped()

            public void keyPressed(KeyEvent e) {
				pressed.setText("");
				char   c = e.getKeyChar();
				String code = KeyEvent.getKeyText(e.getKeyCode());
				String mod  = KeyEvent.getKeyModifiersText(e.getModifiers());
				pressed.setText("Key Pressed: " + c + " Modifier: " + mod + " Key Code: " + code );
            } //End of keyPressed()

            public void keyReleased(KeyEvent e) {
				release.setText("");
				char   c = e.getKeyChar();
				String code = KeyEvent.getKeyText(e.getKeyCode());
				String mod  = KeyEvent.getKeyModifiersText(e.getModifiers());
				release.setText("Key Released: " + c + " Modifier: " + mod + " Key Code: " + code );
            } //End of keyReleased()
        });
    }//End of addEventHandlers()

  public static void main(String[] args) {
		new TestKeyBoard();
	}
}
///End of File:  TestKeyBoard.java

/*
 * Builds a demo window with a table, three text components, a toolbar, a menu bar and a row of
 * simple controls, so their look can be checked under a given look and feel. A radio button in the
 * toolbar switches the whole UI between the configurable Metal look and feel and plain Metal. When
 * switching back to plain Metal, it first restores the Metal theme saved when the frame was built.
 * A toggle button enables or disables the bottom row of controls together, and main creates, sizes
 * and places the frame and exits when it closes.
 */
package com.zentelio.cr.swing.plaf.metal;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;
import javax.swing.table.DefaultTableModel;

/**
 *  A test frame for the Configurable Metal Look and Feel
 *
 */
public class TestFrame extends JFrame {
    /**
     * Three columns named A, B and C with one empty row, so the table shows a header and a single
     * row of blank cells.
     */
    DefaultTableModel model = new DefaultTableModel(new String[]{"A","B","C"},1);
  private JPanel jPanel3 = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private JToolBar jToolBar1 = new JToolBar();
  private JRadioButton jRadioButton1 = new JRadioButton();
  private JPanel jPanel1 = new JPanel();
  private JPanel jPanel4 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JTable jTable1 = new JTable(model);
  private JScrollPane jScrollPane1 = new JScrollPane(jTable1);
  private GridLayout gridLayout1 = new GridLayout();
  private JScrollPane jScrollPane2 = new JScrollPane();
  private JScrollPane jScrollPane3 = new JScrollPane();
  private JScrollPane jScrollPane4 = new JScrollPane();
  private JTextArea jTextArea1 = new JTextArea();
  private JTextPane jTextPane1 = new JTextPane();
  private JEditorPane jEditorPane1 = new JEditorPane();
  private JPasswordField jPasswordField1 = new JPasswordField();
  private JMenu jMenu1 = new JMenu();
  private JMenuItem jMenuItem1 = new JMenuItem();
  private JMenuItem jMenuItem2 = new JMenuItem();
  private JMenuBar jMenuBar1 = new JMenuBar();
  private JButton jButton1 = new JButton();
  private JLabel jLabel1 = new JLabel();
  private JTextField jTextField1 = new JTextField();
  private JCheckBox jCheckBox1 = new JCheckBox();
  /**
   * Anonymous subclass that prints each key selection manager passed in before delegating, so the
   * console shows every call made to it.
   */
  private JComboBox jComboBox1 = new JComboBox(){
      public void setKeySelectionManager(KeySelectionManager k) {
          System.out.println("setKeySelectionManager: " + k);
          super.setKeySelectionManager(k);
      }
  };
    private JToggleButton jToggleButton1 = new JToggleButton();
    /**
     * Captured at construction, before any switch, so it holds whatever theme Metal had then; the
     * radio button handler puts it back when returning to plain Metal.
     */
    private final MetalTheme standardTheme = MetalLookAndFeel.getCurrentTheme();

    /**
     *  Default no arg CTOR.
     */
  public TestFrame() {
    try {
      // Any exception while building the components is printed, and the frame keeps whatever was
      // added before it.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    jMenu1.setText("File");
    jMenuItem1.setText("Prod");
    jMenuItem2.setText("Config");
    jButton1.setText("jButton1");
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(TestFrame.this,"Button Pressed");
            }

        });
        jLabel1.setText("jLabel1");
    jTextField1.setText("jTextField1");
    jCheckBox1.setText("Editable Combo");
    jCheckBox1.addActionListener(new java.awt.event.ActionListener() {

    public void actionPerformed(ActionEvent e) {
      jComboBox1.setEditable(jCheckBox1.isSelected());

    }

    });
    jComboBox1.addItem("AAaa");
    jComboBox1.addItem("BBbb");
    jComboBox1.addItem("CCcc");
    jRadioButton1.setText("Switch!");
    jRadioButton1.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        try {
          // The theme is restored only when switching back, and before the new MetalLookAndFeel is
          // installed, because Metal takes its colours and fonts from the current theme when it
          // loads.
          if (!jRadioButton1.isSelected()) MetalLookAndFeel.setCurrentTheme(standardTheme);
          UIManager.setLookAndFeel((jRadioButton1.isSelected())?
                                   new ConfigurableMetalLookAndFeel():
                                   new MetalLookAndFeel());
          // Setting a look and feel does not change components that already exist; this walks the
          // frame's whole tree so each one picks up the new UI delegates.
          SwingUtilities.updateComponentTreeUI(TestFrame.this);
        }
        catch(UnsupportedLookAndFeelException ex) {
          ex.printStackTrace();
        }
      }

    });
    jPanel3.setLayout(borderLayout1);
    // The East region of a BorderLayout uses only the preferred width, so this fixes the side
    // panel at 300 pixels, and the height of 10 has no effect.
    jPanel2.setPreferredSize(new Dimension(300, 10));
    // A no-argument GridLayout means one row with as many columns as components, so the three
    // scroll panes sit side by side with equal widths.
    jPanel2.setLayout(gridLayout1);
    jTextArea1.setText("jTextArea1");
    jTextPane1.setText("jTextPane1");
    jEditorPane1.setText("jEditorPane1");
    jPasswordField1.setText("jPasswordField1");
        setTitle("This is the title");
        // Pressing Enter anywhere in the frame fires jButton1 and shows its dialog.
        getRootPane().setDefaultButton(jButton1);
        jToggleButton1.setText("Disable");
        jToggleButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jToggleButton1_actionPerformed(e);
            }

        });
        jToolBar1.add(jRadioButton1, null);
    jMenu1.add(jMenuItem1);
    jMenu1.add(jMenuItem2);
    jMenuBar1.add(jMenu1);
        jPanel1.add(jToggleButton1, null);
    jPanel1.add(jButton1, null);
    jPanel1.add(jLabel1, null);
    jPanel1.add(jTextField1, null);
    jPanel1.add(jCheckBox1, null);
    jPanel1.add(jComboBox1, null);
    jPanel1.add(jPasswordField1, null);
    // The content pane uses BorderLayout, so these strings select its regions; jPanel4 is empty
    // and takes no width in West.
    getContentPane().add(jPanel1, "South");
    getContentPane().add(jPanel3, "Center");
    jPanel3.add(jScrollPane1, "Center");
    getContentPane().add(jPanel2, "East");
    jPanel2.add(jScrollPane2, null);
    jScrollPane2.getViewport().add(jTextArea1, null);
    jPanel2.add(jScrollPane4, null);
    jScrollPane4.getViewport().add(jTextPane1, null);
    jPanel2.add(jScrollPane3, null);
    jScrollPane3.getViewport().add(jEditorPane1, null);
    getContentPane().add(jToolBar1, "North");
    getContentPane().add(jPanel4, "West");
    setJMenuBar(jMenuBar1);
  }

    /**
     *   Test Main
     *  @param args
     */
  public static void main(String[] args) {
    TestFrame frame1 = new TestFrame();
    frame1.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // Without this listener a JFrame only hides on close, and the JVM would keep running.
        System.exit(0);
      }
    });
    frame1.setSize(700, 500);
    frame1.setLocation(200, 200);
    frame1.show();

  }

    /**
     * Each control is enabled exactly when the toggle is not selected, so one press disables all
     * six and the next press enables them again.
     */
    void jToggleButton1_actionPerformed(ActionEvent e) {
            jButton1.setEnabled(!jToggleButton1.isSelected());
            jCheckBox1.setEnabled(!jToggleButton1.isSelected());
            jComboBox1.setEnabled(!jToggleButton1.isSelected());
            jLabel1.setEnabled(!jToggleButton1.isSelected());
            jPasswordField1.setEnabled(!jToggleButton1.isSelected());
            jTextField1.setEnabled(!jToggleButton1.isSelected());
    }
}

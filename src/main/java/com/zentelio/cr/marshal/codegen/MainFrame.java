/*
 * Builds a Swing window for editing a table of attributes and generating code from a chosen source
 * file. The path typed or picked in the file field is parsed through the Delegate, whose table
 * model backs the JTable. The OK button then asks the Delegate for a marshaller, a transform or
 * both, depending on the generate combo. Listeners keep the last file, generate option and
 * transform option in System properties, and init reads them back. init must run after jbInit has
 * built and wired the components.
 */
package com.zentelio.cr.marshal.codegen;

import com.zentelio.cr.util.Trace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellRenderer;

public class MainFrame extends JFrame
{
    private Delegate    delegate        = new Delegate();
    private JTextField  fldFile         = new JTextField();
    private JButton     btnOK           = new JButton();
    private JComboBox   cboTransform    = new JComboBox();
    private JComboBox   cboGenerate     = new JComboBox();

    /**
     * Builds and wires the components first, then restores saved selections. Any exception from
     * either step is printed and swallowed, so the frame can still be shown only partly set up.
     */
    public MainFrame(String title)
    {
        super(title);
        try
        {
            jbInit();
            init();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Restoring values fires the listeners installed by jbInit. Setting the file text and generate
     * option writes the same values back to their System properties and updates whether the
     * transform combo is enabled.
     */
    public void init()
    {
        fldFile.setText(System.getProperty(Constants.LAST_SOURCE_CODE_FILE_KEY));
        cboGenerate.setSelectedItem(System.getProperty(Constants.LAST_SELECTED_GENERATE_OPTION_KEY));

        // Added first, so the combo selects it automatically and it stays selected when no saved
        // name matches.
        cboTransform.addItem(Constants.TRANSFORM_OPTION_BASE_XML);

        String transformName = System.getProperty(Constants.LAST_SELECTED_TRANSFORM_OPTION_KEY);
        // Matching uses toString against the saved name. Only items present now can be restored,
        // so options added later through addTransformOption are not considered here.
        for (int i = cboTransform.getItemCount() - 1; i >= 0; i--)
        {
            if (cboTransform.getItemAt(i).toString().equals(transformName))
            {
                cboTransform.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Always reports 600 by 400 pixels, whatever the components themselves would prefer.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(600, 400);
    }

    /**
     * Reads the path from the field at call time. On success, focus moves to OK so Enter can start
     * generation, and an empty table only brings a warning. Any exception, including a missing
     * file, is traced and shown with its class name as the dialog title.
     */
    protected void parseSource()
    {
        try
        {
            delegate.parseSource(new File(fldFile.getText()));
            btnOK.requestFocus();
            if (delegate.getModel().getRowCount() == 0)
            {
                JOptionPane.showMessageDialog(this, "No attributes found.", "Parse Source", JOptionPane.WARNING_MESSAGE);
            }
        }
        catch (Exception ex)
        {
            Trace.ex(ex);
            JOptionPane.showMessageDialog(this, ex.getMessage(), ex.getClass().getName(), JOptionPane.ERROR_MESSAGE);
        }
    }

    protected void addTransformOption(TransformOption transformOption)
    {
        cboTransform.addItem(transformOption);
    }

    /**
     * Whatever is added to cboTransform is cast to TransformOption here.
     */
    private TransformOption getSelectedTransform()
    {
        return (TransformOption)cboTransform.getSelectedItem();
    }

    /**
     * Creates, wires and lays out every component. The table and its scroll pane are locals, so
     * later access to rows goes through the Delegate's model.
     */
    private void jbInit() throws Exception
    {
        //
        // Create user interface components
        //
        JTable      tblList     = new JTable(delegate.getModel());
        JScrollPane paneTable   = new JScrollPane(tblList);
        JToolBar    toolbar     = new JToolBar();
        JButton     btnAdd      = new JButton();
        JButton     btnDelete   = new JButton();
        JButton     btnFile     = new JButton();
        JPanel      pnlSouth    = new JPanel();
        JLabel      lblTo       = new JLabel();

        //
        // Set UI component events and properties
        //
        btnAdd.setToolTipText("Add empty row from table");
        btnAdd.setText("Add");
        btnAdd.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Each new row holds two empty strings and two false Booleans, the last two
                // matching the checkbox columns set up below.
                delegate.getModel().addRow(new Object[]
                {"", "", new Boolean(false), new Boolean(false)});
            }
        });
        btnDelete.setToolTipText("Delete current row from table");
        btnDelete.setText("Delete");
        btnDelete.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The confirmation is asked before the selection is checked. With no row selected,
                // the user is still asked and nothing is removed.
                int ans = JOptionPane.showConfirmDialog(MainFrame.this, "Are you sure you want to delete this row?", "Delete Row", JOptionPane.YES_NO_OPTION);
                if (ans == JOptionPane.YES_OPTION && tblList.getSelectedRow() >= 0)
                {
                    delegate.getModel().removeRow(tblList.getSelectedRow());
                }
            }
        });
        btnOK.setToolTipText("Begin generation of code");
        btnOK.setText("OK");
        btnOK.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    // The two tests are independent. The marshaller is written unless only the
                    // transform is chosen, and the transform unless only the marshaller is chosen,
                    // so the combined option runs both, marshaller first.
                    if (!cboGenerate.getSelectedItem().toString().equals(Constants.GENERATE_TRANSFORM))
                    {
                        delegate.generateMarshaller(new File(fldFile.getText()));
                    }
                    if (!cboGenerate.getSelectedItem().toString().equals(Constants.GENERATE_MARSHALLER))
                    {
                        delegate.generateTransform(new File(fldFile.getText()), getSelectedTransform());
                    }
                    fldFile.requestFocus();
                    JOptionPane.showMessageDialog(MainFrame.this, "Generation complete.");
                }
                catch (IOException ex)
                {
                    Trace.ex(ex);
                    JOptionPane.showMessageDialog(MainFrame.this, ex.getMessage(), ex.getClass().getName(), JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        // Enter in the file field parses it. Because the field has an action listener, Swing gives
        // Enter to the field rather than to the default OK button.
        fldFile.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                parseSource();
            }
        });
        btnFile.setToolTipText("Search for business object source code");
        btnFile.setText("...");
        btnFile.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The chooser opens at the path currently typed. Parsing is deferred with
                // invokeLater so it runs after this event has finished.
                JFileChooser chooser  = new JFileChooser(fldFile.getText());
                int          ans      = chooser.showOpenDialog(MainFrame.this);
                if (ans == JFileChooser.APPROVE_OPTION)
                {
                    fldFile.setText(chooser.getSelectedFile().getAbsolutePath());
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            parseSource();
                        }
                    });
                }
            }
        });
        // Every insert or remove saves the whole text to the System property. changedUpdate only
        // reports attribute changes, which plain text edits do not make.
        fldFile.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e)
            {
                System.setProperty(Constants.LAST_SOURCE_CODE_FILE_KEY, fldFile.getText());
            }
            public void removeUpdate(DocumentEvent e)
            {
                System.setProperty(Constants.LAST_SOURCE_CODE_FILE_KEY, fldFile.getText());
            }
            public void changedUpdate(DocumentEvent e){}
        });
        cboGenerate.addItem(Constants.GENERATE_MARSHALLER);
        cboGenerate.addItem(Constants.GENERATE_MARSHALLER_AND_TRANSFORM);
        cboGenerate.addItem(Constants.GENERATE_TRANSFORM);
        cboGenerate.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // This is a reference comparison. It holds because the items are these same
                // constant objects, and a non-editable combo selects the matching list element.
                cboTransform.setEnabled(cboGenerate.getSelectedItem() != Constants.GENERATE_MARSHALLER);
                System.setProperty(Constants.LAST_SELECTED_GENERATE_OPTION_KEY, cboGenerate.getSelectedItem().toString());
            }
        });
        cboTransform.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                System.setProperty(Constants.LAST_SELECTED_TRANSFORM_OPTION_KEY, cboTransform.getSelectedItem().toString());
            }
        });
        lblTo.setText("To:");
        pnlSouth.setLayout(new GridBagLayout());
        fldFile.setToolTipText("Press <Enter> after entering file name");

        //
        // Add UI components
        //
        getContentPane().add(paneTable, BorderLayout.CENTER);
        getContentPane().add(toolbar, BorderLayout.NORTH);
        toolbar.add(btnAdd, null);
        toolbar.add(btnDelete, null);
        toolbar.add(btnOK, null);
        toolbar.add(fldFile, null);
        toolbar.add(btnFile, null);
        getContentPane().add(pnlSouth, BorderLayout.SOUTH);
        // All three sit in one GridBag row. Both combos have weight 1.0 and fill horizontally, so
        // they share spare width equally, while the label keeps its size with a 20 pixel gap on
        // its left.
        pnlSouth.add(cboGenerate, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
        pnlSouth.add(lblTo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
        pnlSouth.add(cboTransform, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        //
        // Set initial UI component state
        //
        tblList.getColumn("Is Array").setCellEditor(new DefaultCellEditor(new JCheckBox()));
        tblList.getColumn("Create Abstract").setCellEditor(new DefaultCellEditor(new JCheckBox()));
        tblList.getColumn("Is Array").setCellRenderer(new CheckBoxRenderer());
        tblList.getColumn("Create Abstract").setCellRenderer(new CheckBoxRenderer());
        // Enter starts generation whenever focus is outside the file field.
        getRootPane().setDefaultButton(btnOK);
        this.addWindowListener(new WindowAdapter()
        {
            public void windowOpened(WindowEvent e)
            {
                fldFile.requestFocus();
            }
        });
    }

    /**
     * One checkbox instance paints every cell of a column. Only a Boolean value changes its
     * checked state, and its colours follow the table's selection colours so it matches the
     * neighbouring cells.
     */
    private class CheckBoxRenderer extends JCheckBox implements TableCellRenderer
    {
        public CheckBoxRenderer()
        {
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            if (value instanceof Boolean)
            {
                setSelected(((Boolean)value).booleanValue());
            }
            setHorizontalAlignment(JCheckBox.CENTER);

            if (isSelected)
            {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            }
            else
            {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
            return this;
        }
    }
}

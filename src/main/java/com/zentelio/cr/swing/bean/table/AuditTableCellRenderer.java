/*
 * Renders table cells right-aligned, colouring the text by the cell's numeric value: negative red,
 * zero or positive black, non-numeric dark blue. A selected cell that is not editable is drawn
 * white instead.
 */
package com.zentelio.cr.swing.bean.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that right-aligns cells and colours them by their numeric value.
 */
public class AuditTableCellRenderer extends DefaultTableCellRenderer {

	
    public AuditTableCellRenderer() {
        super();
        setHorizontalAlignment(SwingConstants.RIGHT);
    }
    

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int col) {
        Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
        if (isSelected && !table.isCellEditable(row, col)){
            cell.setForeground(Color.white);
        }
        else
            cell.setForeground(this.getCellColor((String) value));

        return cell;
    }

    public Color getCellColor(String value) {
        try {
            // First tries the whole trimmed text, so "-12.5" parses directly and shows red.
            double number = Double.parseDouble(value.trim());
            return getColorByNumber(number);
        } catch (NumberFormatException e) {
            // The fallback keeps digits and dots, drops '$', and rejects any other character.
            // "$25.00" becomes 25.00 and shows black, while "-$5" fails on '-' and "1,000" fails
            // on ',', both showing blue.
            char[] chars = value.toCharArray();
            StringBuffer buff = new StringBuffer();
            try {
                for (int i = 0; i < chars.length; i++) {
                    // The non-short-circuit | acts as a plain boolean or here, since both sides
                    // have no side effects.
                    if (Character.isDigit(chars[i]) | chars[i] == '.')
                        buff.append(chars[i]);
                    else if(!validateOtherAcceptableChars(chars[i]))
                        throw new NumberFormatException();
                }
                double number = Double.parseDouble(buff.toString());
                return getColorByNumber(number);
            } catch (NumberFormatException ex) {
                //Cell is not a numeric value
                return new Color(0, 0, 175);
            }
        }
    }

    private Color getColorByNumber(double number){
        if (number < 0)
            return Color.red;
        return Color.black;
    }

    private boolean validateOtherAcceptableChars(char c){
        if (c == '$')
            return true;
        return false;
    }
}

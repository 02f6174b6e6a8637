package com.zentelio.cr.swing.plaf.metal;

import javax.swing.plaf.metal.MetalBorders;

/**
 * The Metal tool bar border.
 */
public class ToolBarBorder extends MetalBorders.ToolBarBorder {
}

package css.core.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import pnm.util.Audit;

/**
 * Adds components to a container laid out by a GridBagLayout.
 */
public class GridBagAdder {

    private static final String FILE = "GridBagAdder";

    /**
     * Adds the component to the container with the given constraints.
     * 
     * @param g_container
     *            Container laid out by a GridBagLayout.
     * @param g_component
     *            Component to add.
     * @param g_gridx
     *            Column of the cell.
     * @param g_gridy
     *            Row of the cell.
     * @param g_weightx
     *            Share of the extra width.
     * @param g_weighty
     *            Share of the extra height.
     * @param g_gridwidth
     *            Number of columns.
     * @param g_gridheight
     *            Number of rows.
     * @param g_anchor
     *            Where the component sits in its cell.
     * @param g_fill
     *            How the component fills its cell.
     * @param g_top
     *            Top inset.
     * @param g_left
     *            Left inset.
     * @param g_bottom
     *            Bottom inset.
     * @param g_right
     *            Right inset.
     * @param g_pad
     *            Internal padding, both across and down.
     */
    public static void add(Container g_container, Component g_component,
	    int g_gridx, int g_gridy, double g_weightx, double g_weighty,
	    int g_gridwidth, int g_gridheight, int g_anchor, int g_fill,
	    int g_top, int g_left, int g_bottom, int g_right, int g_pad) {
	Audit.audit(1009, FILE, "Enter add() arguments: g_component = " + g_component);
	g_container.add(g_component, new GridBagConstraints(g_gridx, g_gridy,
		g_gridwidth, g_gridheight, g_weightx, g_weighty, g_anchor,
		g_fill, new Insets(g_top, g_left, g_bottom, g_right), g_pad,
		g_pad));
	Audit.audit(1010, FILE, "Exit add()");
    }
}

/*
 * Records a row and column for each child. place sizes every row by its tallest child and every
 * column by its widest, then sums the earlier rows and columns to find each cell's corner.
 * Layout.placeChild then aligns the child within its cell, and the grid takes the total of those
 * sizes plus spacing.
 */
package journeymap.client.ui.component.layouts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Children in rows and columns; each column is as wide as its widest child, each row as high as its highest.
 */
public class GridLayout extends Layout {
    /**
     * Entry i holds {row, column} for children.get(i). Both lists grow only in addChild, which
     * keeps the indexes matched.
     */
    private final List<int[]> cells = new ArrayList<>();
    private int columnSpacing;
    private int rowSpacing;

    public GridLayout() {
        super(0, 0);
    }

    public GridLayout columnSpacing(int spacing) {
        this.columnSpacing = spacing;
        return this;
    }

    public GridLayout rowSpacing(int spacing) {
        this.rowSpacing = spacing;
        return this;
    }

    public <T extends LayoutElement> T addChild(T child, int row, int column) {
        cells.add(new int[]{row, column});
        return add(child, LayoutSettings.defaults());
    }

    @Override
    protected void place() {
        // The counts come from the highest index used, so an unused row or column in between is 0
        // high or wide but still gets spacing.
        int rows = cells.stream().mapToInt(c -> c[0] + 1).max().orElse(0);
        int columns = cells.stream().mapToInt(c -> c[1] + 1).max().orElse(0);
        int[] rowHeight = new int[rows];
        int[] columnWidth = new int[columns];
        for (int i = 0; i < children.size(); i++) {
            rowHeight[cells.get(i)[0]] = Math.max(rowHeight[cells.get(i)[0]], children.get(i).method_25364());
            columnWidth[cells.get(i)[1]] = Math.max(columnWidth[cells.get(i)[1]], children.get(i).method_25368());
        }
        for (int i = 0; i < children.size(); i++) {
            int left = getX(), top = getY();
            for (int c = 0; c < cells.get(i)[1]; c++) left += columnWidth[c] + columnSpacing;
            for (int r = 0; r < cells.get(i)[0]; r++) top += rowHeight[r] + rowSpacing;
            placeChild(i, left, top, columnWidth[cells.get(i)[1]], rowHeight[cells.get(i)[0]]);
        }
        // For example, columns 30 and 50 wide with spacing 4 give width 84. With no children the
        // columns count is 0, and the negative result is clamped to 0.
        width = Math.max(0, Arrays.stream(columnWidth).sum() + columnSpacing * (columns - 1));
        height = Math.max(0, Arrays.stream(rowHeight).sum() + rowSpacing * (rows - 1));
    }
}
